/*
 * Integer shared flow with one replay slot, an unbounded extra buffer and drop-oldest overflow,
 * seeded with the initial value. getValue and addValue both lock on the flow itself, so addValue's
 * read of the current value and its update with the delta are not interleaved with another
 * addValue.
 */
package unnamed;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.SharedFlowImpl;

public final class IntSharedFlow extends SharedFlowImpl implements ValueFlow {
    public IntSharedFlow(int initialValue) {
        super(1, Integer.MAX_VALUE, BufferOverflow.DROP_OLDEST);
        e(initialValue);
    }

    public Integer getValue() {
        synchronized (this) {
            return ((Number) L()).intValue();
        }
    }

    public final boolean addValue(int delta) {
        synchronized (this) {
            return e(((Number) L()).intValue() + delta);
        }
    }
}
