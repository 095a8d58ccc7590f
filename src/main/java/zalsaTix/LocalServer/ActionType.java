/*
 * Wraps an integer action code; Box and Database treat 6 as removal.
 */
package zalsaTix.LocalServer;

import java.io.Serializable;

public class ActionType implements Serializable {

    public final int Ord;

    public ActionType(int ord) {
        this.Ord = ord;
    }
}
