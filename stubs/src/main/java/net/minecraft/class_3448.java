// Stand-in for Minecraft 1.21.1's StatType (intermediary class_3448), written from the mod's callers.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_3448<T> {
    public final class_2960 id;
    private final Map<T, class_3445<T>> stats = new HashMap<>();

    public class_3448(String id) { this.id = class_2960.method_60656(id); }

    public class_3445<T> method_14956(T value) { return stats.computeIfAbsent(value, v -> new class_3445<>(this, v)); }
}
