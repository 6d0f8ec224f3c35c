// Stand-in for Minecraft 1.21.1's ItemCooldownManager (intermediary class_1796), written from the mod's callers.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1796 {
    /**
     * Only end ticks are kept; the game also stores start ticks to give cooldown progress.
     */
    public final Map<class_1792, Integer> cooldownEnds = new HashMap<>();
    public int tick;

    public void method_7906(class_1792 item, int duration) {
        cooldownEnds.put(item, tick + duration);
    }

    public boolean method_7904(class_1792 item) {
        Integer end = cooldownEnds.get(item);
        return end != null && end > tick;
    }

    public void update() {
        tick++;
        cooldownEnds.values().removeIf(end -> end <= tick);
    }
}
