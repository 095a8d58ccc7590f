/*
 * Drives CacheBuffer directly. task builds an x task with blank pages and a Box for a destination,
 * and buffer seeds the store with bytes 1, 2, 3 and allows four cached pages. The tests pin down
 * where getPage looks, how replacePage marks pages, which queued tasks merge, clearing and
 * disposal, ManualEvent waiting, and the errors for a bad address or cache size.
 */
package zalsaTix.bytecodes;

import static org.junit.Assert.*;

import org.junit.Test;
import zalsaTix.LocalServer.Database;

public class CacheBufferTest {

    private final bz a = new bz(0, 3);
    private final bz a2 = new bz(3, 1);

    private static x task(boolean f, long dest, bz... addresses) {
        x t = new x();
        t.f = f;
        t.e = new Database().cube(dest);
        for (bz address : addresses) {
            t.g.a(address, new p(address, null));
        }
        return t;
    }

    private CacheBuffer buffer() {
        y s = new y();
        s.e().b(0, new byte[] {1, 2, 3}, 0, 3);
        return new CacheBuffer(s, 4, false);
    }

    @Test
    public void getPageServesTasksNewestFirstThenStoreThenCache() {
        CacheBuffer c = buffer();
        x t1 = task(true, 0, a), t2 = task(true, 0, a);
        c.addTask(t1);
        c.addTask(t2);
        // Both tasks hold a; t2, queued last, supplies the page.
        assertSame(t2.g.a(a), c.getPage(a));
        c.removeTask(t1);
        c.removeTask(t2);
        // With both tasks removed, the page is read from the store and marked q.a.
        p loaded = c.getPage(a);
        assertArrayEquals(new byte[] {1, 2, 3}, loaded.a());
        assertSame(q.a, loaded.c);
        c.addTask(t1);
        // Queueing t1 again still returns the cached page.
        assertSame(loaded, c.getPage(a));
    }

    @Test
    public void replacePageServesTheNewPageAndMarksTheOld() {
        CacheBuffer c = buffer();
        p old = c.getPage(a), np = new p(a, null);
        // Replacing returns the old page and marks it q.b.
        assertSame(old, c.replacePage(a, np));
        assertSame(q.b, old.c);
        assertSame(np, c.getPage(a));
        p written = new p(a, null);
        written.c = q.a;
        // When the new page is already marked q.a, the returned page is a p.a that is also marked
        // q.b.
        p back = c.replacePage(a, written);
        assertTrue(back instanceof p.a);
        assertSame(q.b, back.c);
        assertSame(written, c.getPage(a));
    }

    @Test
    public void taskQueueMergesOnlyPlainUnacquiredTasks() {
        CacheBuffer c = buffer();
        c.addTask(new x());
        x t1 = task(false, 0, a, a2), t2 = task(false, 0, a);
        p newer = t2.g.a(a);
        c.addTask(t1);
        c.addTask(t2);
        // acquireTask yields t2, which gains an event and t1's page at a2 while keeping its own
        // page at a.
        assertSame(t2, c.acquireTask());
        assertNotNull(t2.b_3);
        assertSame(newer, t2.g.a(a));
        assertSame(t1.g.a(a2), t2.g.a(a2));
        x t3 = task(false, 0, a), t4 = task(true, 0, a), t5 = task(false, 5, a), t6 = task(false, 0, a);
        c.addTask(t3);
        c.addTask(t4);
        c.addTask(t5);
        c.addTask(t6);
        // Removing t3 before t2 is removed throws.
        assertThrows(IllegalStateException.class, () -> c.removeTask(t3));
        for (x t : new x[] {t2, t3, t4, t5, t6}) {
            c.removeTask(t);
        }
        // Once every task is removed, acquireTask on the empty queue throws.
        assertThrows(IndexOutOfBoundsException.class, () -> c.acquireTask());
    }

    @Test
    public void clearEmptiesTheCacheAndDisposeReleasesTheStore() {
        CacheBuffer c = buffer();
        y s = c.getStore();
        p first = c.getPage(a);
        // a() empties the cache, so the next read loads a fresh page; d() drops the store's
        // writer.
        c.a();
        assertNotSame(first, c.getPage(a));
        c.d();
        assertNull(s.e());
    }

    @Test(timeout = 5000)
    public void awaitReturnsOnlyOnceSet() throws InterruptedException {
        ManualEvent ev = new ManualEvent(false);
        Thread w = new Thread(ev::await);
        w.start();
        // Waits until the thread is blocked inside await before notifying it.
        while (w.getState() != Thread.State.WAITING) {
            Thread.yield();
        }
        synchronized (ev) {
            ev.notifyAll();
        }
        w.join(200);
        // A bare notifyAll without set must not release the waiter.
        assertTrue(w.isAlive());
        ev.set();
        w.join();
    }

    @Test
    public void badAddressAndCacheCountFail() {
        // A negative length fails, and a zero page count is rejected with the setting's name.
        assertThrows(IllegalStateException.class, () -> buffer().getPage(new bz(0, -1)));
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> new CacheBuffer(new y(), 0, false));
        assertEquals("Config.CachePageCount", e.getMessage());
    }
}
