/*
 * Immutable address of a stored value: c is the byte offset and d the length. Value-based equals
 * and hashCode let equal addresses match as map keys.
 */
package zalsaTix.bytecodes;

import java.io.Serializable;

public final class bz implements Serializable {

    public final long c;
    public final int d;

    public bz(long c, int d) {
        this.c = c;
        this.d = d;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof bz && ((bz) o).c == c && ((bz) o).d == d;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(c) * 31 + d;
    }
}
