/*
 * Drives the perks of mod creatures riding on a player's shoulders. Each rider is recognised by
 * the "mossy_hopper:" id stored in the left or right shoulder tag, and the per-tick, damage,
 * block-break, right-click and snowball hooks test for a given id before applying effects, sounds
 * and particles. Cooldowns are kept as last-use game-time stamps in the player's persistent data,
 * read through the read-only accessor and written through the writable one. syncShoulderCooldown
 * then mirrors each one as an end time and total into the matching shoulder tag. Seating hangs on
 * one player timestamp, which keepShoulderRider refreshes to the current game time and
 * safeRemoveEntitiesOnShoulder backdates before dropping the riders.
 */
package com.ixdanor.event;

import com.ixdanor.advancement.ModAdvancements;
import com.ixdanor.config.ModConfig;
import com.ixdanor.entity.custom.PetalletEntity;
import com.ixdanor.entity.custom.SnowPuffEntity;
import com.ixdanor.entity.custom.ToyBallEntity;
import com.ixdanor.item.EchoConchItem;
import com.ixdanor.registry.ModItems;
import com.ixdanor.registry.ModSounds;
import com.ixdanor.util.PlayerDataHelper;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1680;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2388;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_3486;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_4466;
import net.minecraft.class_8111;

/**
 * Shoulder rider mechanics, perks, and event handlers.
 */
public class ShoulderEventHandler {

    /**
     * Routes the tag to one of the two shoulder setters by isLeft and always returns true, so the
     * result never signals a failure to callers.
     */
    public static boolean setShoulderEntity(class_1657 player, class_2487 tag, boolean isLeft) {
        if (isLeft) {
            player.method_7273(tag);
        } else {
            player.method_7345(tag);
        }
        return true;
    }

    public static void setShoulderTime(class_1657 player) {
        // Plain alias of keepShoulderRider; both stamp the shoulder time with the current game
        // time.
        keepShoulderRider(player);
    }

    public static void keepShoulderRider(class_1657 player) {
        // Stores the current game time in the player's shoulder timestamp. onPlayerServerTick
        // calls this every tick while riders should stay, and safeRemoveEntitiesOnShoulder writes
        // the same field backwards.
        player.field_19428 = player.method_37908().method_8510();
    }

    /** Backdates the shoulder timestamp so the riders can be dropped right away. */
    public static void safeRemoveEntitiesOnShoulder(class_1657 player) {
        // Order matters: the stamp is moved 40 ticks into the past before method_7262 runs, so the
        // drop sees an old stamp rather than the one keepShoulderRider may have refreshed on this
        // tick.
        player.field_19428 = player.method_37908().method_8510() - 40L;
        player.method_7262();
    }

    public static boolean isModShoulderEntity(String id) {
        // Null-safe: a null id returns false rather than throwing. Any id carrying the mod
        // namespace prefix counts, whichever creature it is.
        return id != null && id.startsWith("mossy_hopper:");
    }

    public static boolean hasOnShoulder(class_1657 player, String entityId) {
        // Reads the id string from both shoulder tags. entityId must not be null because equals is
        // called on it, while whatever the tags hold is only passed as the argument.
        String left = player.method_7356().method_10558("id");
        String right = player.method_7308().method_10558("id");
        return entityId.equals(left) || entityId.equals(right);
    }

    private static class_2487 getReadData(class_1657 player) {
        // Read-only view of the persistent data, used for every cooldown and flag check so that
        // lookups never ask PlayerDataHelper for writable data.
        return PlayerDataHelper.getPersistentDataReadOnly(player);
    }

    private static class_2487 getWriteData(class_1657 player) {
        // Writable persistent data, fetched only at the moments a stamp, counter or flag is
        // actually stored.
        return PlayerDataHelper.getPersistentData(player);
    }

    /** Write the ability cooldown end (game time) and total (ticks) into the matching shoulder tags. */
    private static void syncShoulderCooldown(class_1657 player, String entityId, long cooldownEndGameTime, int cooldownTotalTicks) {
        class_2487 left = player.method_7356();
        // Rewrites a shoulder only when its id matches and either stored value differs, so calling
        // this every tick does nothing once the tag is in sync. If both shoulders hold the same
        // id, both branches run.
        if (entityId.equals(left.method_10558("id")) && (left.method_10537("AbilityCooldownEnd") != cooldownEndGameTime
                || left.method_10550("AbilityCooldownTotal") != cooldownTotalTicks)) {
            // Edits a copy of the shoulder tag and hands the copy back through setShoulderEntity
            // instead of changing the tag in place.
            class_2487 c = left.method_10553();
            c.method_10544("AbilityCooldownEnd", cooldownEndGameTime);
            c.method_10569("AbilityCooldownTotal", cooldownTotalTicks);
            setShoulderEntity(player, c, true);
        }
        class_2487 right = player.method_7308();
        if (entityId.equals(right.method_10558("id")) && (right.method_10537("AbilityCooldownEnd") != cooldownEndGameTime
                || right.method_10550("AbilityCooldownTotal") != cooldownTotalTicks)) {
            // Same update for the right shoulder, written back with isLeft false.
            class_2487 c = right.method_10553();
            c.method_10544("AbilityCooldownEnd", cooldownEndGameTime);
            c.method_10569("AbilityCooldownTotal", cooldownTotalTicks);
            setShoulderEntity(player, c, false);
        }
    }

    // --- Player physics: Snow Puff snow perks ---

    /**
     * Snow Puff: while on shoulder, clears freezing and lets the player stand in powder snow
     * without sinking or taking fall distance.
     */
    public static void onPlayerPhysicsTick(class_1657 player) {
        if (player == null) return;
        ModConfig cfg = ModConfig.get();
        // Runs only with the Snow Puff perk enabled and a Snow Puff on either shoulder; the null
        // check above lets callers pass a missing player.
        if (!cfg.enableSnowPuffPerks || !hasOnShoulder(player, "mossy_hopper:snow_puff")) return;

        // Clears any accumulated freezing ticks on every call, so freezing never builds up while
        // the Snow Puff rides.
        if (player.method_32312() > 0) {
            player.method_32317(0);
        }

        class_2338 posFeet = player.method_24515();
        class_2680 stateFeet = player.method_37908().method_8320(posFeet);
        class_2680 stateBelow = player.method_37908().method_8320(posFeet.method_10074());

        // Checks both the block at the feet and the one below it, so standing on top of powder
        // snow counts as well as being inside it.
        boolean inSnow = stateFeet.method_27852(class_2246.field_27879) || stateBelow.method_27852(class_2246.field_27879);

        if (inSnow) {
            // Fall distance is reset and the ground flag forced before the motion clamp, so every
            // tick spent in the snow starts with no stored fall.
            player.method_38785();

            player.method_24830(true);

            // Clamps only when the feet block itself is snow and the player is not sneaking;
            // sneaking skips the clamp and lets the player sink.
            if (stateFeet.method_27852(class_2246.field_27879) && !player.method_5715()) {
                class_243 mot = player.method_18798();
                if (mot.field_1351 < 0.0) {
                    // Math.max with a negative y always yields 0.05, so any downward speed becomes
                    // a slight upward one. For example, y of -0.3 becomes 0.05 while x and z are
                    // kept.
                    player.method_18800(mot.field_1352, Math.max(mot.field_1351, 0.05), mot.field_1350);
                }
            }
        }
    }

    /**
     * Shoulder perks that cancel certain damage.
     */
    public static boolean shouldCancelPlayerDamage(class_1657 player, class_1282 source, float amount) {
        // Returns true to cancel the hit. Checks run in a fixed order and the first match wins, so
        // the Amethyst Tink shield is only spent when no earlier branch has already cancelled the
        // damage.
        ModConfig cfg = ModConfig.get();
        // Mossy Hopper: ignores one damage type.
        if (cfg.enableIxdaNorPerks && hasOnShoulder(player, "mossy_hopper:mossy_hopper")
                && source.method_49708(class_8111.field_42353)) {
            return true;
        }
        // Snow Puff branch: with its perk on and the creature on a shoulder, a second damage type
        // is ignored, with no sound or particle.
        if (cfg.enableSnowPuffPerks && hasOnShoulder(player, "mossy_hopper:snow_puff")
                && source.method_49708(class_8111.field_42354)) {
            return true;
        }
        // Pebble Pup: cancels these damage types with a stony puff.
        if (cfg.enablePebblePupPerks && hasOnShoulder(player, "mossy_hopper:pebble_pup")
                && (source.method_49708(class_8111.field_42358)
                || source.method_49708(class_8111.field_42356)
                || source.method_49708(class_8111.field_42355))) {
            // Two sounds play at the player's position. Then, through the server level only, 12
            // block particles appear above the head at y + 1.8.
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_14833,
                    class_3419.field_15248, 0.4f, 1.8f);
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    ModSounds.PEBBLE_PUP_HOP.get(),
                    class_3419.field_15248, 0.8f, 1.6f);
            if (player.method_37908() instanceof class_3218 sl) {
                sl.method_14199(new class_2388(
                                class_2398.field_11217, class_2246.field_10340.method_9564()),
                        player.method_23317(), player.method_23318() + 1.8, player.method_23321(),
                        12, 0.2, 0.2, 0.2, 0.05);
            }
            return true;
        }
        // Petallet: ignores one damage type.
        if (cfg.enablePetalletPerks && hasOnShoulder(player, "mossy_hopper:petallet")
                && source.method_49708(class_8111.field_42345)) {
            return true;
        }
        // Splashlet: ignores one damage type.
        if (cfg.enableSplashletPerks && hasOnShoulder(player, "mossy_hopper:splashlet")
                && source.method_49708(class_8111.field_42342)) {
            return true;
        }
        // Petallet bee immunity: clear target and anger when a bee damages the player.
        if (cfg.enablePetalletPerks && source.method_5529() instanceof class_4466 bee
                && hasPetalletProtection(player)) {
            // hasPetalletProtection also counts a nearby owned Petallet, so unlike the branches
            // above this works without a shoulder rider. The attacking bee loses its target, anger
            // value and anger target.
            bee.method_5980(null);
            bee.method_29514(0);
            bee.method_29513(null);
            return true;
        }
        // Amethyst Tink: blocks one incoming hit per cooldown.
        if (cfg.enableAmethystTinkPerks
                && amount > 0
                && !source.method_49708(class_8111.field_44869)
                && !source.method_49708(class_8111.field_42347)
                && !player.method_37908().method_8608()
                && hasOnShoulder(player, "mossy_hopper:amethyst_tink")) {
            // The shield works on the server side only, after the checks above skip zero-damage
            // hits and two excluded damage types. A stored stamp of 0 means never used, and a
            // stamp later than now also counts as expired. Example with cooldown 200: after stamp
            // 1000, a hit at 1150 gives 150 < 200 and goes through, while a hit at 1200 is blocked
            // and becomes the new stamp.
            long gameTime = player.method_37908().method_8510();
            int shieldCooldown = cfg.amethystTinkShieldCooldownTicks;
            long last = getReadData(player).method_10537("AmethystTinkShieldTick");
            if (last == 0L || gameTime < last || (gameTime - last) >= shieldCooldown) {
                // The stamp and shoulder sync come before the sounds, so the tag shows the new end
                // (gameTime + cooldown) on the same tick. A cooldown of 0 or less writes end 0 and
                // total 1, since the total is never below 1.
                getWriteData(player).method_10544("AmethystTinkShieldTick", gameTime);
                syncShoulderCooldown(player, "mossy_hopper:amethyst_tink",
                        shieldCooldown > 0 ? gameTime + shieldCooldown : 0L, Math.max(1, shieldCooldown));
                player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                        class_3417.field_26982,
                        class_3419.field_15248, 1.0f, 1.5f);
                player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                        class_3417.field_15150,
                        class_3419.field_15248, 0.8f, 1.6f);
                player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                        class_3417.field_26980,
                        class_3419.field_15248, 0.9f, 1.8f);
                // The cast to the server level type is only needed to spawn particles; this branch
                // is already limited to where method_8608 is false.
                if (player.method_37908() instanceof class_3218 sl) {
                    sl.method_14199(new class_2388(
                                    class_2398.field_11217, class_2246.field_27159.method_9564()),
                            player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
                            14, 0.35, 0.45, 0.35, 0.06);
                    sl.method_14199(class_2398.field_11207,
                            player.method_23317(), player.method_23318() + 1.1, player.method_23321(),
                            8, 0.3, 0.4, 0.3, 0.04);
                }
                return true;
            }
        }
        // No perk matched, so the damage proceeds.
        return false;
    }

    /**
     * Server-side per-tick shoulder perks and cooldown syncing.
     */
    public static void onPlayerServerTick(class_3222 player) {
        // Runs every tick for a server player. gameTime drives all cooldown arithmetic, while the
        // player's tick counter field_6012 spaces out periodic effects. Each creature block below
        // is independent, so two different riders apply both sets of perks.
        long gameTime = player.method_37908().method_8510();
        ModConfig cfg = ModConfig.get();
        class_2487 left = player.method_7356();
        class_2487 right = player.method_7308();
        boolean hasLeft = isModShoulderEntity(left.method_10558("id"));
        boolean hasRight = isModShoulderEntity(right.method_10558("id"));
        // The advancement grant and the seating refresh need any mod rider at all; the Amethyst
        // Tink checks sit here only because they also need a rider.
        if (hasLeft || hasRight) {
            ModAdvancements.grant(player, "shoulder_buddy");
            boolean hasPetallet = hasOnShoulder(player, "mossy_hopper:petallet");
            boolean hasSplashlet = hasOnShoulder(player, "mossy_hopper:splashlet");
            // Keep riders seated unless the player is falling; Petallet and Splashlet always stay.
            if (hasPetallet || hasSplashlet || player.field_6017 < 2.5f) {
                // Example: with only a Snow Puff riding and fall distance 3.0, the refresh is
                // skipped and the stamp stops advancing for as long as the fall keeps the distance
                // at 2.5 or more.
                keepShoulderRider(player);
            }
            if (cfg.enableAmethystTinkPerks && hasOnShoulder(player, "mossy_hopper:amethyst_tink")) {
                if (player.method_24828()) {
                    // Horizontal movement since the last tick, from current minus previous x and
                    // z. A squared distance of 0.002 is about 0.045 blocks per tick. The chime
                    // only sounds when game time is a multiple of 14, with a pitch randomised
                    // between 1.35 and 1.75.
                    double dx = player.method_23317() - player.field_6014;
                    double dz = player.method_23321() - player.field_5969;
                    if (dx * dx + dz * dz > 0.002 && gameTime % 14 == 0) {
                        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                                class_3417.field_26980,
                                class_3419.field_15248, 0.4f, 1.35f + player.method_59922().method_43057() * 0.4f);
                    }
                }
                // Keep the Amethyst Tink shield cooldown in its shoulder tag.
                int shieldCd = cfg.amethystTinkShieldCooldownTicks;
                long lastTinkShield = getReadData(player).method_10537("AmethystTinkShieldTick");
                // An end time is reported only while the shield is still cooling. With cooldown
                // 200 and stamp 1000, game time 1150 gives end 1200. Game time 1200 or later, no
                // stamp, or a stamp in the future all give 0.
                long tinkCooldownEnd = (shieldCd > 0 && lastTinkShield > 0L && gameTime >= lastTinkShield && (gameTime - lastTinkShield) < shieldCd)
                        ? (lastTinkShield + shieldCd) : 0L;
                syncShoulderCooldown(player, "mossy_hopper:amethyst_tink", tinkCooldownEnd, Math.max(1, shieldCd));
            }
        }

        // Mossy Hopper: short effect while standing in a certain block.
        if (cfg.enableIxdaNorPerks && hasOnShoulder(player, "mossy_hopper:mossy_hopper")) {
            class_2680 stateAtFeet =
                    player.method_37908().method_8320(player.method_24515());
            // A 5-tick effect applied each tick while the feet are in that block, so it lapses
            // within 5 ticks of stepping out.
            if (stateAtFeet.method_27852(class_2246.field_16999)) {
                player.method_6092(new class_1293(class_1294.field_5904, 5, 0, false, false, false));
            }
            // In low light, a longer effect plus a faint particle.
            int light = player.method_37908().method_22339(player.method_24515());
            // Light level 5 or below at the feet reapplies the 240-tick effect on every tick spent
            // in the dark.
            if (light <= 5) {
                player.method_6092(new class_1293(
                        class_1294.field_5925, 240, 0, false, false, false));
                // Every 16th player tick, one particle is placed within 0.2 blocks of the player
                // in x and z, at y + 1.45.
                if (player.field_6012 % 16 == 0 && player.method_37908() instanceof class_3218 sl) {
                    sl.method_14199(class_2398.field_28479,
                            player.method_23317() + (player.method_59922().method_43058() - 0.5) * 0.4,
                            player.method_23318() + 1.45,
                            player.method_23321() + (player.method_59922().method_43058() - 0.5) * 0.4,
                            1, 0, 0.01, 0, 0);
                }
            }
        }

        // Sandy Dustbunny: boost on certain ground, senses nearby relic blocks, pokes monsters behind the player.
        if (cfg.enableSandyDustbunnyPerks && hasOnShoulder(player, "mossy_hopper:sandy_dustbunny")) {
            class_2338 posFeet = player.method_24515();
            class_2680 stateFeet =
                    player.method_37908().method_8320(posFeet);
            class_2680 stateBelow =
                    player.method_37908().method_8320(posFeet.method_10074());
            // Either of two block kinds at the feet or just below counts as sand ground. The
            // 8-tick effect at amplifier 1 is refreshed every tick while on it.
            boolean inSand = stateFeet.method_27852(class_2246.field_10114) || stateFeet.method_27852(class_2246.field_37576)
                    || stateBelow.method_27852(class_2246.field_10114) || stateBelow.method_27852(class_2246.field_37576);
            if (inSand) {
                player.method_6092(new class_1293(class_1294.field_5904, 8, 1, false, false, false));
                // Footstep particles every 6th player tick, two at a time, just above the feet.
                if (player.field_6012 % 6 == 0 && player.method_37908() instanceof class_3218 sl) {
                    sl.method_14199(new class_2388(
                                    class_2398.field_11206,
                                    class_2246.field_10102.method_9564()),
                            player.method_23317(), player.method_23318() + 0.05, player.method_23321(),
                            2, 0.1, 0.0, 0.1, 0.0);
                }
            }
            // Signal when relic blocks are nearby.
            if (player.field_6012 % 40 == 0) {
                // The scan covers a 17 x 9 x 17 box (offsets -8..8, -4..4, -8..8), which is 2601
                // positions. That is why it runs only every 40th tick and stops at the first match
                // of either block kind.
                class_2338 origin = player.method_24515();
                boolean foundRelic = false;
                for (class_2338 pos : class_2338.method_10097(
                        origin.method_10069(-8, -4, -8), origin.method_10069(8, 4, 8))) {
                    class_2680 s = player.method_37908().method_8320(pos);
                    if (s.method_27852(class_2246.field_42728)
                            || s.method_27852(class_2246.field_43227)) {
                        foundRelic = true;
                        break;
                    }
                }
                // A single cue per scan, two particles above the head and one sound, however many
                // relic blocks are in range.
                if (foundRelic) {
                    if (player.method_37908() instanceof class_3218 sl) {
                        sl.method_14199(class_2398.field_29643,
                                player.method_23317(), player.method_23318() + 1.35, player.method_23321(),
                                2, 0.15, 0.15, 0.15, 0.05);
                    }
                    player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                            ModSounds.DUSTBUNNY_HOP.get(),
                            class_3419.field_15248, 0.4f, 1.8f);
                }
            }
            // Dustbunny Cactus Poke: on cooldown, jabs the first monster behind the player.
            int pokeCd = cfg.dustbunnyCactusPokeCooldownTicks;
            // Checked only every 10th tick. The stored stamp then gates the poke by the configured
            // cooldown, where 0 means never poked and a future stamp counts as expired.
            if (player.field_6012 % 10 == 0) {
                long lastPoke = getReadData(player).method_10537("DustbunnyCactusPokeTick");
                boolean canPoke = lastPoke == 0L
                        || gameTime < lastPoke
                        || (gameTime - lastPoke) >= pokeCd;
                if (canPoke) {
                // Candidates are live monsters inside the player's box grown by 2.2 for which
                // method_5722 with the player is false.
                List<class_1588> monsters = player.method_37908().method_8390(
                        class_1588.class,
                        player.method_5829().method_1014(2.2),
                        m -> m.method_5805() && !m.method_5722(player));
                class_243 look = player.method_5720();
                for (class_1588 monster : monsters) {
                    class_243 toMonster = monster.method_19538()
                            .method_1020(player.method_19538()).method_1029();
                    // Horizontal dot product of the unit direction to the monster with the look
                    // vector; below -0.2 means the monster lies behind the player. Example:
                    // looking along +z, a monster straight behind gives about -1, while one
                    // directly to the side gives 0 and is skipped.
                    double dot = toMonster.field_1352 * look.field_1352 + toMonster.field_1350 * look.field_1350;
                    if (dot < -0.2) {
                        // The cooldown is stamped and mirrored to the shoulder tag first. Then the
                        // first qualifying monster takes 1.0 damage with the player as attacker,
                        // the knockback call receives the reversed player-to-monster direction,
                        // and the loop breaks.
                        getWriteData(player).method_10544("DustbunnyCactusPokeTick", gameTime);
                        syncShoulderCooldown(player, "mossy_hopper:sandy_dustbunny",
                                pokeCd > 0 ? gameTime + pokeCd : 0L, Math.max(1, pokeCd));
                        monster.method_5643(player.method_48923().method_48818(player), 1.0f);
                        monster.method_6005(0.4, -toMonster.field_1352, -toMonster.field_1350);
                        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                                class_3417.field_14663, class_3419.field_15248, 0.8f, 1.5f);
                        if (player.method_37908() instanceof class_3218 sl) {
                            sl.method_14199(class_2398.field_11205,
                                    monster.method_23317(), monster.method_23318() + monster.method_17682() * 0.5, monster.method_23321(),
                                    6, 0.2, 0.2, 0.2, 0.1);
                        }
                        break;
                    }
                }
                }
            }
            // Sync Dustbunny cooldown into its shoulder tag.
            long lastDustPoke = getReadData(player).method_10537("DustbunnyCactusPokeTick");
            // Same end-time rule as the shield, nonzero only while cooling. This sync runs every
            // tick, including ticks where the poke check was skipped.
            long dustCooldownEnd = (pokeCd > 0 && lastDustPoke > 0L && gameTime >= lastDustPoke && (gameTime - lastDustPoke) < pokeCd)
                    ? (lastDustPoke + pokeCd) : 0L;
            syncShoulderCooldown(player, "mossy_hopper:sandy_dustbunny", dustCooldownEnd, Math.max(1, pokeCd));
        }

        // Snow Puff passive: snow particles in powder snow and fire extinguishing.
        if (cfg.enableSnowPuffPerks && hasOnShoulder(player, "mossy_hopper:snow_puff")) {
            class_2338 posFeet = player.method_24515();
            class_2680 stateFeet =
                    player.method_37908().method_8320(posFeet);
            class_2680 stateBelow =
                    player.method_37908().method_8320(posFeet.method_10074());

            // Every 4th tick while in or above powder snow, two snow particles appear at the feet.
            boolean inPowderSnow = stateFeet.method_27852(class_2246.field_27879) || stateBelow.method_27852(class_2246.field_27879);
            if (inPowderSnow && player.field_6012 % 4 == 0 && player.method_37908() instanceof class_3218 sl) {
                sl.method_14199(class_2398.field_28013, player.method_23317(), player.method_23318() + 0.05, player.method_23321(), 2, 0.1, 0.0, 0.1, 0.0);
            }

            // Extinguish the player, on a cooldown.
            int extCd = cfg.snowPuffExtinguishCooldownTicks;
            // The player counts as on fire if the burning check passes or fire ticks remain above
            // zero.
            boolean onFire = player.method_5809() || player.method_20802() > 0;
            if (onFire) {
                long lastExtinguish = getReadData(player).method_10537("SnowPuffExtinguishTick");
                // The stamp is written before extinguishing, so a fire relit during the cooldown
                // keeps burning. Example: with cooldown 600, after an extinguish at 2000, a
                // relight at 2100 is not put out until tick 2600.
                boolean canExtinguish = lastExtinguish == 0L || gameTime < lastExtinguish || (gameTime - lastExtinguish) >= extCd;
                if (canExtinguish) {
                    getWriteData(player).method_10544("SnowPuffExtinguishTick", gameTime);
                    player.method_5646();
                    ModAdvancements.grant(player, "cold_shower");
                    player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                            class_3417.field_15102, class_3419.field_15248, 1.0f, 1.0f);
                    player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                            ModSounds.SNOW_PUFF_HURT.get(),
                            class_3419.field_15248, 0.9f, 1.6f);
                    if (player.method_37908() instanceof class_3218 sl) {
                        sl.method_14199(class_2398.field_28013, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 35, 0.5, 0.5, 0.5, 0.1);
                        sl.method_14199(class_2398.field_11203, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 15, 0.4, 0.4, 0.4, 0.05);
                    }
                }
            }
            // Sync Snow Puff cooldown into its shoulder tag.
            long lastSnowExtinguish = getReadData(player).method_10537("SnowPuffExtinguishTick");
            // End time mirrored into the Snow Puff tag; it is 0 whenever the extinguish is
            // available.
            long snowCooldownEnd = (extCd > 0 && lastSnowExtinguish > 0L && gameTime >= lastSnowExtinguish && (gameTime - lastSnowExtinguish) < extCd)
                    ? (lastSnowExtinguish + extCd) : 0L;
            syncShoulderCooldown(player, "mossy_hopper:snow_puff", snowCooldownEnd, Math.max(1, extCd));
        }

        // Bog Buddy passive: antidote on shoulder, water effect, bubbles
        if (cfg.enableBogBuddyPerks && hasOnShoulder(player, "mossy_hopper:bog_buddy")) {
            // Antidote on shoulder (only when the effect is active)
            int filterCd = cfg.bogBuddyAntidoteCooldownTicks;
            // Acts only while that effect is present. Removing it uses up the cooldown, so a new
            // dose within the cooldown stays until the cooldown ends.
            if (player.method_6059(class_1294.field_5899)) {
                long lastFilter = getReadData(player).method_10537("BogBuddyFilterTick");
                boolean canFilter = lastFilter == 0L || gameTime < lastFilter || (gameTime - lastFilter) >= filterCd;
                if (canFilter) {
                    getWriteData(player).method_10544("BogBuddyFilterTick", gameTime);
                    player.method_6016(class_1294.field_5899);
                    player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                            class_3417.field_15194, class_3419.field_15248, 1.0f, 1.2f);
                    player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                            ModSounds.BOG_BUDDY_TAME.get(),
                            class_3419.field_15248, 1.0f, 1.5f);
                    if (player.method_37908() instanceof class_3218 sl) {
                        sl.method_14199(class_2398.field_11241, player.method_23317(), player.method_23318() + 1.2, player.method_23321(), 20, 0.4, 0.4, 0.4, 0.05);
                        sl.method_14199(class_2398.field_11245, player.method_23317(), player.method_23318() + 1.2, player.method_23321(), 15, 0.3, 0.3, 0.3, 0.02);
                    }
                }
            }
            // Sync Bog Buddy cooldown into its shoulder tag.
            long lastBogFilter = getReadData(player).method_10537("BogBuddyFilterTick");
            // Mirrors the filter cooldown like the other perks, computed every tick whether or not
            // the effect was present.
            long bogCooldownEnd = (filterCd > 0 && lastBogFilter > 0L && gameTime >= lastBogFilter && (gameTime - lastBogFilter) < filterCd)
                    ? (lastBogFilter + filterCd) : 0L;
            syncShoulderCooldown(player, "mossy_hopper:bog_buddy", bogCooldownEnd, Math.max(1, filterCd));
            // While in water, keep a short effect refreshed.
            if (player.method_5799()) {
                // Reapplied every 20 ticks with a 60-tick duration, so it never runs out while the
                // player stays in water and fades within 60 ticks after leaving.
                if (player.field_6012 % 20 == 0) {
                    player.method_6092(new class_1293(class_1294.field_5900, 60, 0, false, false, true));
                }
                // Bubbles around the player while submerged.
                if (player.method_37908() instanceof class_3218 sl) {
                    // Bubbles only when method_5681 also holds, and only every 4th tick.
                    if (player.method_5681() && (player.field_6012 % 4 == 0)) {
                        sl.method_14199(class_2398.field_11241,
                                player.method_23317(), player.method_23318() + 0.1, player.method_23321(),
                                2, 0.2, 0.1, 0.2, 0.02);
                        sl.method_14199(class_2398.field_11222,
                                player.method_23317(), player.method_23318() + 0.5, player.method_23321(),
                                1, 0.15, 0.15, 0.15, 0.0);
                    }
                }
            }
        }

        // Petallet passive: petal trail while falling and a slowed descent near the ground.
        if (cfg.enablePetalletPerks && hasOnShoulder(player, "mossy_hopper:petallet")) {
            // Petal trail while airborne with fall distance above 0.5, every 3rd tick.
            if (!player.method_24828() && player.field_6017 > 0.5f && player.field_6012 % 3 == 0
                    && player.method_37908() instanceof class_3218 sl) {
                sl.method_14199(class_2398.field_43379,
                        player.method_23317() + (player.method_59922().method_43058() - 0.5) * 0.4, player.method_23318() + 0.6,
                        player.method_23321() + (player.method_59922().method_43058() - 0.5) * 0.4,
                        2, 0.1, 0.1, 0.1, 0.02);
            }

            // Triggers once per fall. The check is skipped while the effect is active, and the
            // fall distance reset below keeps it from firing again at once.
            if (player.field_6017 > 2.8f && !player.method_6059(class_1294.field_5906)) {
                class_2338 pPos = player.method_24515();
                boolean groundNearby = false;
                // Looks 1 to 7 blocks below the feet for any non-air block, so over open air the
                // slow fall waits until ground comes within that range. Example: feet at y 77
                // above ground at y 70 trigger it, while feet at y 78 do not.
                for (int dy = 1; dy <= 7; dy++) {
                    if (!player.method_37908().method_8320(pPos.method_10087(dy)).method_26215()) {
                        groundNearby = true;
                        break;
                    }
                }
                if (groundNearby) {
                    // Applies an 80-tick effect, grants the advancement and resets the fall
                    // distance, then plays a sound and shows 16 petal particles.
                    player.method_6092(new class_1293(class_1294.field_5906, 80, 0, false, false, true));
                    ModAdvancements.grant(player, "petal_parachute");
                    player.method_38785();
                    player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                            ModSounds.PETALLET_HOP.get(),
                            class_3419.field_15248, 0.9f, 1.6f);
                    if (player.method_37908() instanceof class_3218 sl) {
                        sl.method_14199(class_2398.field_43379,
                                player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 16, 0.4, 0.4, 0.4, 0.08);
                    }
                }
            }
        }

        // Petallet bee calm: bees angry at a protected player forget it.
        if (cfg.enablePetalletPerks && player.field_6012 % 10 == 0 && hasPetalletProtection(player)) {
            // Every 10th tick, live bees inside the player's box grown by the configured radius
            // lose their target and anger if they target the player or their stored UUID equals
            // the player's. Each one gets a single particle.
            double beeRadius = cfg.petalletBeeCalmRadius;
            List<class_4466> bees = player.method_37908().method_8390(
                    class_4466.class,
                    player.method_5829().method_1014(beeRadius),
                    b -> b.method_5805() && (b.method_5968() == player || (b.method_29508() != null && b.method_29508().equals(player.method_5667()))));
            for (class_4466 bee : bees) {
                bee.method_5980(null);
                bee.method_29514(0);
                bee.method_29513(null);
                if (player.method_37908() instanceof class_3218 sl) {
                    sl.method_14199(class_2398.field_11201,
                            bee.method_23317(), bee.method_23318() + 0.35, bee.method_23321(), 1, 0.1, 0.1, 0.1, 0.0);
                }
            }
        }

        // Splashlet passive: water effects, dive advancement, bubbles and an ocean echo.
        if (cfg.enableSplashletPerks && hasOnShoulder(player, "mossy_hopper:splashlet")) {
            // Reapplied each tick at 60 ticks so it never lapses while the Splashlet rides. The
            // two extra effects apply only while method_5816 holds.
            player.method_6092(new class_1293(class_1294.field_5923, 60, 0, false, false, true));
            if (player.method_5816()) {
                player.method_6092(new class_1293(class_1294.field_5927, 60, 0, false, false, false));
                player.method_6092(new class_1293(class_1294.field_5900, 60, 0, false, false, false));
                if (player.method_5777(class_3486.field_15517)) {
                    // Counts consecutive ticks that meet both checks. The stored value stops at 60
                    // because it is written only while the previous value is below 60, and from
                    // then on the grant is called every such tick. Failing either check resets the
                    // count to 0, written only when it is not already 0.
                    int prevDiveTicks = getReadData(player).method_10550("SplashletDiveTicks");
                    int diveTicks = prevDiveTicks + 1;
                    if (prevDiveTicks < 60) {
                        getWriteData(player).method_10569("SplashletDiveTicks", diveTicks);
                    }
                    if (diveTicks >= 60) {
                        ModAdvancements.grant(player, "bubble_helm");
                    }
                }
                else if (getReadData(player).method_10550("SplashletDiveTicks") != 0) {
                    getWriteData(player).method_10569("SplashletDiveTicks", 0);
                }
            } else if (getReadData(player).method_10550("SplashletDiveTicks") != 0) {
                getWriteData(player).method_10569("SplashletDiveTicks", 0);
            }
            // One bubble above the head every 12th tick, jittered up to 0.2 blocks in x and z.
            if (player.method_37908() instanceof class_3218 sl && (player.field_6012 % 12 == 0)) {
                sl.method_14199(class_2398.field_11241,
                        player.method_23317() + (player.method_59922().method_43058() - 0.5) * 0.4,
                        player.method_23318() + 1.7,
                        player.method_23321() + (player.method_59922().method_43058() - 0.5) * 0.4,
                        1, 0.0, 0.02, 0.0, 0.0);
            }

            // Underwater, Splashlet points a beam at the closest underwater chest in range, on a cooldown.
            if (player.method_5816() && (player.field_6012 % 50 == 0)) {
                // Searched every 50th tick while method_5816 holds. The stamp is written only when
                // a chest is found, so an empty search does not start the cooldown and is retried
                // 50 ticks later.
                int echoCd = cfg.splashletOceanEchoCooldownTicks;
                long lastEcho = getReadData(player).method_10537("SplashletOceanEchoTick");
                boolean canEcho = lastEcho == 0L || gameTime < lastEcho || (gameTime - lastEcho) >= echoCd;
                if (canEcho) {
                    // Examples of the vertical radius: 24 gives 16; 3 gives 2, which is raised to
                    // 4; 60 gives 40, which is capped at 32.
                    int horizontalRadius = cfg.splashletOceanEchoRadius;
                    // Two thirds of the horizontal radius, clamped to 4..32.
                    int verticalRadius = Math.max(4, Math.min(32, (int) Math.round(horizontalRadius * (2.0 / 3.0))));
                    class_2338 foundSecret = EchoConchItem.findClosestUnderwaterChestAt(
                            player.method_37908(), player.method_24515(), horizontalRadius, verticalRadius);
                    if (foundSecret != null) {
                        getWriteData(player).method_10544("SplashletOceanEchoTick", gameTime);
                        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                                ModSounds.SPLASHLET_POP.get(),
                                class_3419.field_15248, 0.8f, 1.5f);
                        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                                class_3417.field_26980, class_3419.field_15248, 0.6f, 1.8f);
                        if (player.method_37908() instanceof class_3218 sl) {
                            // The beam starts 1.2 above the player's position and runs toward the
                            // found chest, spawned only through the server level.
                            EchoConchItem.spawnExactTreasureBeamFromPos(
                                    sl, player.method_23317(), player.method_23318() + 1.2, player.method_23321(), foundSecret, false);
                        }
                    }
                }
            }
        }

        // Rustle Bun passive: sneaking keeps a short effect on; monsters targeting the player
        // drop their target when it starts.
        boolean hasRustleBun = cfg.enableRustleBunPerks
                && hasOnShoulder(player, "mossy_hopper:rustle_bun");
        // Persisted flag recording whether stealth was active on the previous tick; comparing it
        // with the current state finds where stealth starts and ends.
        boolean wasStealth = getReadData(player).method_10577("RustleBunStealthActive");
        // While sneaking, a 10-tick effect is refreshed every tick, so it lasts as long as
        // sneaking does.
        if (hasRustleBun && player.method_5715()) {
            // Short, refreshed effect while sneaking.
            player.method_6092(new class_1293(class_1294.field_5905, 10, 0, true, false, true));
            // Runs only where stealth starts, not every tick. It sets the flag, grants the
            // advancement, plays two sounds and clears the target of every monster in a 12-block
            // box that was targeting the player.
            if (!wasStealth) {
                getWriteData(player).method_10556("RustleBunStealthActive", true);
                ModAdvancements.grant(player, "autumn_cloak");
                player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                        ModSounds.RUSTLE_BUN_HOP.get(),
                        class_3419.field_15248, 0.7f, 1.4f);
                player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                        class_3417.field_28558, class_3419.field_15248, 0.8f, 1.2f);
                for (class_1588 m : player.method_37908()
                        .method_18467(class_1588.class,
                                player.method_5829().method_1014(12.0))) {
                    if (m.method_5968() == player) m.method_5980(null);
                }
            }
        } else if (wasStealth) {
            // Stopped sneaking or the buddy is gone: clear the effect.
            getWriteData(player).method_10556("RustleBunStealthActive", false);
            // Also reached when the perk is disabled or the Rustle Bun leaves the shoulder. The
            // flag is cleared and the effect removed at once instead of waiting for it to lapse.
            player.method_6016(class_1294.field_5905);
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_28559, class_3419.field_15248, 0.5f, 1.4f);
        }
    }

    public static void onBlockBreak(class_1937 level, class_1657 player,
                                    class_2338 pos, class_2680 state) {
        // Skipped for a missing player, on the client side, and when method_7337 holds for the
        // player.
        if (player == null || level.method_8608() || player.method_7337()) return;
        // Rustle Bun: chance of a bonus drop when breaking leaves.
        ModConfig cfg = ModConfig.get();
        float bonusChance = cfg.rustleBunLeavesBonusChance;
        // Two separate random rolls are made. The first gates the bonus by the configured chance,
        // so 0.1 gives a 10% chance per leaf block; the second picks the drop.
        if (cfg.enableRustleBunPerks && bonusChance > 0f && state.method_26164(class_3481.field_15503)
                && hasOnShoulder(player, "mossy_hopper:rustle_bun")
                && player.method_59922().method_43057() < bonusChance && level instanceof class_3218 sl) {
            float roll = player.method_59922().method_43057();
            class_1799 bonus;
            // The second roll splits as 40% first item, 30% second item with a count of 1 or 2
            // (method_43048(2) gives 0 or 1), 15% third item, and 15% one of two items chosen by a
            // coin flip.
            if (roll < 0.4f) bonus = new class_1799(class_1802.field_8279);
            else if (roll < 0.7f) bonus = new class_1799(class_1802.field_8600, 1 + player.method_59922().method_43048(2));
            else if (roll < 0.85f) bonus = new class_1799(class_1802.field_16998);
            else bonus = new class_1799(player.method_59922().method_43056()
                    ? class_1802.field_17516 : class_1802.field_17517);
            // The drop spawns at the centre of the broken block, and method_6988 is called on it
            // before it is added to the level.
            class_1542 drop = new class_1542(sl,
                    pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, bonus);
            drop.method_6988();
            sl.method_8649(drop);
            sl.method_8396(null, pos, ModSounds.RUSTLE_BUN_AMBIENT.get(),
                    class_3419.field_15245, 0.7f, 1.5f);
            sl.method_14199(class_2398.field_11211,
                    pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, 5, 0.25, 0.25, 0.25, 0.02);
        }
    }

    public static boolean onSnowballHitEntity(class_1680 snowball, class_3966 entityHit) {
        // Returns true when the hit was handled here. A snowball that is not the frost kind
        // hitting a Snow Puff becomes a frost snowball, and a frost snowball hitting any living
        // entity lands a frost hit.
        class_1799 stack = snowball.method_7495();
        if (!stack.method_31574(ModItems.FROST_SNOWBALL.get()) && entityHit.method_17782() instanceof SnowPuffEntity snowPuff) {
            // Effects, the drop and the advancement happen only on the server level, but the
            // snowball is removed and true returned on both sides.
            if (!snowPuff.method_37908().method_8608() && snowPuff.method_37908() instanceof class_3218 sl) {
                snowPuff.triggerBounce();
                snowPuff.method_5783(ModSounds.SNOW_PUFF_HOP.get(), 1.0f, 1.4f);
                snowPuff.method_5783(class_3417.field_14945, 1.0f, 1.2f);
                sl.method_14199(class_2398.field_28013, snowPuff.method_23317(), snowPuff.method_23318() + 0.35, snowPuff.method_23321(), 12, 0.2, 0.2, 0.2, 0.05);
                class_1799 frost = new class_1799(ModItems.FROST_SNOWBALL.get());
                class_1542 drop = new class_1542(
                        sl, snowPuff.method_23317(), snowPuff.method_23318() + 0.3, snowPuff.method_23321(), frost);
                drop.method_6988();
                if (snowball.method_24921() != null) {
                    // The drop is tossed toward the thrower, along the unit vector from the Snow
                    // Puff to the owner scaled to 0.25 in x and z, with a fixed 0.25 upward. With
                    // no owner it pops straight up.
                    class_243 dir = snowball.method_24921().method_19538()
                            .method_1020(snowPuff.method_19538()).method_1029().method_1021(0.25);
                    drop.method_18800(dir.field_1352, 0.25, dir.field_1350);
                } else {
                    drop.method_18800(0.0, 0.25, 0.0);
                }
                sl.method_8649(drop);
                // Only a server player thrower earns the advancement.
                if (snowball.method_24921() instanceof class_3222 sp) {
                    ModAdvancements.grant(sp, "frost_crafter");
                }
            }
            snowball.method_31472();
            return true;
        }
        if (stack.method_31574(ModItems.FROST_SNOWBALL.get()) && entityHit.method_17782() instanceof class_1309 target) {
            if (!target.method_37908().method_8608()) {
                // On the server side, the target takes 3.0 damage credited to the snowball and its
                // owner and gets a 60-tick effect at amplifier 1. Frozen ticks are raised to at
                // least 140, without lowering a larger value.
                target.method_5643(snowball.method_48923().method_48811(snowball, snowball.method_24921()), 3.0f);
                target.method_6092(new class_1293(class_1294.field_5909, 60, 1));
                target.method_32317(Math.max(target.method_32312(), 140));
                target.method_37908().method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(),
                        class_3417.field_15081, class_3419.field_15248, 0.6f, 1.8f);
                if (target.method_37908() instanceof class_3218 sl) {
                    sl.method_14199(class_2398.field_28013, target.method_23317(), target.method_23318() + target.method_17682() * 0.5, target.method_23321(), 20, 0.3, 0.3, 0.3, 0.1);
                }
            }
            // True is returned on the client as well, so the hit counts as handled on both sides.
            return true;
        }
        return false;
    }

    public static void onSnowballHit(class_1680 snowball, class_239 hitResult) {
        // Returns at once for entity hit results, so only other kinds of hit get the burst below.
        if (hitResult instanceof class_3966) return;
        class_1799 stack = snowball.method_7495();
        // Only frost snowballs burst, with 15 particles and a sound at the impact point, and only
        // on the server level.
        if (stack.method_31574(ModItems.FROST_SNOWBALL.get())) {
            if (!snowball.method_37908().method_8608() && snowball.method_37908() instanceof class_3218 sl) {
                sl.method_14199(class_2398.field_28013, snowball.method_23317(), snowball.method_23318(), snowball.method_23321(), 15, 0.2, 0.2, 0.2, 0.08);
                sl.method_43128(null, snowball.method_23317(), snowball.method_23318(), snowball.method_23321(),
                        class_3417.field_15081, class_3419.field_15248, 0.4f, 2.0f);
            }
        }
    }

    public static boolean onRightClickBlock(class_1657 player, class_1937 level, class_1268 hand,
                                             class_3965 hitResult) {
        if (player == null) return false;
        // Independent of the shoulder logic below. A server click with hand class_1268.field_5808
        // on either of two block kinds calms every bee within the configured radius of the clicked
        // block, if the player has Petallet protection. It does not decide the return value.
        if (!level.method_8608() && hand == class_1268.field_5808 && ModConfig.get().enablePetalletPerks) {
            class_2680 clickedBlock = level.method_8320(hitResult.method_17777());
            if (clickedBlock.method_27852(class_2246.field_20421) || clickedBlock.method_27852(class_2246.field_20422)) {
                if (hasPetalletProtection(player)) {
                    double beeRadius = ModConfig.get().petalletBeeCalmRadius;
                    List<class_4466> bees = level.method_18467(
                            class_4466.class,
                            new class_238(hitResult.method_17777()).method_1014(beeRadius));
                    for (class_4466 b : bees) {
                        b.method_5980(null);
                        b.method_29514(0);
                        b.method_29513(null);
                    }
                }
            }
        }
        // The rest needs the player sneaking with an empty stack from method_6047; otherwise the
        // method returns false.
        if (!player.method_5715() || !player.method_6047().method_7960()) return false;
        long gameTime = level.method_8510();

        class_2487 left = player.method_7356();
        class_2487 right = player.method_7308();
        boolean hasLeft = isModShoulderEntity(left.method_10558("id"));
        boolean hasRight = isModShoulderEntity(right.method_10558("id"));
        // The client reads no stamps and uses 0. On the server, the stored dismount time lets a
        // later call in the same tick still return true after the riders were dropped, instead of
        // falling through to the Toy Ball recall.
        long lastDismountTime = level.method_8608() ? 0L : getReadData(player).method_10537("LastModShoulderDismountTime");
        if (hasLeft || hasRight || (!level.method_8608() && gameTime == lastDismountTime)) {
            long lastMountTime = level.method_8608() ? 0L : getReadData(player).method_10537("LastModShoulderMountTime");
            // Grace period: ignore the click within 10 ticks of mounting.
            boolean justMounted = !level.method_8608() && (gameTime - lastMountTime) <= 10L && gameTime >= lastMountTime;
            // Example: after a mount at tick 500, a click at 508 returns false and leaves the
            // riders, while a click at 511 dismounts them. A mount stamp later than now does not
            // count.
            if (justMounted) return false;
            // Only the server, with that one hand, actually dismounts. The dismount time is stored
            // before safeRemoveEntitiesOnShoulder empties the shoulders, so the same-tick check
            // above still matches.
            if ((hasLeft || hasRight) && !level.method_8608() && hand == class_1268.field_5808) {
                getWriteData(player).method_10544("LastModShoulderDismountTime", level.method_8510());
                safeRemoveEntitiesOnShoulder(player);
            }
            // True is also returned for the other hand and on the client while riders are present,
            // consuming the click without dismounting.
            return true;
        }
        // No mod shoulder rider: sneak-use with an empty hand recalls nearby Toy Balls.
        if (!level.method_8608() && hand == class_1268.field_5808) {
            // Reached only with no mod rider and no dismount on this same tick.
            recallNearbyToyBalls(level, player);
        }
        return false;
    }

    /**
     * Calls back every live Toy Ball within whistle range of the player.
     */
    public static void recallNearbyToyBalls(class_1937 level, class_1657 player) {
        // Finds live Toy Balls inside the player's box grown by whistleRange. One sound plays for
        // the whole group and recallToPlayer is called on each ball; an empty list does nothing.
        double range = ModConfig.get().whistleRange;
        List<ToyBallEntity> balls = level.method_8390(
                ToyBallEntity.class,
                player.method_5829().method_1014(range),
                class_1297::method_5805
        );
        if (!balls.isEmpty()) {
            level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_14989.comp_349(),
                    class_3419.field_15248, 0.9f, 1.8f);
            for (ToyBallEntity ball : balls) {
                ball.recallToPlayer(player);
            }
        }
    }

    /** True if a Petallet is on the player's shoulder or a tamed Petallet owned by the player is within 12 blocks. */
    private static boolean hasPetalletProtection(class_1657 player) {
        // The shoulder check comes first, so the box search runs only when no Petallet rides. The
        // filter needs the Petallet alive, with method_6181 true and method_6171 true for this
        // player.
        if (hasOnShoulder(player, "mossy_hopper:petallet")) return true;
        List<PetalletEntity> petallets = player.method_37908().method_8390(
                PetalletEntity.class,
                player.method_5829().method_1014(12.0),
                p -> p.method_5805() && p.method_6181() && p.method_6171(player));
        return !petallets.isEmpty();
    }
}
