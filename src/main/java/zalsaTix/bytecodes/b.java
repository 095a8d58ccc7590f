/*
 * Always throws IllegalStateException; its Object return type fits expressions such as cl.c.
 */
package zalsaTix.bytecodes;

public final class b {

    public static Object a() {
        throw new IllegalStateException();
    }
}
