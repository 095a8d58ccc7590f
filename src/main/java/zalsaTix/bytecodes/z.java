/*
 * Growable in-memory byte array: b writes, growing to the larger of the needed end and double the
 * length, and a reads. For example, writing 1 byte at offset 3 into a 3-byte array grows it to 6.
 */
package zalsaTix.bytecodes;

import java.util.Arrays;

public final class z {

    private byte[] bytes = new byte[0];

    public synchronized void a(long pos, byte[] to, int off, int len) {
        System.arraycopy(bytes, (int) pos, to, off, len);
    }

    public synchronized void b(long pos, byte[] from, int off, int len) {
        if (pos + len > bytes.length) {
            bytes = Arrays.copyOf(bytes, (int) Math.max(pos + len, 2L * bytes.length));
        }
        System.arraycopy(from, off, bytes, (int) pos, len);
    }
}
