/*
 * Base for buffers whose capacity is read and set through subclass methods, with a static helper
 * that resizes a buffer to a given or incremented capacity.
 */
package unnamed;

public abstract class GrowableBuffer {
    public static void ensureCapacity(GrowableBuffer buffer, int size, int flags, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: ensureCapacity");
        }
        // When bit 0 of flags is set, the passed size is ignored and the buffer grows by one, e.g.
        // capacity 8 becomes 9.
        if ((flags & 1) != 0) {
            size = buffer.getCapacity() + 1;
        }
        buffer.setCapacity(size);
    }

    public abstract int getCapacity();

    public abstract Object getStorage();

    public abstract void setCapacity(int newCapacity);
}
