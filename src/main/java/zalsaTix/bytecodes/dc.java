/*
 * Single-method interface: Box clears pending actions in d(), and y drops its writer.
 */
package zalsaTix.bytecodes;

public interface dc {

    void d();
}
