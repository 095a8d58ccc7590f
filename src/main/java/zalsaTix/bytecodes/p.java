/*
 * A page: an address and a zeroed buffer of address.d bytes that callers fill in place through
 * a(). a(cq) deserializes that buffer and ignores its argument; c holds a transient q marker.
 */
package zalsaTix.bytecodes;

import java.io.Serializable;

public class p implements Serializable {

    private final bz address;
    private final byte[] bytes;
    public boolean b_3;
    public transient q c;

    public p(bz address, v v) {
        this.address = address;
        this.bytes = new byte[address.d];
    }

    public bz b() {
        return address;
    }

    public byte[] a() {
        return bytes;
    }

    public Object a(cq c) {
        return x.c(bytes);
    }

    public static class a extends p {

        public a(bz address) {
            super(address, null);
        }
    }
}
