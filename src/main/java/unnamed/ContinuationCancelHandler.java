/*
 * Cancel handler that always reports itself as cancelable; on cancellation it takes the result of
 * calling the continuation's x with getJob() and passes it to the continuation's M.
 */
package unnamed;

public final class ContinuationCancelHandler extends CancelHandlerNode {
    public final kotlinx.coroutines.c continuation;

    public ContinuationCancelHandler(kotlinx.coroutines.c continuation) {
        this.continuation = continuation;
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public void onCancel(Throwable throwable) {
        continuation.M(continuation.x(getJob()));
    }
}
