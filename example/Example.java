/*
 * Builds a demo from command-line arguments: each "key=value" queues a store action (code 7) and
 * each bare "key" a removal (code 6) on one Box. The box is committed once, its replication record
 * is printed, and the record is replayed into a slave and a peer. Finally each key is read from
 * all three databases.
 */
import java.util.LinkedHashSet;
import java.util.Set;
import zalsaTix.LocalServer.ActionType;
import zalsaTix.LocalServer.Box;
import zalsaTix.LocalServer.Database;
import zalsaTix.LocalServer.OPEntity;
import zalsaTix.LocalServer.Replication.BoxData;

public class Example {

    public static void main(String[] args) {
        Database master = new Database(), slave = new Database(), peer = new Database();
        Set<String> keys = new LinkedHashSet<String>();
        Box box = master.cube();
        for (String arg : args) {
            // Limit 2 keeps any further '=' in the value: "a=b=c" gives key "a" and value "b=c".
            String[] kv = arg.split("=", 2);
            keys.add(kv[0]);
            box.Action(new OPEntity(new ActionType(kv.length > 1 ? 7 : 6), kv[0], kv.length > 1 ? kv[1] : null));
        }
        box.commit();
        box.close();
        // The master has committed exactly once, so record 0 is this box's task.
        BoxData data = master.ReplicationData.a(0);
        for (OPEntity o : data.getActions()) {
            System.out.println("action " + o.ActionType_2.Ord + " " + o.Key + " " + o.Value);
        }
        data.slaveReplicate(slave);
        data.masterReplicate(peer);
        for (String k : keys) {
            System.out.println(k + ": master " + master.get(k) + ", slave " + slave.get(k) + ", peer " + peer.get(k));
        }
    }
}
