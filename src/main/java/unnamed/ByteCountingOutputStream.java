/*
 * Counts the bytes written and discards them; getCount returns the running total.
 */
package unnamed;

import java.io.OutputStream;

public final class ByteCountingOutputStream extends OutputStream {

  public long count = 0;

  public long getCount() {

    return count;
  }

  @Override
  public void write(int b) {

    count += 1;
  }

  @Override
  public void write(byte[] b) {

    count += b.length;
  }

  @Override
  public void write(byte[] b, int off, int len) {

    // Same bounds rules as OutputStream; the off + len < 0 test catches int overflow when both are
    // large.
    if ((off < 0) || (off > b.length) || (len < 0) || ((off + len) > b.length)
        || ((off + len) < 0)
    ) {
      throw new IndexOutOfBoundsException();
    }

    count += len;
  }
}
