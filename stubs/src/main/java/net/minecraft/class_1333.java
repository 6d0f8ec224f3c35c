// Stand-in for Minecraft 1.21.1's LookControl (intermediary class_1333), written from the mod's callers.
package net.minecraft;

public class class_1333 {
    protected final class_1308 entity;
    protected float maxYawChange, maxPitchChange;
    protected int lookAtTimer;
    protected double x, y, z;

    public class_1333(class_1308 entity) {
        this.entity = entity;
    }

    public void method_20248(double x, double y, double z) {
        this.method_6230(x, y, z, 10.0F, this.entity.method_5978());
    }

    public void method_6226(class_1297 target, float maxYawChange, float maxPitchChange) {
        double ty = target instanceof class_1309 ? target.method_23320() : target.method_23318() + target.method_17682() / 2.0;
        this.method_6230(target.method_23317(), ty, target.method_23321(), maxYawChange, maxPitchChange);
    }

    public void method_6230(double x, double y, double z, float maxYawChange, float maxPitchChange) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.maxYawChange = maxYawChange;
        this.maxPitchChange = maxPitchChange;
        this.lookAtTimer = 2;
    }

    // Turns the head toward the look target for two ticks after each lookAt, else back toward the body.
    public void tick() {
        if (this.stayHorizontal()) {
            this.entity.method_36457(0.0F);
        }
        if (this.lookAtTimer > 0) {
            this.lookAtTimer--;
            this.entity.field_6241 = turn(this.entity.field_6241, this.targetYaw(), this.maxYawChange);
            this.entity.method_36457(turn(this.entity.method_36455(), this.targetPitch(), this.maxPitchChange));
        } else {
            // Minecraft then also clamps the head yaw to within the entity's head rotation limit
            // of the body yaw while the mob is navigating; this stub has no such step.
            this.entity.field_6241 = turn(this.entity.field_6241, this.entity.field_6283, 10.0F);
        }
    }

    protected boolean stayHorizontal() {
        return true;
    }

    protected float targetYaw() {
        // Minecraft gives no target yaw, and leaves the head as it is, when the target is almost
        // straight above or below; this stub always computes an angle.
        return (float) (Math.atan2(this.z - this.entity.method_23321(), this.x - this.entity.method_23317()) * 180.0 / Math.PI) - 90.0F;
    }

    protected float targetPitch() {
        double dx = this.x - this.entity.method_23317();
        double dz = this.z - this.entity.method_23321();
        double dy = this.y - this.entity.method_23320();
        return (float) -(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * 180.0 / Math.PI);
    }

    static float turn(float from, float to, float max) {
        return from + Math.max(-max, Math.min(max, wrap(to - from)));
    }

    static float wrap(float degrees) {
        float d = degrees % 360.0F;
        return d >= 180.0F ? d - 360.0F : d < -180.0F ? d + 360.0F : d;
    }
}
