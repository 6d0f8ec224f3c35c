// Stand-in for Minecraft 1.21.1's MobEntity (intermediary class_1308), written from the mod's callers.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class class_1308 extends class_1309 {
    public final class_1355 field_6201 = new class_1355();
    public final class_1355 field_6185 = new class_1355();
    protected class_1408 field_6189;
    protected class_1335 field_6207;
    protected class_1333 field_6206;
    public final Map<class_7, Float> pathfindingPenalties = new HashMap<>();
    private class_1309 target;
    private boolean persistent;
    private class_1297 leashHolder;
    private UUID leashHolderUuid;
    private int ambientSoundChance;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        this.field_6189 = method_5965(world);
        this.field_6207 = new class_1335(this);
        this.field_6206 = new class_1333(this);
        if (world != null && !world.method_8608()) method_5959();
    }

    public static class_5132.class_5133 method_26828() {
        return new class_5132.class_5133().method_26867(class_5134.field_23716).method_26867(class_5134.field_23719)
                .method_26867(class_5134.field_23724).method_26868(class_5134.field_23717, 16.0);
    }

    protected void method_5959() {}
    protected class_1408 method_5965(class_1937 world) { return new class_1408(this, world); }
    public class_1408 method_5942() { return field_6189; }
    public class_1333 method_5988() { return field_6206; }
    public class_1335 getMoveControl() { return field_6207; }
    public void method_5941(class_7 type, float penalty) { pathfindingPenalties.put(type, penalty); }
    public float getPathfindingPenalty(class_7 type) { return pathfindingPenalties.getOrDefault(type, 0f); }
    public class_1309 method_5968() { return target; }
    public void method_5980(class_1309 target) { this.target = target; }
    public void method_5971() { persistent = true; }
    public boolean isPersistent() { return persistent; }
    public boolean method_5974(double distanceSquared) { return true; }
    public int method_5945() { return 4; }
    public int method_5978() { return 40; }
    protected class_3414 method_5994() { return null; }
    protected void method_5958() {}

    @Override
    public void method_6125(float speed) {
        super.method_6125(speed);
        field_6250 = speed;
    }

    @Override
    protected void tickNewAi() {
        field_6201.tick();
        field_6185.tick();
        field_6189.tick();
        method_5958();
        field_6207.method_6240();
        field_6206.tick();
    }

    @Override
    public void method_5670() {
        super.method_5670();
        if (method_5805() && field_5974.method_43048(1000) < ambientSoundChance++) {
            ambientSoundChance = -80;
            class_3414 sound = method_5994();
            if (sound != null) method_5783(sound, method_6107(), (field_5974.method_43057() - field_5974.method_43057()) * 0.2f + 1.0f);
        }
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (!world.method_8608()) tickLeash();
    }

    // Interaction: the mob's own handling first, then the lead.
    @Override
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        // In the game the lead is handled before the mob's own interaction, so in this stub a mob
        // whose own handling accepts the click can't be leashed or unleashed by hand.
        if (!method_5805()) return class_1269.field_5811;
        class_1269 result = method_5992(player, hand);
        if (result.method_23665()) return result;
        class_1799 stack = player.method_5998(hand);
        if (leashHolder == player) {
            method_5932(true, !player.method_31549().field_7477);
            return class_1269.method_29236(world.method_8608());
        }
        if (stack.method_31574(class_1802.field_8719) && method_5931()) {
            method_60964(player, true);
            stack.method_7934(1);
            return class_1269.method_29236(world.method_8608());
        }
        return super.method_5688(player, hand);
    }

    protected class_1269 method_5992(class_1657 player, class_1268 hand) { return class_1269.field_5811; }

    // Leash
    public boolean method_5931() { return !method_60953(); }
    public boolean method_60953() { return leashHolder != null; }
    public class_1297 method_60952() { return leashHolder; }
    /**
     * sendPacket is ignored here and when detaching, while the game sends a leash packet to
     * tracking clients.
     */
    public void method_60964(class_1297 holder, boolean sendPacket) {
        leashHolder = holder;
        leashHolderUuid = holder.method_5667();
    }
    public void method_5932(boolean sendPacket, boolean dropItem) {
        if (leashHolder == null && leashHolderUuid == null) return;
        leashHolder = null;
        leashHolderUuid = null;
        if (dropItem && !world.method_8608()) method_5706(class_1802.field_8719);
    }

    private void tickLeash() {
        if (leashHolder == null && leashHolderUuid != null && world instanceof class_3218 sw) leashHolder = sw.method_14190(leashHolderUuid);
        if (leashHolder == null) return;
        double d = Math.sqrt(method_5858(leashHolder));
        if (!leashHolder.method_5805() || leashHolder.method_37908() != world || d > 10) {
            method_5932(true, true);
        } else if (d > 6) {
            class_243 dir = leashHolder.method_19538().method_1020(method_19538()).method_1021(1 / d);
            addVelocity(Math.copySign(dir.field_1352 * dir.field_1352 * 0.4, dir.field_1352), Math.copySign(dir.field_1351 * dir.field_1351 * 0.4, dir.field_1351),
                    Math.copySign(dir.field_1350 * dir.field_1350 * 0.4, dir.field_1350));
        }
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10556("PersistenceRequired", persistent);
        if (leashHolderUuid != null) {
            class_2487 leash = new class_2487();
            leash.method_25927("UUID", leashHolderUuid);
            nbt.method_10566("leash", leash);
        }
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        persistent = nbt.method_10577("PersistenceRequired");
        if (nbt.method_10573("leash", 10) && nbt.method_10562("leash").method_25928("UUID")) {
            leashHolderUuid = nbt.method_10562("leash").method_25926("UUID");
            leashHolder = null;
        }
    }
}
