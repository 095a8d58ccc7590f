/*
 * Empty class, used only as the parameter type p.a ignores.
 */
package zalsaTix.bytecodes;

public class cq {
}
