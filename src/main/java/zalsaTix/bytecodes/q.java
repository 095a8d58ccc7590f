/*
 * Page-state markers: Database sets q.a after writing a page; replaced pages get q.b.
 */
package zalsaTix.bytecodes;

public class q {

    public static final q a = new a();
    public static final q b = new q();

    public static class a extends q {
    }
}
