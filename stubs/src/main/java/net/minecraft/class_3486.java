// Stand-in for Minecraft 1.21.1's FluidTags (intermediary class_3486), written from the mod's callers.
package net.minecraft;

public class class_3486 {
    public static final class_6862<class_3611> field_15517 = of("water");

    private static class_6862<class_3611> of(String id) {
        return class_6862.method_40092(class_7924.FLUID, class_2960.method_60656(id));
    }
}
