// Stand-in for Minecraft 1.21.1's Registry (intermediary class_2378), written from the mod's callers.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> {
    public final class_5321<? extends class_2378<T>> key;
    public final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new HashMap<>();

    public class_2378(class_5321<? extends class_2378<T>> key) { this.key = key; }

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        if (registry.byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + registry.key);
        registry.byId.put(id, entry);
        registry.ids.put(entry, id);
        return entry;
    }

    public class_2960 method_10221(T value) { return ids.get(value); }

    /**
     * An unknown id gives null here, while the game's defaulted registries, such as the block
     * registry, give their default entry instead.
     */
    public T method_10223(class_2960 id) { return byId.get(id); }
}
