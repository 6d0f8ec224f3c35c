// Stand-in for Minecraft 1.21.1's MoveControl (intermediary class_1335), written from the mod's callers.
package net.minecraft;

public class class_1335 {
    protected final class_1308 field_6371;
    protected double field_6370, field_6369, field_6367, field_6372;
    protected class_1336 field_6374 = class_1336.field_6377;

    public class_1335(class_1308 entity) {
        this.field_6371 = entity;
    }

    public void method_6239(double x, double y, double z, double speed) {
        this.field_6370 = x;
        this.field_6369 = y;
        this.field_6367 = z;
        this.field_6372 = speed;
        this.field_6374 = class_1336.field_6378;
    }

    public void method_6240() {
        class_1308 mob = this.field_6371;
        if (this.field_6374 != class_1336.field_6378) {
            mob.field_6250 = 0.0F;
            return;
        }
        this.field_6374 = class_1336.field_6377;
        double dx = this.field_6370 - mob.method_23317();
        double dz = this.field_6367 - mob.method_23321();
        double dy = this.field_6369 - mob.method_23318();
        if (dx * dx + dy * dy + dz * dz < 2.5E-7) {
            mob.field_6250 = 0.0F;
            return;
        }
        float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
        mob.method_36456(this.method_6238(mob.method_36454(), yaw, 90.0F));
        float speed = (float) (this.field_6372 * mob.method_45325(class_5134.field_23719));
        mob.method_6125(speed);
        mob.field_6250 = speed;
        // In Minecraft a target above step height starts a jump through the jump control and a
        // jumping state; this stub instead sets an upward speed of 0.42 only after a horizontal
        // collision on ground.
        if (dy > 0.5 && mob.field_5976 && mob.method_24828()) {
            class_243 v = mob.method_18798();
            mob.method_18799(new class_243(v.field_1352, 0.42, v.field_1350));
        }
    }

    protected float method_6238(float from, float to, float max) {
        float diff = Math.max(-max, Math.min(max, class_1333.wrap(to - from)));
        float result = from + diff;
        return result < 0.0F ? result + 360.0F : result > 360.0F ? result - 360.0F : result;
    }

    public enum class_1336 {
        field_6377, field_6378
    }
}
