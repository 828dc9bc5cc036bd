/*
 * Static helpers that do nothing or always return false, holding no state.
 */
package app.stub;

public class NoOpStubs {
    public static void noOp() {}
    public static boolean alwaysFalse() { return false; }
}
