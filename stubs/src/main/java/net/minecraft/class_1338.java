// Stand-in for Minecraft 1.21.1's FleeEntityGoal (intermediary class_1338), written from the mod's callers.
package net.minecraft;

import java.util.EnumSet;
import java.util.function.Predicate;

// Not generic here: the mod names it as a raw type, which would erase the predicate's parameter type.
public class class_1338 extends class_1352 {
    private final class_1314 mob;
    private final Class<? extends class_1309> fleeFromType;
    private final float distance;
    private final double slowSpeed, fastSpeed;
    private final Predicate<class_1309> inclusionSelector;
    private class_1309 target;
    private class_243 fleeTo;

    public class_1338(class_1314 mob, Class<? extends class_1309> fleeFromType, float distance, double slowSpeed, double fastSpeed) {
        this(mob, fleeFromType, distance, slowSpeed, fastSpeed, e -> true);
    }

    public class_1338(class_1314 mob, Class<? extends class_1309> fleeFromType, float distance, double slowSpeed, double fastSpeed,
                      Predicate<class_1309> inclusionSelector) {
        this.mob = mob;
        this.fleeFromType = fleeFromType;
        this.distance = distance;
        this.slowSpeed = slowSpeed;
        this.fastSpeed = fastSpeed;
        this.inclusionSelector = inclusionSelector;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405));
    }

    @Override
    public boolean method_6264() {
        this.target = null;
        double best = (double) this.distance * this.distance;
        for (class_1309 e : this.mob.method_37908().method_8390(this.fleeFromType, this.mob.method_5829().method_1009(this.distance, 3.0, this.distance),
                e -> e != this.mob && e.method_5805() && !e.method_7325()
                        && !(e instanceof class_1657 p && p.method_7337()) && this.inclusionSelector.test(e))) {
            double d = this.mob.method_5858(e);
            if (d <= best) {
                best = d;
                this.target = e;
            }
        }
        if (this.target == null) {
            return false;
        }
        this.fleeTo = class_5532.method_31511(this.mob, 16, 7, this.target.method_19538());
        // Minecraft also requires a path to fleeTo to be found, and starts by following that path;
        // this stub accepts any found position and later walks straight to it.
        return this.fleeTo != null && this.target.method_5649(this.fleeTo.field_1352, this.fleeTo.field_1351, this.fleeTo.field_1350)
                >= this.target.method_5858(this.mob);
    }

    @Override
    public boolean method_6266() {
        return !this.mob.method_5942().method_6357();
    }

    @Override
    public void method_6269() {
        this.mob.method_5942().method_6337(this.fleeTo.field_1352, this.fleeTo.field_1351, this.fleeTo.field_1350, this.slowSpeed);
    }

    @Override
    public void method_6270() {
        this.target = null;
    }

    @Override
    public void method_6268() {
        if (this.mob.method_5942().method_6357()) {
            return;
        }
        double speed = this.mob.method_5858(this.target) < 49.0 ? this.fastSpeed : this.slowSpeed;
        this.mob.method_5942().method_6337(this.fleeTo.field_1352, this.fleeTo.field_1351, this.fleeTo.field_1350, speed);
    }
}
