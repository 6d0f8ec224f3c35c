/*
 * Looks for a live ToyBallEntity inside the mob's bounding box grown by 16.0, keeps the first
 * match as the target, and each tick turns the look control and navigation toward it while
 * counting a hop timer that may call triggerBounce. The start and continue checks share the same
 * sitting/riding and sleep guards, so a companion that becomes unavailable stops chasing.
 * Continuing also needs the ball alive and method_5858 to it below 400.0. targetBall is set only
 * in method_6264 and cleared in method_6270, while hopTimer is reset in method_6269.
 */
package com.ixdanor.entity.ai;

import com.ixdanor.entity.custom.CompanionCreature;
import com.ixdanor.entity.custom.ToyBallEntity;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_1314;
import net.minecraft.class_1321;
import net.minecraft.class_1352;

/**
 * PlayFootballWithBallGoal — generic companion goal that seeks and hops alongside
 * a {@link ToyBallEntity} that has been tossed into the world.
 *
 * <p>Uses a flag-mutex (MOVE + LOOK) so other goals using those controls are
 * excluded while the mob is chasing the ball.
 *
 * <p>The companion must implement {@link CompanionCreature} so that
 * {@link CompanionCreature#triggerBounce()} can be called from the goal without
 * hard-casting to a specific entity class.
 *
 * @param <T> combined type bound — must be both a {@link class_1314} (pathfinding mob)
 *            and a {@link CompanionCreature} (provides bounce animation)
 */
public class PlayFootballWithBallGoal<T extends class_1314 & CompanionCreature> extends class_1352 {

    private final T mob;
    private ToyBallEntity targetBall;
    private int hopTimer;

    public PlayFootballWithBallGoal(T mob) {
        this.mob = mob;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        // Don't start while sitting or riding something.
        if (mob instanceof class_1321 tamable && (tamable.method_24345() || tamable.method_5765())) return false;
        // Don't start while the companion is sleeping.
        if (mob.isCompanionSleeping()) return false;

        List<ToyBallEntity> balls = mob.method_37908().method_8390(
                ToyBallEntity.class,
                mob.method_5829().method_1014(16.0),
                ball -> ball.method_5805()
        );
        if (!balls.isEmpty()) {
            // Takes the first entry of the query result, not the nearest one, so with several
            // balls in range the list order decides which is chased.
            targetBall = balls.get(0);
            return true;
        }
        return false;
    }

    @Override
    public boolean method_6266() {
        if (mob instanceof class_1321 tamable && (tamable.method_24345() || tamable.method_5765())) return false;
        // Cancel football if the companion falls asleep mid-game.
        if (mob.isCompanionSleeping()) return false;
        // This distance limit is separate from the 16.0 search box, so a chase can go on after the
        // ball leaves that box, as long as method_5858 stays under 400.0.
        return targetBall != null && targetBall.method_5805()
                && mob.method_5858(targetBall) < 400.0;
    }

    @Override
    public void method_6269() {
        hopTimer = 0;
    }

    @Override
    public void method_6270() {
        targetBall = null;
    }

    @Override
    public void method_6268() {
        // The ball can die between the continue check and this tick, so the null and alive test is
        // repeated before steering.
        if (targetBall == null || !targetBall.method_5805()) return;

        mob.method_5988().method_6226(targetBall, 20.0F, 20.0F);
        mob.method_5942().method_6335(targetBall, 1.15);

        // The pre-increment makes the first roll happen on the 24th tick after start. Rolls follow
        // on ticks 24, 48, 72 and so on, and each bounces only when the float is below 0.35, so
        // about one roll in three bounces.
        if (++hopTimer % 24 == 0 && mob.method_59922().method_43057() < 0.35f) {
            // triggerBounce() is part of CompanionCreature
            mob.triggerBounce();
        }
    }
}
