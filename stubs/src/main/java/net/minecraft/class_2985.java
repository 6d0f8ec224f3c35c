// Stand-in for Minecraft 1.21.1's PlayerAdvancementTracker (intermediary class_2985), written from the mod's callers.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2985 {
    public final Map<class_2960, class_167> progress = new HashMap<>();

    public class_167 method_12882(class_8779 advancement) {
        return progress.computeIfAbsent(advancement.id, id -> new class_167(advancement.criteria));
    }

    /**
     * Only records the criterion; the game also hands out rewards once this completes the
     * advancement.
     */
    public boolean method_12878(class_8779 advancement, String criterion) {
        return method_12882(advancement).obtain(criterion);
    }

    public boolean isDone(class_2960 id) {
        class_167 p = progress.get(id);
        return p != null && p.method_740();
    }
}
