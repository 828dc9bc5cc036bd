/*
 * Runs an action on each list element in order and removes that element through the iterator right
 * after, so a completed call leaves the list empty.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public abstract class ListDrainer {
    public static final void consumeAll(List list, UnaryAction unaryAction) {
        consumeAndRemove(list, unaryAction);
    }

    public static final void consumeAndRemove(List list, UnaryAction unaryAction) {
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            unaryAction.invoke(next);
            it.remove();
        }
    }
}
