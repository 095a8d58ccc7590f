/*
 * One action: a type, a key and a value. Box.commit replaces the caller's value with the bz
 * address of its serialized bytes.
 */
package zalsaTix.LocalServer;

import java.io.Serializable;

public class OPEntity implements Serializable {

    public ActionType ActionType_2;
    public Object Key;
    public Object Value;

    public OPEntity(ActionType type, Object key, Object value) {
        this.ActionType_2 = type;
        this.Key = key;
        this.Value = value;
    }
}
