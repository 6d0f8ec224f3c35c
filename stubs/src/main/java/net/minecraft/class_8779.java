// Stand-in for Minecraft 1.21.1's AdvancementEntry (intermediary class_8779), written from the mod's callers.
package net.minecraft;

import java.util.List;

public class class_8779 {
    public final class_2960 id;
    public final List<String> criteria;

    public class_8779(class_2960 id, List<String> criteria) {
        this.id = id;
        this.criteria = criteria;
    }
}
