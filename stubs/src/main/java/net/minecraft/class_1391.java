// Stand-in for Minecraft 1.21.1's TemptGoal (intermediary class_1391), written from the mod's callers.
package net.minecraft;

// Kept plain: never starts, so the mod's own goals decide what the mob does.
public class class_1391 extends class_1352 {
    public class_1391(class_1314 mob, double speed, class_1856 food, boolean canBeScared) {
    }

    @Override
    public boolean method_6264() {
        return false;
    }
}
