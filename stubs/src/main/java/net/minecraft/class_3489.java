// Stand-in for Minecraft 1.21.1's ItemTags (intermediary class_3489), written from the mod's callers.
package net.minecraft;

public class class_3489 {
    public static final class_6862<class_1792> field_42612 = of("axes");

    private static class_6862<class_1792> of(String id) {
        return class_6862.method_40092(class_7924.ITEM, class_2960.method_60656(id));
    }
}
