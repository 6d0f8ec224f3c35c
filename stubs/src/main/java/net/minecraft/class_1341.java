// Stand-in for Minecraft 1.21.1's AnimalMateGoal (intermediary class_1341), written from the mod's callers.
package net.minecraft;

import java.util.EnumSet;

public class class_1341 extends class_1352 {
    private final class_1429 animal;
    private final double speed;
    private class_1429 mate;
    private int timer;

    public class_1341(class_1429 animal, double speed) {
        this.animal = animal;
        this.speed = speed;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        if (!this.animal.method_6479()) {
            return false;
        }
        this.mate = null;
        double best = Double.MAX_VALUE;
        for (class_1429 other : this.animal.method_37908().method_8390(class_1429.class, this.animal.method_5829().method_1014(8.0),
                o -> o != this.animal && o.getClass() == this.animal.getClass() && o.method_5805() && o.method_6479())) {
            double d = this.animal.method_5858(other);
            if (d < best) {
                best = d;
                this.mate = other;
            }
        }
        return this.mate != null;
    }

    @Override
    public boolean method_6266() {
        return this.mate.method_5805() && this.mate.method_6479() && this.timer < 60;
    }

    @Override
    public void method_6270() {
        this.mate = null;
        this.timer = 0;
    }

    @Override
    public void method_6268() {
        this.animal.method_5988().method_6226(this.mate, 10.0F, this.animal.method_5978());
        this.animal.method_5942().method_6335(this.mate, this.speed);
        this.timer++;
        if (this.timer >= 60 && this.animal.method_5858(this.mate) < 9.0) {
            this.breed();
        }
    }

    // As AnimalEntity.breed: the parent's createChild makes the baby, placed at the parent; both parents rest.
    private void breed() {
        // Unlike Minecraft's breed, this spawns no experience orbs and records no breeding
        // statistic or advancement.
        if (!(this.animal.method_37908() instanceof class_3218 world)) {
            return;
        }
        class_1296 child = this.animal.method_5613(world, this.mate);
        if (child == null) {
            return;
        }
        child.method_5614(-24000);
        child.method_5808(this.animal.method_23317(), this.animal.method_23318(), this.animal.method_23321(), 0.0F, 0.0F);
        for (class_1429 parent : new class_1429[]{this.animal, this.mate}) {
            parent.method_5614(6000);
            parent.method_6477();
        }
        world.method_8421(this.animal, (byte) 18);
        world.method_8649(child);
    }
}
