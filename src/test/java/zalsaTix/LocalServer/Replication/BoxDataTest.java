/*
 * Runs commits and replication end to end on in-memory databases; commit runs the given ops in one
 * Box and returns the newest replication record. The tests check which codes getActions resolves
 * to values, how slave replication copies pages and key changes, how master replication replays
 * records in one commit, and what get returns.
 */
package zalsaTix.LocalServer.Replication;

import static org.junit.Assert.*;

import org.junit.Test;
import zalsaTix.LocalServer.ActionType;
import zalsaTix.LocalServer.Box;
import zalsaTix.LocalServer.CommitResult;
import zalsaTix.LocalServer.Database;
import zalsaTix.LocalServer.OPEntity;
import zalsaTix.bytecodes.dl;
import zalsaTix.bytecodes.x;

public class BoxDataTest {

    private static OPEntity op(int code, Object key, Object value) {
        return new OPEntity(new ActionType(code), key, value);
    }

    private static BoxData commit(Database db, OPEntity... ops) {
        Box box = db.cube();
        for (OPEntity o : ops) {
            box.Action(o);
        }
        assertEquals(CommitResult.OK, box.commit());
        box.close();
        return db.ReplicationData.a(db.ReplicationData.c() - 1);
    }

    @Test
    public void getActionsResolvesValuesOfStoredCodesOnly() {
        // Codes 6, 11, 15 and 3 expect null even though all but 6 get a page in Box.commit; 7, 8,
        // 9, 12 and 14 read back "v" plus the code.
        int[] codes = {6, 7, 8, 9, 11, 12, 14, 15, 3};
        Object[] values = {null, "v7", "v8", "v9", null, "v12", "v14", null, null};
        Database m = new Database();
        Box box = m.cube();
        for (int code : codes) {
            box.Action(op(code, code, "v" + code));
        }
        box.commit();
        BoxData data = m.ReplicationData.a(0);
        dl<OPEntity> list = (dl<OPEntity>) data.getActions();
        for (int i = 0; i < codes.length; i++) {
            assertEquals(codes[i], list.a(i).Key);
            assertEquals(values[i], list.a(i).Value);
        }
        // Repeated getActions calls return the very same list.
        assertSame(list, data.getActions());
    }

    @Test
    public void slaveReplicateCopiesPagesAndKeys() {
        Database m = new Database(), s1 = new Database(), s2 = new Database();
        BoxData d1 = commit(m, op(7, "a", 1), op(7, "b", 2)), d2 = commit(m, op(6, "a", null));
        assertEquals(CommitResult.OK, d1.slaveReplicate(s1));
        assertEquals(1, s1.get("a"));
        // The slave's own record must hold pages at the master's addresses.
        assertEquals(x.a(d1.toBytes(), true).g.keySet(),
                x.a(s1.ReplicationData.a(0).toBytes(), true).g.keySet());
        // Records apply in order, so d2's removal of a wins while b survives.
        BoxData.slaveReplicate(s2, d1, d2);
        assertNull(s2.get("a"));
        assertEquals(2, s2.get("b"));
    }

    @Test
    public void masterReplicateReplaysCodes6To9InOneCommit() {
        Database m = new Database(), peer = new Database();
        BoxData d1 = commit(m, op(7, "a", 1), op(12, "c", 3)), d2 = commit(m, op(9, "b", 2), op(6, "a", null));
        assertEquals(CommitResult.OK, BoxData.masterReplicate(peer, 9, d1, d2));
        // A single peer record shows both records replayed as one commit; c stays unset because
        // code 12 is not replayed.
        assertEquals(1, peer.ReplicationData.c());
        assertNull(peer.get("a"));
        assertNull(peer.get("c"));
        assertEquals(2, peer.get("b"));
        // Replaying leaves d1's resolved values untouched.
        assertEquals(1, ((dl<OPEntity>) d1.getActions()).a(0).Value);
        assertEquals(CommitResult.OK, BoxData.masterReplicate(peer, new BoxData[0]));
        assertEquals(CommitResult.OK, commit(m).masterReplicate(peer));
        // Empty input and an empty commit leave the peer's record count at 1.
        assertEquals(1, peer.ReplicationData.c());
    }

    @Test
    public void getReadsValuesBackAndNullForMissingKeys() {
        Database m = new Database();
        commit(m, op(7, "a", "x"), op(8, 2, 3L));
        assertEquals("x", m.get("a"));
        assertEquals(3L, m.get(2));
        assertNull(m.get("b"));
    }
}
