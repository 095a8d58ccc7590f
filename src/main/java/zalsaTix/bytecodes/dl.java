/*
 * ArrayList with short aliases: c is size, a gets, adds or sets by overload, and b removes at an
 * index.
 */
package zalsaTix.bytecodes;

import java.util.ArrayList;

public class dl<T> extends ArrayList<T> {

    public int c() {
        return size();
    }

    public T a(int i) {
        return get(i);
    }

    public void a(T t) {
        add(t);
    }

    public void a(int i, T t) {
        set(i, t);
    }

    public void b(int i) {
        remove(i);
    }
}
