// Stand-in for Minecraft 1.21.1's NoPenaltyTargeting (intermediary class_5532), written from the mod's callers.
package net.minecraft;

public class class_5532 {
    // A block-centred point horizontalRange blocks straight away from awayFrom, at the mob's height (no path checks).
    public static class_243 method_31511(class_1314 mob, int horizontalRange, int verticalRange, class_243 awayFrom) {
        double dx = mob.method_23317() - awayFrom.field_1352;
        double dz = mob.method_23321() - awayFrom.field_1350;
        double len = Math.sqrt(dx * dx + dz * dz);
        if (len < 1.0E-4) {
            double angle = mob.method_59922().method_43057() * Math.PI * 2.0;
            dx = Math.cos(angle);
            dz = Math.sin(angle);
            len = 1.0;
        }
        double x = mob.method_23317() + dx / len * horizontalRange;
        double z = mob.method_23321() + dz / len * horizontalRange;
        return new class_243(Math.floor(x) + 0.5, Math.floor(mob.method_23318()), Math.floor(z) + 0.5);
    }
}
