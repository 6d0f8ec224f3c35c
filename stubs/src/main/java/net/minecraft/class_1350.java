// Stand-in for Minecraft 1.21.1's FollowOwnerGoal (intermediary class_1350), written from the mod's callers.
package net.minecraft;

import java.util.EnumSet;

public class class_1350 extends class_1352 {
    private final class_1321 tameable;
    private final double speed;
    private final float minDistance, maxDistance;
    private class_1309 owner;
    private int updateCountdownTicks;

    public class_1350(class_1321 tameable, double speed, float minDistance, float maxDistance) {
        this.tameable = tameable;
        this.speed = speed;
        this.minDistance = minDistance;
        this.maxDistance = maxDistance;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    private boolean cannotFollow() {
        return this.tameable.method_24345() || this.tameable.method_5765() || this.tameable.method_60953()
                || this.owner == null || this.owner.method_7325();
    }

    @Override
    public boolean method_6264() {
        this.owner = this.tameable.method_35057();
        if (!this.tameable.method_6181() || this.cannotFollow()
                || this.tameable.method_5858(this.owner) < (double) (this.minDistance * this.minDistance)) {
            this.owner = null;
            return false;
        }
        return true;
    }

    @Override
    public boolean method_6266() {
        return !this.tameable.method_5942().method_6357() && !this.cannotFollow()
                && this.tameable.method_5858(this.owner) > (double) (this.maxDistance * this.maxDistance);
    }

    @Override
    public void method_6269() {
        this.updateCountdownTicks = 0;
    }

    @Override
    public void method_6270() {
        this.owner = null;
        this.tameable.method_5942().method_6340();
    }

    @Override
    public void method_6268() {
        // Minecraft teleports only when the update countdown runs out, to a random free spot near
        // the owner, and may fail; this stub moves the mob onto the owner's exact position on
        // every tick it is this far.
        if (this.tameable.method_5858(this.owner) >= 144.0) {
            this.tameable.method_5808(this.owner.method_23317(), this.owner.method_23318(), this.owner.method_23321(),
                    this.tameable.method_36454(), this.tameable.method_36455());
            this.tameable.method_5942().method_6340();
            return;
        }
        this.tameable.method_5988().method_6226(this.owner, 10.0F, this.tameable.method_5978());
        if (--this.updateCountdownTicks <= 0) {
            this.updateCountdownTicks = 10;
            this.tameable.method_5942().method_6335(this.owner, this.speed);
        }
    }
}
