/*
 * Collector that throws its stored throwable from every emit, checked or not, so no emitted value
 * is ever accepted.
 */
package unnamed;

public final class ThrowingEmitter implements FlowCollector {
    public final Throwable throwable;

    public ThrowingEmitter(Throwable throwable) {
        this.throwable = throwable;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        throw ThrowingEmitter.<RuntimeException>sneakyThrow(this.throwable);
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
