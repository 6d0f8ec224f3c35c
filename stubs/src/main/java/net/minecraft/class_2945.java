// Stand-in for Minecraft 1.21.1's DataTracker (intermediary class_2945), written from the mod's callers.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2945 {
    private static final Map<Class<?>, Integer> NEXT_IDS = new java.util.HashMap<>();
    private final Map<class_2940<?>, Object> entries;

    private class_2945(Map<class_2940<?>, Object> entries) { this.entries = entries; }

    // Ids continue from the highest id any superclass has handed out, as in the game.
    public static synchronized <T> class_2940<T> method_12791(Class<? extends class_1297> owner, class_2941<T> handler) {
        int id = 0;
        for (Class<?> c = owner; c != null; c = c.getSuperclass()) {
            if (NEXT_IDS.containsKey(c)) { id = NEXT_IDS.get(c); break; }
        }
        // No upper limit is checked, while the game throws once an id passes 254.
        NEXT_IDS.put(owner, id + 1);
        return new class_2940<>(id, handler);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> data) {
        if (!entries.containsKey(data)) throw new IllegalArgumentException("Unregistered tracked data " + data);
        return (T) entries.get(data);
    }

    public <T> void method_12778(class_2940<T> data, T value) {
        if (!entries.containsKey(data)) throw new IllegalArgumentException("Unregistered tracked data " + data);
        entries.put(data, value);
    }

    public static class class_9222 {
        private final class_1297 entity;
        private final Map<class_2940<?>, Object> entries = new LinkedHashMap<>();

        public class_9222(class_1297 entity) { this.entity = entity; }

        public <T> class_9222 method_56912(class_2940<T> data, T value) {
            if (entries.containsKey(data)) throw new IllegalArgumentException("Duplicate tracked data " + data + " on " + entity.getClass());
            entries.put(data, value);
            return this;
        }

        /**
         * Nothing checks that every id up to the highest was added; the game's builder throws on
         * such a gap.
         */
        public class_2945 build() { return new class_2945(entries); }
    }
}
