// Stand-in for Minecraft 1.21.1's CraftingRecipeInput (intermediary class_9694), written from the mod's callers.
package net.minecraft;

import java.util.List;

public class class_9694 {
    public final int width;
    public final int height;
    private final List<class_1799> stacks;

    public class_9694(int width, int height, List<class_1799> stacks) {
        this.width = width;
        this.height = height;
        this.stacks = stacks;
    }

    public int method_59983() {
        return stacks.size();
    }

    public class_1799 method_59984(int slot) {
        return stacks.get(slot);
    }
}
