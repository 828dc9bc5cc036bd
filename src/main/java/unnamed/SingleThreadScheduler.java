/*
 * Task scheduler that runs blocks on one ScheduledThreadPoolExecutor, either at once through
 * execute or after a delay through schedule, and returns a disposable handle for delayed blocks.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class SingleThreadScheduler implements TaskScheduler {

    /**
     * With a single core thread, blocks run one at a time rather than in parallel.
     */
    public final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);

    @Override
    public final void execute(final Invokable block) {
        ParamChecks.checkNotNull(block, "block");

        // The Future from submit is dropped, so an exception thrown by the block is caught in that
        // Future and is not rethrown anywhere.
        this.executor.submit(() -> {
            SingleThreadScheduler.runBlock(block);
        });
    }

    @Override
    public final TaskHandle schedule(long delay, TimeUnit timeUnit, final Invokable block) {
        ParamChecks.checkNotNull(timeUnit, "timeUnit");
        ParamChecks.checkNotNull(block, "block");

        ScheduledFuture future = this.executor.schedule(() -> {
            SingleThreadScheduler.runScheduledBlock(block);
        }, delay, timeUnit);

        // Disposing the handle cancels this future; a block that has already started still runs to
        // completion.
        return new ScheduledTaskHandle(future);
    }

    public static final void runBlock(Invokable block) {
        block.invoke();
    }

    public static final void runScheduledBlock(Invokable block) {
        block.invoke();
    }
}
