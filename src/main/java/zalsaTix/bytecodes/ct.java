/*
 * Empty interface holding an empty nested interface a; it declares no methods.
 */
package zalsaTix.bytecodes;

public interface ct {

    interface a {
    }
}
