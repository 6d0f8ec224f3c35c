// Stand-in for Minecraft 1.21.1's EntityNavigation (intermediary class_1408), written from the mod's callers.
package net.minecraft;

public class class_1408 {
    protected final class_1308 mob;
    protected final class_1937 world;
    private class_1297 targetEntity;
    private double targetX, targetY, targetZ, speed;
    private boolean active;

    public class_1408(class_1308 mob, class_1937 world) {
        this.mob = mob;
        this.world = world;
    }

    public boolean method_6335(class_1297 entity, double speed) {
        this.targetEntity = entity;
        return this.begin(entity.method_23317(), entity.method_23318(), entity.method_23321(), speed);
    }

    public boolean method_6337(double x, double y, double z, double speed) {
        this.targetEntity = null;
        return this.begin(x, y, z, speed);
    }

    private boolean begin(double x, double y, double z, double speed) {
        this.targetX = x;
        this.targetY = y;
        this.targetZ = z;
        this.speed = speed;
        this.active = true;
        return true;
    }

    public void method_6340() {
        this.active = false;
        this.targetEntity = null;
    }

    public boolean method_6357() {
        return !this.active;
    }

    // Straight line, no path finding: each tick hands the target to the move control, which steers the mob.
    public void tick() {
        if (!this.active) {
            return;
        }
        if (this.targetEntity != null) {
            if (this.targetEntity.method_31481() || !this.targetEntity.method_5805()) {
                this.method_6340();
                return;
            }
            this.targetX = this.targetEntity.method_23317();
            this.targetY = this.targetEntity.method_23318();
            this.targetZ = this.targetEntity.method_23321();
        }
        if (this.reached(this.targetX - this.mob.method_23317(), this.targetY - this.mob.method_23318(),
                this.targetZ - this.mob.method_23321())) {
            this.method_6340();
            return;
        }
        this.mob.field_6207.method_6239(this.targetX, this.targetY, this.targetZ, this.speed);
    }

    // As the game's node proximity: a narrow mob walks on to within 0.75 - width / 2 on each axis.
    protected boolean reached(double dx, double dy, double dz) {
        float w = this.mob.getWidth();
        double r = w > 0.75F ? w / 2.0F : 0.75F - w / 2.0F;
        return Math.abs(dx) < r && Math.abs(dz) < r && Math.abs(dy) < 2.0;
    }
}
