// Stand-in for Minecraft 1.21.1's SwimNavigation (intermediary class_1412), written from the mod's callers.
package net.minecraft;

public class class_1412 extends class_1408 {
    public class_1412(class_1308 mob, class_1937 world) {
        super(mob, world);
    }

    @Override
    protected boolean reached(double dx, double dy, double dz) {
        return dx * dx + dy * dy + dz * dz < 1.0;
    }
}
