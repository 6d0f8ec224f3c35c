// Stand-in for Minecraft 1.21.1's SwimGoal (intermediary class_1347), written from the mod's callers.
package net.minecraft;

// Kept plain: never starts, so the mod's own goals decide what the mob does.
public class class_1347 extends class_1352 {
    public class_1347(class_1308 mob) {
    }

    @Override
    public boolean method_6264() {
        return false;
    }
}
