// Stand-in for Minecraft 1.21.1's FrogEntity (intermediary class_7102), written from the mod's callers.
package net.minecraft;

public class class_7102 extends class_1429 {
    public static final class_1299<class_7102> TYPE = class_1588.vanilla("frog", class_7102::new, 0.55F);

    public class_7102(class_1299<? extends class_1429> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public boolean method_6481(class_1799 stack) {
        return stack.method_31574(class_1802.field_8777);
    }

    @Override
    public class_1296 method_5613(class_3218 world, class_1296 other) {
        return null;
    }
}
