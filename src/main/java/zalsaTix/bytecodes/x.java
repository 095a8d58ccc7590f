/*
 * A commit task: g maps addresses to pages, h lists the actions in order, and f, e, b_3 and c_2
 * carry a flag and links. The last three are transient, so serialization keeps only pages, actions
 * and f. Static helpers serialize with Java serialization, rebuild tasks from bytes and merge two
 * tasks.
 */
package zalsaTix.bytecodes;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.util.Map;
import zalsaTix.LocalServer.Box;
import zalsaTix.LocalServer.OPEntity;

public class x implements Serializable {

    /**
     * Integer.MAX_VALUE as capacity means this access-ordered map never evicts.
     */
    public cl<bz, p> g = new cl<bz, p>(Integer.MAX_VALUE);
    public dl<OPEntity> h = new dl<OPEntity>();
    public boolean f;
    public transient Box e;
    public transient ManualEvent b_3;
    public transient x c_2;

    public static x a(byte[] data, boolean f) {
        x t = (x) c(data);
        t.f = f;
        return t;
    }

    /**
     * Newer's pages win, older's fill only missing addresses, and older's actions go first:
     * merging actions [A] into [B] gives [A, B].
     */
    public static x a(x older, x newer) {
        for (Map.Entry<bz, p> e : older.g.entrySet()) {
            newer.g.putIfAbsent(e.getKey(), e.getValue());
        }
        newer.h.addAll(0, older.h);
        return newer;
    }

    public static byte[] b(Object o) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(o);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
        return bytes.toByteArray();
    }

    static Object c(byte[] data) {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException ex) {
            throw new IllegalStateException(ex);
        }
    }

    public static class d implements Serializable {

        private final Object value;

        public d(Object value) {
            this.value = value;
        }

        public Object a() {
            return value;
        }
    }
}
