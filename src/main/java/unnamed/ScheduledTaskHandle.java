/*
 * Task handle over a ScheduledFuture that records disposal in an atomic flag and cancels the
 * future on the first dispose.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ScheduledTaskHandle implements TaskHandle {
    public final ScheduledFuture future;
    public final AtomicBoolean disposed;

    public ScheduledTaskHandle(ScheduledFuture future) {
        this.future = future;
        this.disposed = new AtomicBoolean();
    }

    @Override
    public final boolean isDisposed() {
        return this.disposed.get();
    }

    @Override
    public final void dispose() {
        // The compare-and-set lets only the first of several concurrent dispose calls cancel;
        // cancel(false) does not interrupt a task that is already running.
        if (this.disposed.compareAndSet(false, true)) {
            this.future.cancel(false);
        }
    }
}
