// Stand-in for Minecraft 1.21.1's LivingEntity (intermediary class_1309), written from the mod's callers.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public abstract class class_1309 extends class_1297 {
    private final class_5132 attributes;
    private float health;
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    private class_1799 mainHand = class_1799.field_8037, offHand = class_1799.field_8037;
    private class_1799 activeStack = class_1799.field_8037;
    private class_1268 activeHand = class_1268.field_5808;
    private int itemUseTimeLeft;
    public float field_6283, field_6220, field_6241, prevHeadYaw;
    public boolean field_6282, handSwinging;
    public class_1268 swingingHand;
    public float field_6250, field_6212, field_6227;
    private float movementSpeed;
    public int hurtTime, deathTime;
    private boolean dead;
    private class_1309 attacker;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        this.attributes = class_5132.BY_TYPE.get(type);
        this.health = method_6063();
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {}

    public double method_45325(class_6880<class_1320> attribute) {
        // A missing attribute falls back to its default value here, while the game throws when the
        // entity's attribute container lacks it.
        double v = attributes != null && attributes.has(attribute) ? attributes.values.get(attribute) : attribute.comp_349().fallback;
        if (attribute == class_5134.field_23719) {
            class_1293 speed = effects.get(class_1294.field_5904), slow = effects.get(class_1294.field_5909);
            if (speed != null) v *= 1 + 0.2 * (speed.getAmplifier() + 1);
            if (slow != null) v *= Math.max(0, 1 - 0.15 * (slow.getAmplifier() + 1));
        }
        return v;
    }

    public float method_6032() { return health; }
    public void method_6033(float health) { this.health = Math.max(0, Math.min(health, method_6063())); }
    public float method_6063() { return (float) method_45325(class_5134.field_23716); }
    /**
     * Absorption is always 0 here, while the game keeps a tracked absorption amount.
     */
    public float method_6067() { return 0; }
    public int method_6096() { return (int) Math.floor(method_45325(class_5134.field_23724)); }
    public void method_6025(float amount) { if (health > 0) method_6033(health + amount); }
    public boolean isDead() { return health <= 0; }
    @Override public boolean method_5805() { return !method_31481() && health > 0; }
    protected boolean method_6062() { return isDead(); }
    public boolean method_6109() { return false; }
    @Override public boolean method_5767() { return super.method_5767() || method_6059(class_1294.field_5905); }
    public float method_6029() { return movementSpeed; }
    public void method_6125(float speed) { movementSpeed = speed; }
    public class_1309 getAttacker() { return attacker; }
    @Override public boolean method_5810() { return method_5805() && !method_7325(); }
    @Override public boolean method_5863() { return !method_31481(); }
    @Override public void method_5636(float bodyYaw) { field_6283 = bodyYaw; }
    @Override public void method_5847(float headYaw) { field_6241 = headYaw; }

    // Hands and item use
    public class_1799 method_6047() { return mainHand; }
    public class_1799 method_6079() { return offHand; }
    public class_1799 method_5998(class_1268 hand) { return hand == class_1268.field_5808 ? method_6047() : method_6079(); }
    public void method_6122(class_1268 hand, class_1799 stack) {
        if (hand == class_1268.field_5808) mainHand = stack; else offHand = stack;
    }
    public void method_23667(class_1268 hand, boolean fromServer) { handSwinging = true; swingingHand = hand; }
    public void method_6019(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        if (stack.method_7960() || method_6115()) return;
        activeStack = stack;
        activeHand = hand;
        itemUseTimeLeft = stack.method_7909().method_7881(stack, this);
    }
    public boolean method_6115() { return !activeStack.method_7960(); }
    public class_1799 method_6030() { return activeStack; }
    public class_1268 getActiveHand() { return activeHand; }
    public int getItemUseTimeLeft() { return itemUseTimeLeft; }
    public void clearActiveItem() { activeStack = class_1799.field_8037; itemUseTimeLeft = 0; }
    public void stopUsingItem() {
        if (method_6115()) activeStack.method_7909().method_7840(activeStack, world, this, itemUseTimeLeft);
        clearActiveItem();
    }
    private void tickActiveItem() {
        if (!method_6115()) return;
        // Use stops here unless the hand holds the very same stack object; the game only requires
        // an equal item and goes on with the new stack.
        if (method_5998(activeHand) != activeStack) { clearActiveItem(); return; }
        activeStack.method_7909().method_7852(world, this, activeStack, itemUseTimeLeft);
        if (--itemUseTimeLeft <= 0 && !world.method_8608()) {
            class_1799 result = activeStack.method_7909().method_7861(activeStack, world, this);
            if (result != activeStack) method_6122(activeHand, result);
            clearActiveItem();
        }
    }

    // Status effects
    public boolean method_6092(class_1293 effect) {
        class_1293 old = effects.get(effect.getEffectType());
        // A weaker effect that would outlast the current one is refused here, while the game keeps
        // it hidden and resumes it when the stronger one ends.
        if (old != null && (effect.getAmplifier() < old.getAmplifier()
                || effect.getAmplifier() == old.getAmplifier() && effect.getDuration() <= old.getDuration() && old.getDuration() != -1)) return false;
        effects.put(effect.getEffectType(), effect);
        return true;
    }
    public boolean method_6059(class_6880<class_1291> effect) { return effects.containsKey(effect); }
    public boolean method_6016(class_6880<class_1291> effect) { return effects.remove(effect) != null; }
    public class_1293 getStatusEffect(class_6880<class_1291> effect) { return effects.get(effect); }
    public Map<class_6880<class_1291>, class_1293> getActiveStatusEffects() { return effects; }

    private void tickStatusEffects() {
        for (class_1293 e : new ArrayList<>(effects.values())) {
            // Only this one type acts per tick here beyond counting down, while the game runs
            // every effect's own update.
            if (e.getEffectType() == class_1294.field_5899 && health > 1 && e.getDuration() % Math.max(1, 25 >> e.getAmplifier()) == 0)
                method_5643(method_48923().create(class_8111.MAGIC, null, null), 1.0f);
            if (!e.tick()) effects.remove(e.getEffectType());
        }
    }

    public boolean canBreatheInWater() { return method_6059(class_1294.field_5923) || method_6059(class_1294.field_5927); }

    // Ticking
    @Override
    public void method_5670() {
        super.method_5670();
        if (!method_5805()) return;
        if (method_5777(class_3486.field_15517) && !canBreatheInWater()) {
            method_5855(method_5669() - 1);
            if (method_5669() <= -20) {
                method_5855(0);
                method_5643(method_48923().drown(), 2.0f);
            }
        } else if (method_5669() < method_5748()) {
            method_5855(Math.min(method_5669() + 4, method_5748()));
        }
        if (!world.method_8608()) tickStatusEffects();
        if (hurtTime > 0) hurtTime--;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        tickActiveItem();
        method_6007();
        field_6220 = field_6283;
        prevHeadYaw = field_6241;
        double dx = method_23317() - field_6014, dz = method_23321() - field_5969;
        if (dx * dx + dz * dz > 0.0025) field_6283 = method_36454();
        if (isDead()) updatePostDeath();
        updateRidingPosition();
    }

    public void updatePostDeath() {
        if (++deathTime >= 20 && !world.method_8608()) method_31472();
    }

    public void method_6007() {
        if (method_6062()) {
            field_6282 = false;
            field_6212 = 0;
            field_6250 = 0;
        } else if (method_6034()) {
            tickNewAi();
        }
        if (field_6282) {
            if (method_5799()) addVelocity(0, 0.04, 0);
            else if (method_24828()) jump();
        }
        field_6212 *= 0.98f;
        field_6250 *= 0.98f;
        if (!method_5765()) method_6091(new class_243(field_6212, field_6227, field_6250));
        for (class_1297 e : world.method_8390(class_1297.class, method_5829(), e -> e != this && e.method_5810())) e.method_5697(this);
    }

    protected void tickNewAi() {}

    public void jump() {
        class_1293 boost = effects.get(class_1294.field_5913);
        class_243 v = method_18798();
        method_18800(v.field_1352, 0.42 + (boost == null ? 0 : 0.1 * (boost.getAmplifier() + 1)), v.field_1350);
        field_6007 = true;
    }

    public void method_6091(class_243 input) {
        boolean falling = method_18798().field_1351 <= 0;
        double gravity = method_5740() ? 0 : falling && method_6059(class_1294.field_5906) ? 0.01 : 0.08;
        if (falling && method_6059(class_1294.field_5906)) field_6017 = 0;
        if (method_5799()) {
            method_5724(0.02f, input);
            method_5784(class_1313.field_6308, method_18798());
            float drag = method_6059(class_1294.field_5900) ? 0.96f : 0.8f;
            class_243 v = method_18798().method_1021(drag);
            method_18800(v.field_1352, v.field_1351 - gravity / 16, v.field_1350);
        } else {
            // Every block counts as slipperiness 0.6 here, while the game reads it from the block
            // below, so ice slides further there.
            float slip = method_24828() ? 0.6f : 1.0f;
            method_5724(method_24828() ? method_6029() * (0.21600002f / (slip * slip * slip)) : 0.02f, input);
            method_5784(class_1313.field_6308, method_18798());
            class_243 v = method_18798();
            method_18800(v.field_1352 * slip * 0.91, (v.field_1351 - gravity) * 0.98, v.field_1350 * slip * 0.91);
        }
    }

    public void method_6005(double strength, double x, double z) {
        // Knockback resistance is not applied here, unlike in the game.
        if (strength <= 0) return;
        field_6007 = true;
        class_243 v = method_18798(), push = new class_243(x, 0, z).method_1029().method_1021(strength);
        method_18800(v.field_1352 / 2 - push.field_1352, method_24828() ? Math.min(0.4, v.field_1351 / 2 + strength) : v.field_1351, v.field_1350 / 2 - push.field_1350);
    }

    @Override
    protected void onFall(float distance) {
        class_1293 boost = effects.get(class_1294.field_5913);
        // The safe distance is a fixed 3 blocks plus one per level of the checked effect, and
        // nothing scales the damage. The game takes both from the safe-fall-distance and
        // fall-damage-multiplier attributes.
        int damage = (int) Math.ceil(distance - 3.0f - (boost == null ? 0 : boost.getAmplifier() + 1));
        if (damage > 0) method_5643(method_48923().fall(), damage);
    }

    // Damage and death
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Armor, absorption and the game's hurt invulnerability window are not applied here, so
        // each accepted hit takes its full amount.
        if (world.method_8608() || isDead() || method_31481()) return false;
        if (source.method_48789(class_8103.field_42246) && method_5753()) return false;
        if (!ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) return false;
        if (source.method_5529() instanceof class_1309 a) attacker = a;
        hurtTime = 10;
        class_1297 direct = source.getSource();
        if (direct != null) method_6005(0.4, direct.method_23317() - method_23317(), direct.method_23321() - method_23321());
        method_6033(health - amount);
        class_3414 sound = isDead() ? method_6002() : method_6011(source);
        if (sound != null) method_5783(sound, method_6107(), (field_5974.method_43057() - field_5974.method_43057()) * 0.2f + 1.0f);
        if (isDead()) onDeath(source);
        return true;
    }

    public void onDeath(class_1282 source) {
        if (dead) return;
        dead = true;
        if (world instanceof class_3218 sw) method_6099(sw, source, source.method_5529() instanceof class_1657);
        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
        world.method_8421(this, (byte) 3);
    }

    protected void method_6099(class_3218 world, class_1282 source, boolean causedByPlayer) {}
    protected class_3414 method_6011(class_1282 source) { return null; }
    protected class_3414 method_6002() { return null; }
    protected float method_6107() { return 1.0f; }

    @Override
    public void method_5652(class_2487 nbt) {
        nbt.method_10548("Health", health);
        nbt.method_10569("HurtTime", hurtTime);
        nbt.method_10569("DeathTime", deathTime);
        class_2499 list = new class_2499();
        for (class_1293 e : effects.values()) {
            class_2487 c = new class_2487();
            c.method_10582("id", e.getEffectType().key.method_29177().toString());
            c.method_10569("amplifier", e.getAmplifier());
            c.method_10569("duration", e.getDuration());
            list.add(c);
        }
        if (!list.isEmpty()) nbt.method_10566("active_effects", list);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        if (nbt.method_10545("Health")) health = nbt.method_10583("Health");
        hurtTime = nbt.method_10550("HurtTime");
        deathTime = nbt.method_10550("DeathTime");
        class_2499 list = nbt.method_10554("active_effects", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 c = list.method_10602(i);
            class_6880<class_1291> effect = class_1294.BY_ID.get(c.method_10558("id"));
            if (effect != null) effects.put(effect, new class_1293(effect, c.method_10550("duration"), c.method_10550("amplifier")));
        }
    }
}
