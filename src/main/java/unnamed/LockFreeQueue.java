/*
 * Unbounded queue built from a chain of LockFreeQueueCore segments held in one volatile reference.
 * Every operation reads the current segment, tries it, and, when the segment signals it can no
 * longer serve the call, swings the reference to cur.next() with a compare-and-set and retries.
 * Size is read from whichever segment is current at that moment.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class LockFreeQueue {
    /**
     * Field updater for _cur$volatile, so the current segment can be swapped with compare-and-set
     * without an extra AtomicReference object.
     */
    public static final AtomicReferenceFieldUpdater UPDATER = AtomicReferenceFieldUpdater.newUpdater(LockFreeQueue.class, Object.class, "_cur$volatile");
    // Looked up by name through UPDATER
    private volatile Object _cur$volatile;

    public LockFreeQueue(boolean isLockFree) {
        // The first segment holds 8 slots; the flag is passed unchanged to every segment's
        // constructor.
        _cur$volatile = new LockFreeQueueCore(8, isLockFree);
    }

    public static final AtomicReferenceFieldUpdater getUpdater() {
        return UPDATER;
    }

    public final boolean addLast(Object element) {
        AtomicReferenceFieldUpdater updater = getUpdater();
        while (true) {
            LockFreeQueueCore cur = (LockFreeQueueCore) updater.get(this);
            // Result 0 means added and 2 means refused, which the caller sees as false. Result 1
            // moves on to the next segment; any other value simply retries the same read.
            int result = cur.addLast(element);
            switch (result) {
                case 0:
                    return true;
                case 1:
                    // A failed compare-and-set is ignored, because another thread has already
                    // replaced cur and the loop rereads the reference.
                    getUpdater().compareAndSet(this, cur, cur.next());
                    break;
                case 2:
                    return false;
                default:
                    break;
            }
        }
    }

    public final void close() {
        AtomicReferenceFieldUpdater updater = getUpdater();
        while (true) {
            LockFreeQueueCore cur = (LockFreeQueueCore) updater.get(this);
            // Keeps advancing to the next segment until one accepts the close.
            if (cur.close()) return;
            getUpdater().compareAndSet(this, cur, cur.next());
        }
    }

    public final int getSize() {
        return ((LockFreeQueueCore) getUpdater().get(this)).getSize();
    }

    public final Object removeFirstOrNull() {
        AtomicReferenceFieldUpdater updater = getUpdater();
        while (true) {
            LockFreeQueueCore cur = (LockFreeQueueCore) updater.get(this);
            Object result = cur.removeFirstOrNull();
            // Any result other than the frozen marker, including null for an empty queue, is
            // final; the marker sends the loop to the next segment.
            if (result != LockFreeQueueCore.FROZEN_MARKER) {
                return result;
            }
            getUpdater().compareAndSet(this, cur, cur.next());
        }
    }
}
