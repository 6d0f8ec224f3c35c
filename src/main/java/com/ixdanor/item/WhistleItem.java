/*
 * Turns holding the item into a looping flute tune whose behaviour depends on sneaking: standing
 * plays the summon melody, and sneaking plays the lullaby. Starting use checks and sets a
 * cooldown. Every held tick then reaches the per-tick handler, which works out how many ticks the
 * item has been held and picks a handler. Each handler plays the note for the current step on both
 * sides. Server-only work follows: the summon path pulls toy balls, then wakes and calls owned
 * companions and teleports far ones. The lullaby path puts nearby companions to sleep once.
 */
package com.ixdanor.item;

import com.ixdanor.advancement.ModAdvancements;
import com.ixdanor.config.ModConfig;
import com.ixdanor.entity.custom.CompanionCreature;
import com.ixdanor.entity.custom.ToyBallEntity;
import com.ixdanor.registry.ModItems;
import com.ixdanor.registry.ModSounds;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1321;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class WhistleItem extends class_1792 {

    /**
     * One melody step. A pitch of zero skips that layer. The flute pitch gates the whole step, so
     * a rest plays no sound and spawns no particles.
     */
    private record FluteNote(float flutePitch, float chimePitch, float harpPitch, float volume) {
        static FluteNote note(float pitch) {
            return new FluteNote(pitch, 0f, 0f, 0.95f);
        }

        static FluteNote accent(float pitch, float chimePitch) {
            return new FluteNote(pitch, chimePitch, 0f, 1.0f);
        }

        static FluteNote harmony(float pitch, float chimePitch, float harpPitch) {
            return new FluteNote(pitch, chimePitch, harpPitch, 1.0f);
        }

        static FluteNote rest() {
            return new FluteNote(0f, 0f, 0f, 0f);
        }
    }

    /**
     * Sixteen steps advanced every 4 ticks, so the tune repeats every 64 held ticks.
     */
    private static final FluteNote[] SUMMON_MELODY = {
            FluteNote.harmony(1.059f, 1.059f, 0.530f),
            FluteNote.note(1.335f),
            FluteNote.note(1.587f),
            FluteNote.accent(2.000f, 1.500f),
            FluteNote.note(1.782f),
            FluteNote.note(1.587f),
            FluteNote.note(1.335f),
            FluteNote.accent(1.587f, 0.794f),
            FluteNote.harmony(1.782f, 1.782f, 0.891f),
            FluteNote.note(1.587f),
            FluteNote.note(1.335f),
            FluteNote.note(1.189f),
            FluteNote.note(1.335f),
            FluteNote.accent(1.059f, 1.059f),
            FluteNote.harmony(1.059f, 2.000f, 0.530f),
            FluteNote.rest(),
    };

    /**
     * Sixteen steps advanced every 6 ticks, so the slower tune repeats every 96 held ticks.
     */
    private static final FluteNote[] LULLABY_MELODY = {
            FluteNote.harmony(0.891f, 1.335f, 0.445f),
            FluteNote.note(1.059f),
            FluteNote.accent(1.189f, 1.189f),
            FluteNote.note(1.059f),
            FluteNote.note(0.891f),
            FluteNote.note(0.794f),
            FluteNote.harmony(0.707f, 1.414f, 0.707f),
            FluteNote.rest(),
            FluteNote.note(0.794f),
            FluteNote.accent(0.891f, 1.782f),
            FluteNote.note(0.794f),
            FluteNote.note(0.707f),
            FluteNote.note(0.595f),
            FluteNote.note(0.530f),
            FluteNote.harmony(0.707f, 1.414f, 0.707f),
            FluteNote.rest(),
    };

    /**
     * Applied both when use starts and again on release, so the item stays locked for 20 ticks
     * after the player lets go.
     */
    private static final int WHISTLE_COOLDOWN_TICKS = 20;

    public WhistleItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_39058;
    }

    @Override
    public int method_7881(class_1799 stack, class_1309 entity) {
        // A very long use duration lets the tune loop for as long as the button is held.
        return 72000;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);

        // While the cooldown is running, use fails and no melody starts.
        if (player.method_7357().method_7904(this)) {
            return class_1271.method_22431(stack);
        }

        player.method_7357().method_7906(this, WHISTLE_COOLDOWN_TICKS);
        player.method_6019(hand);
        return class_1271.method_22428(stack);
    }

    @Override
    public void method_7840(class_1799 stack, class_1937 level, class_1309 livingEntity, int timeLeft) {
        if (livingEntity instanceof class_1657 player) {
            player.method_7357().method_7906(this, WHISTLE_COOLDOWN_TICKS);
        }
        super.method_7840(stack, level, livingEntity, timeLeft);
    }

    @Override
    public void method_7852(class_1937 level, class_1309 livingEntity, class_1799 stack, int count) {
        if (!(livingEntity instanceof class_1657 player)) {
            return;
        }

        // The use duration minus the remaining count gives the ticks held so far. Both melody step
        // and timing checks are keyed to this value.
        int ticksUsed = method_7881(stack, livingEntity) - count;

        // The sneak state is read every tick, so crouching or standing mid-hold switches tunes
        // without restarting the count.
        if (player.method_5715()) {
            handleLullabyTick(level, player, ticksUsed);
        } else {
            handleSummonTick(level, player, ticksUsed);
        }
    }

    private void handleSummonTick(class_1937 level, class_1657 player, int ticksUsed) {
        if (ticksUsed % 4 == 0) {
            // For example, ticksUsed 28 gives step 7, the accent at 1.587 with a chime at 0.794.
            // Ticks that are not multiples of 4 play nothing but still fall through to the server
            // logic below.
            int stepIndex = (ticksUsed / 4) % SUMMON_MELODY.length;
            FluteNote note = SUMMON_MELODY[stepIndex];

            if (note.flutePitch > 0f) {
                level.method_43128(player, player.method_23317(), player.method_23318(), player.method_23321(),
                        class_3417.field_14989.comp_349(), class_3419.field_15248, note.volume, note.flutePitch);

                if (note.chimePitch > 0f) {
                    level.method_43128(player, player.method_23317(), player.method_23318(), player.method_23321(),
                            class_3417.field_14725.comp_349(), class_3419.field_15248, 0.65f, note.chimePitch);
                }

                if (note.harpPitch > 0f) {
                    level.method_43128(player, player.method_23317(), player.method_23318(), player.method_23321(),
                            class_3417.field_15114.comp_349(), class_3419.field_15248, 0.50f, note.harpPitch);
                }

                if (level instanceof class_3218 serverLevel) {
                    class_243 look = player.method_5720();
                    double px = player.method_23317() + look.field_1352 * 0.75;
                    double py = player.method_23320() - 0.2 + look.field_1351 * 0.75;
                    double pz = player.method_23321() + look.field_1350 * 0.75;

                    // Maps flute pitch onto the note particle's colour value. For example, 2.0
                    // gives 1.0 and 1.059 gives about 0.37. With a count of 0, the value rides in
                    // the x offset slot instead of spreading particles.
                    double noteColor = (note.flutePitch - 0.5) / 1.5;
                    serverLevel.method_14199(class_2398.field_11224, px, py, pz, 0, noteColor, 0, 0, 1.0);

                    if (note.chimePitch > 0f) {
                        serverLevel.method_14199(class_2398.field_29643, px, py, pz, 1, 0.05, 0.05, 0.05, 0.01);
                    }
                }
            }
        }

        // Everything below changes entities, so it runs on the server only. The melody above also
        // runs on the client.
        if (level.method_8608()) {
            return;
        }

        class_3218 serverLevel = (class_3218) level;

        // Runs every held tick, unlike the companion call below, so balls are steered
        // continuously.
        pullToyBallToPlayer(serverLevel, player);

        // Companions are rescanned every 12 ticks. The box is the player's bounds grown by the
        // configured range on every side.
        if (ticksUsed % 12 == 0) {
                double range = ModConfig.get().whistleRange;
                class_238 area = player.method_5829().method_1014(range);
                List<class_1321> pets = serverLevel.method_8390(class_1321.class, area,
                    candidate -> candidate instanceof CompanionCreature
                        && candidate.method_6181()
                        && candidate.method_6171(player)
                        && candidate.method_5805());

            for (class_1321 pet : pets) {
                CompanionCreature companion = (CompanionCreature) pet;

                // Clears both the sitting flag and the companion's own sleeping flag, undoing what
                // the lullaby sets.
                if (pet.method_24345() || companion.isCompanionSleeping()) {
                    pet.method_24346(false);
                    companion.setCompanionSleeping(false);
                    companion.triggerBounce();
                }

                double distSq = pet.method_5858(player);
                // 576 is 24 squared, so companions more than 24 blocks away are teleported and
                // closer ones path toward the player at speed 1.45.
                if (distSq > 576.0) {
                    teleportPetNearPlayer(serverLevel, pet, player);
                } else {
                    pet.method_5942().method_6335(player, 1.45);
                }

                // Every other scan, each companion gets an extra bounce and a note particle above
                // it.
                if (ticksUsed % 24 == 0) {
                    companion.triggerBounce();
                    serverLevel.method_14199(class_2398.field_11224,
                            pet.method_23317(), pet.method_23318() + 0.5, pet.method_23321(), 1, 0.0, 0.0, 0.0, 0.0);
                }
            }

            // Only on the first scan, so the count message appears once per hold and not on every
            // loop.
            if (ticksUsed == 12 && !pets.isEmpty()) {
                player.method_7353(class_2561.method_43469("message.mossy_hopper.whistle.called", pets.size()), true);
            }
        }
    }

    private void handleLullabyTick(class_1937 level, class_1657 player, int ticksUsed) {
        if (ticksUsed % 6 == 0) {
            // For example, ticksUsed 42 gives step 7, which is a rest, so nothing is heard.
            int stepIndex = (ticksUsed / 6) % LULLABY_MELODY.length;
            FluteNote note = LULLABY_MELODY[stepIndex];

            if (note.flutePitch > 0f) {
                level.method_43128(player, player.method_23317(), player.method_23318(), player.method_23321(),
                        class_3417.field_14989.comp_349(), class_3419.field_15248, 0.75f, note.flutePitch);

                if (note.chimePitch > 0f) {
                    level.method_43128(player, player.method_23317(), player.method_23318(), player.method_23321(),
                            class_3417.field_14725.comp_349(), class_3419.field_15248, 0.55f, note.chimePitch);
                }

                if (note.harpPitch > 0f) {
                    level.method_43128(player, player.method_23317(), player.method_23318(), player.method_23321(),
                            class_3417.field_15114.comp_349(), class_3419.field_15248, 0.45f, note.harpPitch);
                }

                if (level instanceof class_3218 serverLevel) {
                    class_243 look = player.method_5720();
                    double px = player.method_23317() + look.field_1352 * 0.7;
                    double py = player.method_23320() - 0.2 + look.field_1351 * 0.7;
                    double pz = player.method_23321() + look.field_1350 * 0.7;

                    double noteColor = (note.flutePitch - 0.5) / 1.5;
                    serverLevel.method_14199(class_2398.field_11224, px, py, pz, 0, noteColor, 0, 0, 1.0);
                    serverLevel.method_14199(class_2398.field_11251, px, py, pz, 1, 0.03, 0.03, 0.03, 0.01);
                }
            }
        }

        if (level.method_8608()) {
            return;
        }

        class_3218 serverLevel = (class_3218) level;
        // The sleep command fires exactly once, at tick 12. Holding longer only replays the tune.
        if (ticksUsed == 12) {
            // For example, a configured range of 24 gives 13.5. A range of 10 gives 5.625, which
            // is raised to the floor of 8.
            double lullabyRange = Math.max(8.0, ModConfig.get().whistleRange * 0.5625);
            class_238 area = player.method_5829().method_1014(lullabyRange);
            List<class_1321> pets = serverLevel.method_8390(class_1321.class, area,
                    candidate -> candidate instanceof CompanionCreature
                            && candidate.method_6181()
                            && candidate.method_6171(player)
                            && candidate.method_5805());

            for (class_1321 pet : pets) {
                CompanionCreature companion = (CompanionCreature) pet;
                // Besides sitting and sleeping, the companion's path and target are cleared so it
                // does not keep walking or chasing after dozing off.
                pet.method_24346(true);
                companion.setCompanionSleeping(true);
                pet.method_5942().method_6340();
                pet.method_5980(null);
                serverLevel.method_14199(class_2398.field_11251,
                        pet.method_23317(), pet.method_23318() + 0.35, pet.method_23321(), 4, 0.15, 0.10, 0.15, 0.01);
            }

            // The advancement, message and sleep sound need at least one companion to have been
            // affected.
            if (!pets.isEmpty()) {
                if (player instanceof class_3222 sp) {
                    ModAdvancements.grant(sp, "starlight_lullaby");
                }
                player.method_7353(class_2561.method_43469("message.mossy_hopper.whistle.sit_all", pets.size()), true);
                level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                        ModSounds.HOPPER_SLEEP.get(), class_3419.field_15248, 0.8f, 1.3f);
            }
        }
    }

    /**
     * Steers every live toy ball within the whistle range toward a point 0.6 above the player's
     * feet. Balls that get close enough are turned back into an item.
     */
    private void pullToyBallToPlayer(class_3218 level, class_1657 player) {
        double range = ModConfig.get().whistleRange;
        class_238 ballArea = player.method_5829().method_1014(range);
        List<ToyBallEntity> balls = level.method_8390(ToyBallEntity.class, ballArea, class_1297::method_5805);

        for (ToyBallEntity ball : balls) {
            class_243 toPlayer = player.method_19538().method_1031(0.0, 0.6, 0.0).method_1020(ball.method_19538());
            double dist = toPlayer.method_1033();
            // Within 1.6 blocks the ball is collected. If the inventory cannot take the item, it
            // is dropped at the ball instead. Either way the ball entity is removed afterwards.
            if (dist < 1.6) {
                class_1799 ballStack = new class_1799(ModItems.TOY_BALL.get());
                if (player.method_7270(ballStack)) {
                    level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                            class_3417.field_15197, class_3419.field_15248, 0.8f, 1.5f);
                } else {
                    ball.method_5775(ballStack);
                }
                level.method_14199(class_2398.field_11211, ball.method_23317(), ball.method_23318() + 0.3,
                        ball.method_23321(), 6, 0.2, 0.2, 0.2, 0.05);
                player.method_7353(class_2561.method_43471("message.mossy_hopper.whistle.ball_recalled"), true);
                ball.method_31472();
                continue;
            }

            // Speed grows with distance and caps at 0.75. For example, 5 blocks gives 0.5, and
            // anything past about 13.3 blocks gives the cap.
            double pullSpeed = Math.min(0.75, 0.35 + dist * 0.03);
            class_243 norm = toPlayer.method_1029();
            // Adds lift and keeps upward speed at no less than 0.18 for a ball below or level with
            // the target, so it is hopped over obstacles rather than dragged along the ground.
            double vy = norm.field_1351 * pullSpeed + 0.12;
            if (norm.field_1351 >= 0) vy = Math.max(vy, 0.18);
            ball.method_18800(norm.field_1352 * pullSpeed, vy, norm.field_1350 * pullSpeed);
            // Flags the new motion as changed so the velocity set here is sent out.
            ball.field_6007 = true;
            level.method_14199(class_2398.field_11224, ball.method_23317(), ball.method_23318() + 0.25,
                    ball.method_23321(), 1, 0.0, 0.0, 0.0, 0.0);
        }
    }

    /**
     * Tries up to 16 random spots within 2 blocks of the player's block on each axis. It moves the
     * pet to the first spot with solid collision below, no fluid, and room for the pet's box. If
     * none qualifies, the pet is left where it is.
     */
    private void teleportPetNearPlayer(class_3218 level, class_1321 pet, class_1657 player) {
        class_2338 origin = player.method_24515();
        for (int i = 0; i < 16; i++) {
            int dx = level.field_9229.method_43048(5) - 2;
            int dy = level.field_9229.method_43048(5) - 2;
            int dz = level.field_9229.method_43048(5) - 2;
            // Rejects offsets that would place the pet in the player's own column.
            if (Math.abs(dx) < 1 && Math.abs(dz) < 1) {
                continue;
            }

            class_2338 targetPos = origin.method_10069(dx, dy, dz);
            class_2338 belowPos = targetPos.method_10074();
            if (!level.method_8320(belowPos).method_26220(level, belowPos).method_1110() &&
                    level.method_8316(targetPos).method_15769()) {
                double targetX = targetPos.method_10263() + 0.5;
                double targetY = targetPos.method_10264();
                double targetZ = targetPos.method_10260() + 0.5;
                // Shifts the pet's current box to the target centre to test for collisions before
                // committing the move.
                if (level.method_8587(pet, pet.method_5829().method_989(targetX - pet.method_23317(), targetY - pet.method_23318(), targetZ - pet.method_23321()))) {
                    // Dismounts first so the teleport is not blocked by a vehicle. Facing is kept
                    // unchanged and the old path is dropped.
                    pet.method_5848();
                    pet.method_5808(targetX, targetY, targetZ, pet.method_36454(), pet.method_36455());
                    pet.method_5942().method_6340();
                    level.method_14199(class_2398.field_11214, pet.method_23317(), pet.method_23318() + 0.3, pet.method_23321(),
                            8, 0.2, 0.2, 0.2, 0.05);
                    return;
                }
            }
        }
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 tooltipFlag) {
        // The base lines come first and the three usage hints are appended after them.
        super.method_7851(stack, context, tooltip, tooltipFlag);
        tooltip.add(class_2561.method_43471("tooltip.mossy_hopper.whistle.hold").method_27692(class_124.field_1065));
        tooltip.add(class_2561.method_43471("tooltip.mossy_hopper.whistle.sneak").method_27692(class_124.field_1078));
        tooltip.add(class_2561.method_43471("tooltip.mossy_hopper.whistle.ball").method_27692(class_124.field_1075));
    }
}
