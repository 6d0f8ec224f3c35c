// Stand-in for Minecraft 1.21.1's WanderAroundFarGoal (intermediary class_1394), written from the mod's callers.
package net.minecraft;

// Kept plain: never starts, so the mod's own goals decide what the mob does.
public class class_1394 extends class_1352 {
    public class_1394(class_1314 mob, double speed) {
    }

    @Override
    public boolean method_6264() {
        return false;
    }
}
