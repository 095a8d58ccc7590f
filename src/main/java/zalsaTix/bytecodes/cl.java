/*
 * Access-ordered LinkedHashMap that evicts the least recently used entry once size exceeds count,
 * and reads through get count as use. a(String) rejects a count below 1, naming the setting; c(k)
 * throws when k is absent or maps to null.
 */
package zalsaTix.bytecodes;

import java.util.LinkedHashMap;
import java.util.Map;

public class cl<K, V> extends LinkedHashMap<K, V> {

    private final int count;

    public cl(int count) {
        super(16, 0.75f, true);
        this.count = count;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > count;
    }

    public void a(String setting) {
        if (count < 1) {
            throw new IllegalArgumentException(setting);
        }
    }

    public void a() {
        clear();
    }

    public V a(K k) {
        return get(k);
    }

    public V a(K k, V v) {
        put(k, v);
        return v;
    }

    public int b() {
        return size();
    }

    public V c(K k) {
        V v = get(k);
        return v != null ? v : (V) b.a();
    }
}
