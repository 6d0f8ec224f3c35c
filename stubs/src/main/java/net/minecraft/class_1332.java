// Stand-in for Minecraft 1.21.1's YawAdjustingLookControl (intermediary class_1332), written from the mod's callers.
package net.minecraft;

public class class_1332 extends class_1333 {
    private final int yawAdjustThreshold;

    public class_1332(class_1308 entity, int yawAdjustThreshold) {
        super(entity);
        this.yawAdjustThreshold = yawAdjustThreshold;
    }

    @Override
    protected boolean stayHorizontal() {
        return false;
    }

    // As the base, then the body follows the head by 4 degrees a tick once they differ by more than the threshold.
    @Override
    public void tick() {
        super.tick();
        float diff = wrap(this.entity.field_6241 - this.entity.field_6283);
        if (diff < -this.yawAdjustThreshold) {
            this.entity.field_6283 -= 4.0F;
        } else if (diff > this.yawAdjustThreshold) {
            this.entity.field_6283 += 4.0F;
        }
    }
}
