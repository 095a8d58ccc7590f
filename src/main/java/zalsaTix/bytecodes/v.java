/*
 * Empty class; p's constructor takes one and ignores it.
 */
package zalsaTix.bytecodes;

public class v {
}
