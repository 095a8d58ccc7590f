/*
 * Carries one replication payload as raw bytes and applies it to a Database in one of two ways.
 * The master path parses payloads into OPEntity actions through getActions and feeds those with
 * ordinals 6 to 9 into one Box, committed once for the whole batch. The slave path skips parsing
 * and hands every payload's bytes to a single Box commit.
 */
package zalsaTix.LocalServer.Replication;

import zalsaTix.LocalServer.Box;
import zalsaTix.LocalServer.CommitResult;
import zalsaTix.LocalServer.Database;
import zalsaTix.LocalServer.OPEntity;
import zalsaTix.bytecodes.bx;
import zalsaTix.bytecodes.bz;
import zalsaTix.bytecodes.dl;
import zalsaTix.bytecodes.x;

import java.io.Serializable;

public class BoxData implements Serializable {

    private static final long serialVersionUID = 4332338717378718793L;
    private final byte[] data;

    public BoxData(byte[] v) {
        this.data = v;
    }

    public byte[] toBytes() {
        return this.data;
    }

    /**
     * Cache for getActions; it stays null until the first call parses the bytes.
     */
    dl<OPEntity> actions = null;

    public Iterable<OPEntity> getActions() {
        if (actions != null) {
            return actions;
        }
        // A null h is treated as no actions, so callers always get an iterable.
        x xData = x.a(data, true);
        dl<OPEntity> list = xData.h;
        if (list == null) {
            list = new dl<OPEntity>();
        }
        for (OPEntity opEntity : list) {
            // Ordinals 7, 8, 9, 12 and 14 get Value resolved through xData.g from its stored bz;
            // every other ordinal has Value cleared.
            switch (opEntity.ActionType_2.Ord) {
                case 6:
                case 11:
                case 15:
                    opEntity.Value = null;
                    break;
                case 7:
                case 8:
                case 9:
                case 12:
                case 14:
                    // resolve the stored address into the actual value
                    opEntity.Value = ((x.d) xData.g.c((bz) opEntity.Value).a(null)).a();
                    break;
                default:
                    opEntity.Value = null;
                    break;
            }
        }
        actions = list;
        return actions;
    }

    /**
     * Slave Writes Replication Data
     */
    public CommitResult slaveReplicate(Database db) {
        return slaveReplicate(db, this);
    }

    /**
     * Master Read Replication Data
     */
    public CommitResult masterReplicate(Database db) {
        return masterReplicate(db, this);
    }

    /**
     * Master Read Replication Data ,atomic transaction in batches
     */
    public static CommitResult masterReplicate(Database db, BoxData... datas) {
        return masterReplicate(db, 0, datas);
    }

    public static CommitResult masterReplicate(Database db, long dest,
            BoxData... datas) {
        // A Box is opened only on the first payload with at least one action. For example,
        // payloads with 0, 2 and 0 actions open one Box, apply the two actions if their ordinals
        // are 6 to 9, and commit once. If all payloads are empty, no Box is opened and OK is
        // returned.
        if (datas == null || datas.length < 1) {
            return CommitResult.OK;
        }
        Box myBox = null;
        try {

            for (BoxData data : datas) {
                dl<OPEntity> list = (dl<OPEntity>) data.getActions();
                if (list == null || list.c() <= 0) {
                    continue;
                }
                myBox = myBox == null ? db.cube(dest) : myBox;
                for (OPEntity entity : list) {
                    switch (entity.ActionType_2.Ord) {
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                            myBox.Action(entity);
                            break;
                        default:
                            break;

                    }

                }
            }
            if (myBox != null) {
                return myBox.commit();
            }
        } finally {
            // Runs whether commit returned or threw, and also when myBox is still null.
            myBox = (Box) bx.a(myBox);
        }
        return CommitResult.OK;
    }

    protected static byte[][] Convert(BoxData[] list) {
        byte[][] b = new byte[list.length][];
        for (int i = 0; i < list.length; i++) {
            // One entry per payload in the same order, holding the array that toBytes returns.
            b[i] = list[i].toBytes();
        }
        return b;
    }

    public static CommitResult slaveReplicate(Database db, BoxData... datas) {
        if (datas == null || datas.length < 1) {
            return CommitResult.OK;
        }

        Box myBox = db.cube();
        try {
            return myBox.commit(Convert(datas));
        } finally {
            // Runs in finally, so the Box is closed even when commit throws.
            myBox.close();
        }
    }
}
