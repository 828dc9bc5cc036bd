/*
 * Marker interface that adds no members to DivBaseInterface.
 */
package unnamed;

public interface DivBaseMarker extends DivBaseInterface {
}
