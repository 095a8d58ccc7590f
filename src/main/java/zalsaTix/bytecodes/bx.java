/*
 * Calls d() on a non-null dc and always returns null.
 */
package zalsaTix.bytecodes;

public final class bx {

    public static Object a(dc o) {
        if (o != null) {
            o.d();
        }
        return null;
    }
}
