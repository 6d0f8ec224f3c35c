// Stand-in for Minecraft 1.21.1's NbtCompound (intermediary class_2487), written from the mod's callers.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class class_2487 implements class_2520 {
    /**
     * Keys iterate in insertion order here; the game's compound keeps a HashMap, so its key order
     * is not insertion order.
     */
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public byte method_10711() { return 10; }

    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        entries.forEach((k, v) -> copy.entries.put(k, v.method_10707()));
        return copy;
    }

    public class_2520 method_10707() { return method_10553(); }

    /**
     * A null value is stored here, while the game's compound throws IllegalArgumentException on a
     * null value.
     */
    public class_2520 method_10566(String key, class_2520 value) { return entries.put(key, value); }
    public class_2520 get(String key) { return entries.get(key); }
    public Set<String> method_10541() { return entries.keySet(); }
    public boolean method_33133() { return entries.isEmpty(); }
    public void method_10551(String key) { entries.remove(key); }
    public boolean method_10545(String key) { return entries.containsKey(key); }

    public boolean method_10573(String key, int type) {
        class_2520 e = entries.get(key);
        if (e == null) return false;
        int t = e.method_10711();
        return t == type || (type == 99 && t >= 1 && t <= 6);
    }

    private void putValue(String key, int type, Object value) { entries.put(key, new Value((byte) type, value)); }

    private Object value(String key, int type, Object fallback) {
        return method_10573(key, type) ? ((Value) entries.get(key)).value() : fallback;
    }

    private Number number(String key) { return (Number) value(key, 99, 0); }

    public void putByte(String key, byte v) { putValue(key, 1, v); }
    public void method_10556(String key, boolean v) { putByte(key, (byte) (v ? 1 : 0)); }
    public void method_10569(String key, int v) { putValue(key, 3, v); }
    public void method_10544(String key, long v) { putValue(key, 4, v); }
    public void method_10548(String key, float v) { putValue(key, 5, v); }
    public void putDouble(String key, double v) { putValue(key, 6, v); }
    public void method_10582(String key, String v) { putValue(key, 8, v); }
    public void putIntArray(String key, int[] v) { putValue(key, 11, v); }

    public byte getByte(String key) { return number(key).byteValue(); }
    public boolean method_10577(String key) { return getByte(key) != 0; }
    public int method_10550(String key) { return number(key).intValue(); }
    public long method_10537(String key) { return number(key).longValue(); }
    public float method_10583(String key) { return number(key).floatValue(); }
    public double getDouble(String key) { return number(key).doubleValue(); }
    public String method_10558(String key) { return (String) value(key, 8, ""); }
    public int[] getIntArray(String key) { return (int[]) value(key, 11, new int[0]); }

    public class_2487 method_10562(String key) {
        return method_10573(key, 10) ? (class_2487) entries.get(key) : new class_2487();
    }

    public class_2499 method_10554(String key, int type) {
        if (method_10573(key, 9)) {
            class_2499 list = (class_2499) entries.get(key);
            if (list.isEmpty() || list.elementType() == type) return list;
        }
        return new class_2499();
    }

    public void method_25927(String key, UUID uuid) {
        long m = uuid.getMostSignificantBits(), l = uuid.getLeastSignificantBits();
        putIntArray(key, new int[]{(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
    }

    public boolean method_25928(String key) { return method_10573(key, 11) && getIntArray(key).length == 4; }

    public UUID method_25926(String key) {
        int[] a = getIntArray(key);
        if (a.length != 4) throw new IllegalArgumentException("Expected UUID-Array to be of length 4, but found " + a.length + ".");
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    @Override
    public boolean equals(Object o) { return o instanceof class_2487 c && c.entries.equals(entries); }

    @Override
    public int hashCode() { return entries.hashCode(); }

    /**
     * Prints Java map form such as {a=1}, while the game prints SNBT such as {a:1}.
     */
    @Override
    public String toString() { return entries.toString(); }
}
