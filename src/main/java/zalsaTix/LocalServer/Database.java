/*
 * Keeps committed values in a byte store behind a page cache and maps each key to the address of
 * its serialized value; end is the next free offset, which Box advances. commit queues the task,
 * writes the acquired task's pages to the store, applies key changes (code 6 removes, others point
 * at the address) and appends a serialized copy as a replication record. get reads the page and
 * unwraps the value.
 */
package zalsaTix.LocalServer;

import java.util.HashMap;
import java.util.Map;
import zalsaTix.LocalServer.Replication.BoxData;
import zalsaTix.bytecodes.CacheBuffer;
import zalsaTix.bytecodes.bz;
import zalsaTix.bytecodes.dl;
import zalsaTix.bytecodes.p;
import zalsaTix.bytecodes.q;
import zalsaTix.bytecodes.x;
import zalsaTix.bytecodes.y;

public class Database {

    public final dl<BoxData> ReplicationData = new dl<BoxData>();
    private final y store = new y();
    private final CacheBuffer cache = new CacheBuffer(store, 1024, false);
    private final Map<Object, bz> keys = new HashMap<Object, bz>();
    long end;

    public Box cube() {
        return cube(0);
    }

    public Box cube(long dest) {
        return new Box(this, dest);
    }

    synchronized CommitResult commit(Box box, x t) {
        t.e = box;
        cache.addTask(t);
        if (t.g.b() > 0) {
            x w = cache.acquireTask();
            for (p np : w.g.values()) {
                bz a = np.b();
                store.e().b(a.c, np.a(), 0, a.d);
                // Keeps end past every written page, so replicated pages at higher addresses push
                // later reservations beyond them: a page at 40 of length 10 lifts end to 50.
                end = Math.max(end, a.c + a.d);
                np.c = q.a;
                cache.replacePage(a, np);
            }
            w.b_3.set();
            cache.removeTask(w);
        }
        for (OPEntity o : t.h) {
            if (o.ActionType_2.Ord == 6) {
                keys.remove(o.Key);
            } else {
                keys.put(o.Key, (bz) o.Value);
            }
        }
        ReplicationData.a(new BoxData(x.b(t)));
        return CommitResult.OK;
    }

    public synchronized Object get(Object key) {
        bz a = keys.get(key);
        return a == null ? null : ((x.d) cache.getPage(a).a(null)).a();
    }
}
