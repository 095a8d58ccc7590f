/*
 * Holds the z byte writer; d() drops it, so e() then returns null.
 */
package zalsaTix.bytecodes;

public final class y implements dc {

    private z writer = new z();

    public z e() {
        return writer;
    }

    @Override
    public void d() {
        writer = null;
    }
}
