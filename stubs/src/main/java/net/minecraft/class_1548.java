// Stand-in for Minecraft 1.21.1's CreeperEntity (intermediary class_1548), written from the mod's callers.
package net.minecraft;

public class class_1548 extends class_1588 {
    public static final class_1299<class_1548> TYPE = vanilla("creeper", class_1548::new, 1.7F);

    public class_1548(class_1299<? extends class_1548> type, class_1937 world) {
        super(type, world);
    }
}
