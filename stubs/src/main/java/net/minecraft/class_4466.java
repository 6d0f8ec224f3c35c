// Stand-in for Minecraft 1.21.1's BeeEntity (intermediary class_4466), written from the mod's callers.
package net.minecraft;

import java.util.UUID;

// Angerable: anger time and the UUID it is angry at; its target is MobEntity's.
public class class_4466 extends class_1429 {
    public static final class_1299<class_4466> TYPE = class_1588.vanilla("bee", class_4466::new, 0.6F);
    private int angerTime;
    private UUID angryAt;

    public class_4466(class_1299<? extends class_4466> type, class_1937 world) {
        super(type, world);
    }

    public UUID method_29508() {
        return this.angryAt;
    }

    public void method_29513(UUID angryAt) {
        this.angryAt = angryAt;
    }

    public void method_29514(int angerTime) {
        this.angerTime = angerTime;
    }

    public int getAngerTime() {
        return this.angerTime;
    }

    @Override
    public boolean method_6481(class_1799 stack) {
        return false;
    }

    @Override
    public class_1296 method_5613(class_3218 world, class_1296 other) {
        return null;
    }
}
