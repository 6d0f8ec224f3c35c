// Stand-in for Minecraft 1.21.1's TagKey (intermediary class_6862), written from the mod's callers.
package net.minecraft;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class class_6862<T> {
    private static final Map<List<class_2960>, class_6862<?>> ALL = new HashMap<>();
    public final class_5321<? extends class_2378<T>> registry;
    public final class_2960 id;
    /**
     * Keeps member ids on the key itself, where the game resolves tag contents through the
     * registry's tag bindings.
     */
    public final Set<class_2960> members = new HashSet<>();

    private class_6862(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        this.registry = registry;
        this.id = id;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> class_6862<T> method_40092(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        return (class_6862<T>) ALL.computeIfAbsent(List.of(registry.method_29177(), id), k -> new class_6862<>(registry, id));
    }

    public boolean contains(class_5321<?> key) { return members.contains(key.method_29177()); }

    public class_6862<T> add(String... ids) {
        for (String s : ids) members.add(class_2960.method_12829(s));
        return this;
    }

    @Override
    public String toString() { return "TagKey[" + registry.method_29177() + " / " + id + "]"; }
}
