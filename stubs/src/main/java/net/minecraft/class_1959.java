// Stand-in for Minecraft 1.21.1's Biome (intermediary class_1959), written from the mod's callers.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1959 {
    private static final Map<class_5321<class_1959>, class_6880<class_1959>> ENTRIES = new HashMap<>();

    public static synchronized class_6880<class_1959> entry(class_5321<class_1959> key) {
        return ENTRIES.computeIfAbsent(key, k -> new class_6880<>(k, new class_1959()));
    }
}
