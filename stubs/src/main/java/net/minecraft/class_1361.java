// Stand-in for Minecraft 1.21.1's LookAtEntityGoal (intermediary class_1361), written from the mod's callers.
package net.minecraft;

// Kept plain: never starts, so the mod's own goals decide what the mob does.
public class class_1361 extends class_1352 {
    public class_1361(class_1308 mob, Class<? extends class_1309> targetType, float range) {
    }

    @Override
    public boolean method_6264() {
        return false;
    }
}
