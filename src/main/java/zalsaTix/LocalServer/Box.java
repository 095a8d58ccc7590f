/*
 * Queues key actions and commits them as one task. commit serializes each non-removal value into a
 * page at a newly reserved address, records the action with that address as its value, and hands
 * the task to Database.commit. Only close clears the queue; commit leaves it intact.
 */
package zalsaTix.LocalServer;

import zalsaTix.bytecodes.bz;
import zalsaTix.bytecodes.dc;
import zalsaTix.bytecodes.dl;
import zalsaTix.bytecodes.p;
import zalsaTix.bytecodes.x;

public class Box implements dc {

    public final long DestAddress;
    private final Database db;
    private final dl<OPEntity> actions = new dl<OPEntity>();

    Box(Database db, long dest) {
        this.db = db;
        this.DestAddress = dest;
    }

    public void Action(OPEntity entity) {
        actions.a(entity);
    }

    public CommitResult commit() {
        x t = new x();
        // Locked on the database so reserving space and committing happen together: with end 0, a
        // 40-byte value gets address (0, 40) and end becomes 40.
        synchronized (db) {
            for (OPEntity o : actions) {
                bz a = null;
                if (o.ActionType_2.Ord != 6) {
                    byte[] v = x.b(new x.d(o.Value));
                    a = new bz(db.end, v.length);
                    db.end += v.length;
                    System.arraycopy(v, 0, t.g.a(a, new p(a, null)).a(), 0, v.length);
                }
                t.h.a(new OPEntity(o.ActionType_2, o.Key, a));
            }
            return db.commit(this, t);
        }
    }

    public CommitResult commit(byte[][] datas) {
        x t = new x();
        for (byte[] data : datas) {
            t = x.a(t, x.a(data, true));
        }
        return db.commit(this, t);
    }

    public void close() {
        actions.clear();
    }

    @Override
    public void d() {
        close();
    }
}
