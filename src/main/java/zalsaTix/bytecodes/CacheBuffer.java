/*
 * Caches pages keyed by bz under a lock on the instance, alongside a queue of pending x tasks.
 * getPage checks the cache, then the pending tasks from newest to oldest, and only then loads the
 * page through the store's writer. addTask appends a task or folds it into the last one, and
 * acquireTask and removeTask work from the head. Locks nest only as instance then pendingTasks.
 */
package zalsaTix.bytecodes;

public final class CacheBuffer implements ct.a, dc {

    private y store;
    private z pageWriter;
    private cl<bz, p> pages;
    private dl<x> pendingTasks;
    private final boolean readOnly;

    public CacheBuffer(y s, int cacheCount, boolean readOnly) {
        this.readOnly = readOnly;
        this.pendingTasks = new dl<x>();
        this.store = s;
        pageWriter = s.e();
        this.pages = new cl<bz, p>(cacheCount);
        pages.a("Config.CachePageCount");
    }

    @Override
    public void d() {
        this.store = (y) bx.a(store);
        pageWriter = null;
        this.pages = null;
        this.pendingTasks = null;
    }

    public void a() {
        synchronized (this.getLock()) {
            this.pages.a();
        }
    }

    public y getStore() {
        return this.store;
    }

    private p allocatePage(bz address) {
        if (address.d < 0) {
            return (p) b.a();
        }
        p np = new p(address, null);
        return loadPage(np);
    }

    public p loadPage(p np) {
        bz address = np.b();
        pageWriter.a(address.c, np.a(), 0, address.d);
        // Every loaded page takes the buffer's readOnly flag.
        np.b_3 = readOnly;
        return np;
    }

    public CacheBuffer getLock() {
        return this;
    }

    public p replacePage(bz a, p np) {
        p sp;
        // If np is in state q.a, the returned page is a new p.a rather than one from getPage. In
        // both cases it is marked q.b, and np takes the cache slot.
        if (np.c instanceof q.a) {
            sp = new p.a(a);
        } else {
            sp = getPage(a);
        }
        sp.c = q.b;
        pages.a(a, np);
        return sp;
    }

    public p getPage(bz a) {
        synchronized (this.getLock()) {
            p p = pages.a(a);
            if (p != null) {
                return p;
            }
            synchronized (this.pendingTasks) {
                // Searches newest first, so the latest pending copy of a page wins.
                for (int i = pendingTasks.c() - 1; i >= 0; i--) {
                    x tx = pendingTasks.a(i);
                    p tp = tx.g.a(a);
                    if (tp != null) {
                        return tp;
                    }
                }
            }
            p = allocatePage(a);
            p.c = q.a;
            return pages.a(a, p);

        }
    }

    public void addTask(final x t) {
        if (t.g.b() <= 0) {
            return;
        }
        x copyTx = null;
        synchronized (this.pendingTasks) {
            // A task is merged only when the queue is non-empty, t.f is false and t.e.DestAddress
            // is 0. The last task must meet the same test and have no event. acquireTask sets that
            // event, so a task already handed out is never merged.
            if (pendingTasks.c() == 0
                    || t.f
                    || t.e.DestAddress != 0) {
                pendingTasks.a(t);
                return;
            }
            copyTx = pendingTasks.a(pendingTasks.c() - 1);
            if (copyTx.b_3 != null
                    || copyTx.f
                    || copyTx.e.DestAddress != 0) {
                pendingTasks.a(t);
                return;
            }
            // t is linked before the unlocked merge, so an acquireTask during the merge returns t.
            copyTx.c_2 = t;
        }
        // merge the last pending task into the new one
        if (t != x.a(copyTx, t)) {
            b.a();
        }
        synchronized (this.pendingTasks) {
            pendingTasks.a(pendingTasks.c() - 1, t);
        }
    }

    public x acquireTask() {
        synchronized (this.pendingTasks) {
            x tx = pendingTasks.a(0);
            // A head that was merged forwards to its successor.
            if (tx.c_2 != null) {
                tx = tx.c_2;
            }
            if (tx.b_3 == null) {
                tx.b_3 = new ManualEvent(false);
            }
            return tx;
        }
    }


    public void removeTask(x t) {
        synchronized (this.pendingTasks) {
            x firstTx = pendingTasks.a(0);
            if (firstTx == t) {
                pendingTasks.b(0);
            } else {
                b.a();
            }
        }
    }
}
