/*
 * Grants players perks based on which of the mod's creatures ride their shoulders, and also
 * handles snowball hits and sneak-clicks on blocks. A rider is recognised by the "id" string in
 * the player's left or right shoulder tag, through hasOnShoulder. Damage is cancelled in
 * onLivingAttack, buffs and cooldown abilities run in onPlayerTick, and each cooldown is a
 * game-time long kept in the player's persistent data. Reflection helpers reach Player members by
 * name and cache the looked-up Method and Field handles in static fields, so each name is resolved
 * once. onRightClickBlock either recalls toy balls or unseats riders through
 * safeRemoveEntitiesOnShoulder, which back-dates the shoulder timer before it calls the removal
 * method.
 */
package com.ixdanor.event;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "mossy_hopper")
public class ModForgeEvents {

    /**
     * Cached handle for the player's no-argument removal method, filled by
     * safeRemoveEntitiesOnShoulder on first use. It stays null if both name lookups throw, so the
     * next call tries the lookup again.
     */
    private static Method removeShoulderMethod = null;
    /**
     * Shared by keepShoulderRider and safeRemoveEntitiesOnShoulder: whichever runs first resolves
     * it and the other reuses it. It is written with setLong, so the target field has to be a
     * long.
     */
    private static Field shoulderTimeField = null;
    /**
     * Cached handle for the left-shoulder setter; setShoulderEntity fills it the first time it is
     * called with left set to true.
     */
    private static Method setShoulderLeftMethod = null;
    /**
     * Cached handle for the right-shoulder setter; filled the first time setShoulderEntity is
     * called with left set to false.
     */
    private static Method setShoulderRightMethod = null;
    
    /**
     * Safe way to sit entities on player shoulders via reflection bypass.
     */
    public static boolean setShoulderEntity(net.minecraft.world.entity.player.Player player, net.minecraft.nbt.CompoundTag tag, boolean left) {
        try {
            // Picks the cached handle for the requested side. Null means this side has not been
            // resolved yet, so the lookup below runs.
            java.lang.reflect.Method method = left ? setShoulderLeftMethod : setShoulderRightMethod;
            if (method == null) {
                String methodName = left ? "setShoulderEntityLeft" : "setShoulderEntityRight";
                // This second name is tried only when the first lookup throws
                // NoSuchMethodException.
                String srgName = left ? "m_36362_" : "m_36364_";
                try {
                    // getDeclaredMethod searches only methods declared on Player itself, and the
                    // single parameter type has to be exactly CompoundTag.
                    method = net.minecraft.world.entity.player.Player.class.getDeclaredMethod(methodName, net.minecraft.nbt.CompoundTag.class);
                } catch (NoSuchMethodException e) {
                    method = net.minecraft.world.entity.player.Player.class.getDeclaredMethod(srgName, net.minecraft.nbt.CompoundTag.class);
                }
                // Made accessible before it is cached, so every later call can invoke the stored
                // handle directly.
                method.setAccessible(true);
                if (left) {
                    setShoulderLeftMethod = method;
                } else {
                    setShoulderRightMethod = method;
                }
            }
            // The tag is passed as the only argument. An exception thrown inside the target method
            // comes back wrapped and is caught by the handler below.
            method.invoke(player, tag);
            // Returns true only when the invoke finished without throwing.
            return true;
        } catch (Exception e) {
            // Any failure, including both lookups failing, is logged with its message and reported
            // as false. No handle is cached in that case, so the next call retries.
            com.ixdanor.IxdaNor.LOGGER.warn("Failed to set shoulder entity: {}", e.getMessage());
            return false;
        }
    }

    /**
     * Safe way to keep a shoulder rider from despawning.
     * Updates the player's internal timeEntitySatOnShoulder tick counter via reflection.
     */
    public static void setShoulderTime(net.minecraft.world.entity.player.Player player) {
        // Delegates to keepShoulderRider and has exactly the same effect.
        keepShoulderRider(player);
    }
    /**
     * Keeps shoulder riders from despawning by resetting the despawn timer.
     * Safely handles missing or renamed fields across Minecraft versions.
     */
    public static void keepShoulderRider(net.minecraft.world.entity.player.Player player) {
        try {
            // Lazy lookup: the first name is tried, and the second only if NoSuchFieldException is
            // thrown.
            if (shoulderTimeField == null) {
                try {
                    shoulderTimeField = net.minecraft.world.entity.player.Player.class.getDeclaredField("timeEntitySatOnShoulder");
                } catch (NoSuchFieldException e) {
                    // Fall back to the SRG field name
                    shoulderTimeField = net.minecraft.world.entity.player.Player.class.getDeclaredField("f_36109_");
                }
                shoulderTimeField.setAccessible(true);
            }
            // Writes the current game time into the timer, so the rider reads as having just sat
            // down. For example, at game time 12000 the field becomes 12000.
            shoulderTimeField.setLong(player, player.level().getGameTime());
        } catch (Exception e) {
            // Silently ignored; the shoulder timer is simply not refreshed
        }
    }

    /**
     * Unseats both shoulder riders in two ordered steps: the shared timer is back-dated first,
     * then the player's own removal method is called by reflection. The timer write has to come
     * before the invoke, because the existing comment ties removal to the timer being old enough.
     */
    public static void safeRemoveEntitiesOnShoulder(net.minecraft.world.entity.player.Player player) {
        try {
            // Same lazy lookup as in keepShoulderRider; whichever of the two methods runs first
            // caches the field for the other.
            if (shoulderTimeField == null) {
                try {
                    shoulderTimeField = net.minecraft.world.entity.player.Player.class.getDeclaredField("timeEntitySatOnShoulder");
                } catch (NoSuchFieldException e) {
                    shoulderTimeField = net.minecraft.world.entity.player.Player.class.getDeclaredField("f_36109_");
                }
                shoulderTimeField.setAccessible(true);
            }
            // Back-date the timer by 40 ticks so the removal check passes
            shoulderTimeField.setLong(player, player.level().getGameTime() - 40L);

            // The removal method is resolved once, with the same first-name-then-fallback order as
            // the other lookups.
            if (removeShoulderMethod == null) {
                try {
                    removeShoulderMethod = net.minecraft.world.entity.player.Player.class.getDeclaredMethod("removeEntitiesOnShoulder");
                } catch (NoSuchMethodException e) {
                    removeShoulderMethod = net.minecraft.world.entity.player.Player.class.getDeclaredMethod("m_36328_");
                }
                removeShoulderMethod.setAccessible(true);
            }
            // Invoked with no arguments, on this player only.
            removeShoulderMethod.invoke(player);
        } catch (Exception e) {
            // Failures are logged and swallowed. If the removal step fails, the timer may already
            // have been back-dated by the step above.
            com.ixdanor.IxdaNor.LOGGER.warn("Failed to invoke removeEntitiesOnShoulder: {}", e.getMessage());
        }
    }

    /**
     * Matches any id in the mod's namespace, and returns false for null. For example,
     * "mossy_hopper:snow_puff" gives true and "minecraft:parrot" gives false.
     */
    private static boolean isModShoulderEntity(String id) {
        return id != null && id.startsWith("mossy_hopper:");
    }

    /**
     * Compares entityId exactly against each shoulder's "id" string and returns true if either
     * side matches, so a creature on both shoulders counts the same as one. entityId must not be
     * null, since equals is called on it.
     */
    public static boolean hasOnShoulder(Player player, String entityId) {
        String left = player.getShoulderEntityLeft().getString("id");
        String right = player.getShoulderEntityRight().getString("id");
        return entityId.equals(left) || entityId.equals(right);
    }

    /**
     * MOSSY HOPPER SWEET BERRY IMMUNITY:
     * A Mossy Hopper sitting on your shoulders makes your skin impervious to sweet berry bush pricks.
     */
    @SubscribeEvent
    public static void onLivingAttack(net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent event) {
        // Only players are handled; damage to other living entities passes through untouched. The
        // checks below do not return early, so a cancelled event still goes through the later
        // blocks, which can only cancel it again.
        if (event.getEntity() instanceof Player player) {
            // MOSSY HOPPER BERRY SHIELD
            if (event.getSource().is(net.minecraft.world.damagesource.DamageTypes.SWEET_BERRY_BUSH)) {
                // Bush damage is cancelled only while the hopper creature rides a shoulder.
                if (hasOnShoulder(player, "mossy_hopper:mossy_hopper")) {
                    event.setCanceled(true);
                }
            }

            // FROSTBITE IMMUNITY (Snow Puff sitting on shoulder)
            if (event.getSource().is(net.minecraft.world.damagesource.DamageTypes.FREEZE)) {
                // Freeze damage is cancelled only while the snow puff rides a shoulder;
                // onPlayerTick also clears frozen ticks for the same rider.
                if (hasOnShoulder(player, "mossy_hopper:snow_puff")) {
                    event.setCanceled(true);
                }
            }

            // PEBBLE PUP ARMOR
            // Pebble Pup absorbs heavy/blunt physical hits (falling dripstone, stalagmites and falling blocks)
            if (hasOnShoulder(player, "mossy_hopper:pebble_pup")) {
                // Any one of the three falling or spike damage types is blocked; every other
                // damage source reaches the player normally even with the pup on a shoulder.
                if (event.getSource().is(net.minecraft.world.damagesource.DamageTypes.FALLING_STALACTITE) ||
                    event.getSource().is(net.minecraft.world.damagesource.DamageTypes.FALLING_BLOCK) ||
                    event.getSource().is(net.minecraft.world.damagesource.DamageTypes.STALAGMITE)) {
                    event.setCanceled(true);
                    // Passing null as the player makes the sound go to everyone nearby, including
                    // this player.
                    player.level().playSound(null, player.getX(), player.getY(), player.getZ(), net.minecraft.sounds.SoundEvents.ANVIL_LAND, net.minecraft.sounds.SoundSource.PLAYERS, 0.4f, 1.8f);
                    player.level().playSound(null, player.getX(), player.getY(), player.getZ(), com.ixdanor.registry.ModSounds.PEBBLE_PUP_HOP.get(), net.minecraft.sounds.SoundSource.PLAYERS, 0.8f, 1.6f);
                    // Particles are sent only when the level is a ServerLevel, since sendParticles
                    // exists only there.
                    if (player.level() instanceof net.minecraft.server.level.ServerLevel serverLevel) {
                        // Twelve stone-block particles appear 1.8 above the player's feet, spread
                        // 0.2 on each axis.
                        serverLevel.sendParticles(new net.minecraft.core.particles.BlockParticleOption(net.minecraft.core.particles.ParticleTypes.BLOCK, net.minecraft.world.level.block.Blocks.STONE.defaultBlockState()), 
                            player.getX(), player.getY() + 1.8, player.getZ(), 12, 0.2, 0.2, 0.2, 0.05);
                    }
                }
            }

            // FALL DAMAGE PROTECTION (Petallet on shoulder)
            if (hasOnShoulder(player, "mossy_hopper:petallet")) {
                // Fall damage is cancelled with a petallet on a shoulder; onPlayerTick adds a
                // slow-falling parachute for longer falls.
                if (event.getSource().is(net.minecraft.world.damagesource.DamageTypes.FALL)) {
                    event.setCanceled(true);
                }
            }

            // SPLASHLET WATER PROTECTION
            if (event.getSource().is(net.minecraft.world.damagesource.DamageTypes.DROWN)) {
                // Drowning damage is cancelled with a splashlet on a shoulder; onPlayerTick also
                // gives water breathing for the same rider.
                if (hasOnShoulder(player, "mossy_hopper:splashlet")) {
                    event.setCanceled(true);
                }
            }

            // PETALLET BEE TRUCE
            if (event.getSource().getEntity() instanceof Bee bee) {
                // The cheap shoulder check runs first. The entity search below runs only when no
                // petallet rides a shoulder.
                boolean beeSafe = hasOnShoulder(player, "mossy_hopper:petallet");
                if (!beeSafe) {
                    // Only living, tamed petallets owned by this player, within a box grown 12
                    // blocks on every side, count; other players' pets do not.
                    List<com.ixdanor.entity.custom.PetalletEntity> petallets = player.level().getEntitiesOfClass(
                        com.ixdanor.entity.custom.PetalletEntity.class, player.getBoundingBox().inflate(12.0), p -> p.isAlive() && p.isTame() && p.isOwnedBy(player)
                    );
                    beeSafe = !petallets.isEmpty();
                }

                if (beeSafe) {
                    // Besides cancelling the hit, the bee's current target and stored anger are
                    // cleared, so it stops pursuing the player.
                    event.setCanceled(true);
                    bee.setTarget(null);
                    bee.setRemainingPersistentAngerTime(0);
                    bee.setPersistentAngerTarget(null);
                }
            }
        }
    }

    /**
     * SNOW PUFF POWDER SNOW WALK & SWIM:
     * Snow Puff on shoulders imbues the wearer with the ability to walk safely on powder snow without sinking.
     */
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        // The snow-walk block below runs before the side check at the server-only section, so it
        // runs on both client and server. Everything after that check runs only on the server.
        Player player = event.getEntity();
        
        // SNOW PUFF POWDER SNOW WALK & SWIM:
        // Keeps the player from sinking into powder snow.
        if (hasOnShoulder(player, "mossy_hopper:snow_puff")) {
            if (player.getTicksFrozen() > 0) {
                // Any amount of freezing is wiped every tick while the snow puff rides.
                player.setTicksFrozen(0); // Instantly thaw out all freezing/frostbite accumulation
            }

            // Both the block at the feet and the block below are read, so standing on top of
            // powder snow counts as well as standing inside it.
            net.minecraft.core.BlockPos posFeet = player.blockPosition();
            net.minecraft.world.level.block.state.BlockState stateFeet = player.level().getBlockState(posFeet);
            net.minecraft.world.level.block.state.BlockState stateBelow = player.level().getBlockState(posFeet.below());

            if (stateFeet.is(net.minecraft.world.level.block.Blocks.POWDER_SNOW) || stateBelow.is(net.minecraft.world.level.block.Blocks.POWDER_SNOW)) {
                // Fall distance is reset and the player is marked on the ground on every tick
                // spent in or on powder snow.
                player.resetFallDistance();
                player.setOnGround(true);
                // Holding sneak skips the lift, so the player can still sink deliberately.
                if (stateFeet.is(net.minecraft.world.level.block.Blocks.POWDER_SNOW) && !player.isShiftKeyDown()) {
                    net.minecraft.world.phys.Vec3 mot = player.getDeltaMovement();
                    if (mot.y < 0.0) {
                        // Only downward motion is changed. Because y is negative, max(y, 0.05) is
                        // always 0.05, so a fall becomes a slight rise; for example, y = -0.3
                        // becomes 0.05.
                        player.setDeltaMovement(mot.x, Math.max(mot.y, 0.05), mot.z);
                    }
                }
            }
        }

        if (!player.level().isClientSide()) {
            // Read once here and used as the clock for every cooldown below.
            long gameTime = player.level().getGameTime();

            // Any creature in the mod's namespace on either shoulder counts here, not just one
            // species.
            boolean hasLeft = isModShoulderEntity(player.getShoulderEntityLeft().getString("id"));
            boolean hasRight = isModShoulderEntity(player.getShoulderEntityRight().getString("id"));
            if (hasLeft || hasRight) {
                if (player instanceof ServerPlayer sp) {
                    // The grant call repeats on every tick while any mod rider is on a shoulder.
                    com.ixdanor.advancement.ModAdvancements.grant(sp, "shoulder_buddy");
                }
                // Allow Petallet leaping & Splashlet diving without despawning!
                boolean hasPetallet = hasOnShoulder(player, "mossy_hopper:petallet");
                boolean hasSplashlet = hasOnShoulder(player, "mossy_hopper:splashlet");
                // While the fall is still short, keep the rider on the shoulder
                if (hasPetallet || hasSplashlet || player.fallDistance < 2.5f) {
                    keepShoulderRider(player);
                }
            }

            // MOSSY HOPPER ACTIVE EFFECTS:
            if (hasOnShoulder(player, "mossy_hopper:mossy_hopper")) {
                // Sweet berry bush speed boost
                net.minecraft.world.level.block.state.BlockState stateAtFeet = player.level().getBlockState(player.blockPosition());
                if (stateAtFeet.is(net.minecraft.world.level.block.Blocks.SWEET_BERRY_BUSH)) {
                    player.addEffect(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.MOVEMENT_SPEED, 5, 0, false, false, false));
                }

                // Dark cavern night vision
                int light = player.level().getMaxLocalRawBrightness(player.blockPosition());
                // Darkness means raw brightness of 5 or less. Night vision is renewed to 240 ticks
                // every dark tick, so it lingers up to 240 ticks after reaching light.
                if (light <= 5) {
                    player.addEffect(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.NIGHT_VISION, 240, 0, false, false, false));
                    // A glow particle appears every 16th tick, placed up to 0.2 blocks off centre
                    // on x and z.
                    if (player.tickCount % 16 == 0) {
                        if (player.level() instanceof net.minecraft.server.level.ServerLevel serverLevel) {
                            serverLevel.sendParticles(net.minecraft.core.particles.ParticleTypes.GLOW,
                                player.getX() + (player.getRandom().nextDouble() - 0.5) * 0.4,
                                player.getY() + 1.45, // Spawns gracefully above the shoulder where the baby's glowing head pops up
                                player.getZ() + (player.getRandom().nextDouble() - 0.5) * 0.4,
                                1, 0, 0.01, 0, 0);
                        }
                    }
                }
            }

            // SANDY DUSTBUNNY EFFECTS
            if (hasOnShoulder(player, "mossy_hopper:sandy_dustbunny")) {
                // Reads the feet block and the block below, so standing on top of soul sand or mud
                // counts too.
                net.minecraft.core.BlockPos posFeet = player.blockPosition();
                net.minecraft.world.level.block.state.BlockState stateFeet = player.level().getBlockState(posFeet);
                net.minecraft.world.level.block.state.BlockState stateBelow = player.level().getBlockState(posFeet.below());
                
                if (stateFeet.is(net.minecraft.world.level.block.Blocks.SOUL_SAND) || stateFeet.is(net.minecraft.world.level.block.Blocks.MUD) ||
                    stateBelow.is(net.minecraft.world.level.block.Blocks.SOUL_SAND) || stateBelow.is(net.minecraft.world.level.block.Blocks.MUD)) {
                    // Speed level II, since the amplifier is 1, for 8 ticks; it is reapplied every
                    // tick on these blocks.
                    player.addEffect(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.MOVEMENT_SPEED, 8, 1, false, false, false));
                    // Dust particles appear on every 6th tick only.
                    if (player.tickCount % 6 == 0 && player.level() instanceof net.minecraft.server.level.ServerLevel serverLevel) {
                        serverLevel.sendParticles(new net.minecraft.core.particles.BlockParticleOption(net.minecraft.core.particles.ParticleTypes.FALLING_DUST, net.minecraft.world.level.block.Blocks.SAND.defaultBlockState()), 
                            player.getX(), player.getY() + 0.05, player.getZ(), 2, 0.1, 0.0, 0.1, 0.0);
                    }
                }

                // SUSPICIOUS RELIC SNIFFING: Every 40 ticks, scan nearby suspicious sand and gravel
                if (player.tickCount % 40 == 0) {
                    // betweenClosed includes both corners, so the scan covers 17 by 9 by 17, or
                    // 2601 blocks, and stops at the first suspicious block found.
                    net.minecraft.core.BlockPos origin = player.blockPosition();
                    boolean foundRelic = false;
                    for (net.minecraft.core.BlockPos pos : net.minecraft.core.BlockPos.betweenClosed(origin.offset(-8, -4, -8), origin.offset(8, 4, 8))) {
                        net.minecraft.world.level.block.state.BlockState s = player.level().getBlockState(pos);
                        if (s.is(net.minecraft.world.level.block.Blocks.SUSPICIOUS_SAND) || s.is(net.minecraft.world.level.block.Blocks.SUSPICIOUS_GRAVEL)) {
                            foundRelic = true;
                            break;
                        }
                    }
                    if (foundRelic) {
                        if (player.level() instanceof net.minecraft.server.level.ServerLevel serverLevel) {
                            serverLevel.sendParticles(net.minecraft.core.particles.ParticleTypes.WAX_OFF, player.getX(), player.getY() + 1.35, player.getZ(), 2, 0.15, 0.15, 0.15, 0.05);
                        }
                        // The cue plays on every 40-tick scan for as long as a relic stays in
                        // range.
                        player.level().playSound(null, player.getX(), player.getY(), player.getZ(), com.ixdanor.registry.ModSounds.DUSTBUNNY_HOP.get(), net.minecraft.sounds.SoundSource.PLAYERS, 0.4f, 1.8f);
                    }
                }

                // CACTUS DEFENSIVE FIELD
                if (player.tickCount % 10 == 0) {
                    // The cooldown stamp lives in persistent data under this key.
                    net.minecraft.nbt.CompoundTag tag = player.getPersistentData();
                    long lastPoke = tag.getLong("DustbunnyCactusPokeTick");
                    // Fires when more than 70 ticks have passed, no stamp is stored, or the stamp
                    // is ahead of the clock. For example, with a stamp of 1000, tick 1071 fires
                    // and tick 1070 does not.
                    if (gameTime - lastPoke > 70 || lastPoke == 0 || gameTime < lastPoke) {
                        // Only living monsters not allied with the player, inside the player's box
                        // grown 2.2 blocks, are candidates.
                        List<net.minecraft.world.entity.monster.Monster> monsters = player.level().getEntitiesOfClass(
                                net.minecraft.world.entity.monster.Monster.class, player.getBoundingBox().inflate(2.2),
                                m -> m.isAlive() && !m.isAlliedTo(player));
                        net.minecraft.world.phys.Vec3 look = player.getLookAngle();
                        for (net.minecraft.world.entity.monster.Monster monster : monsters) {
                            // The direction is normalised in 3D, but only x and z enter the dot
                            // product with the look vector. A value below -0.2 means the monster
                            // is behind the player: looking toward +z, a monster straight behind
                            // gives -1 and one straight to the side gives 0.
                            net.minecraft.world.phys.Vec3 toMonster = monster.position().subtract(player.position()).normalize();
                            double dot = toMonster.x * look.x + toMonster.z * look.z;
                            if (dot < -0.2) {
                                // The stamp is written only when a monster is actually poked, so
                                // ticks with nothing behind the player do not start the cooldown.
                                tag.putLong("DustbunnyCactusPokeTick", gameTime);
                                monster.hurt(player.damageSources().thorns(player), 1.0F);
                                // Knockback pushes opposite to the given x and z, so passing the
                                // negated direction drives the monster away from the player.
                                monster.knockback(0.4, -toMonster.x, -toMonster.z);
                                player.level().playSound(null, player.getX(), player.getY(), player.getZ(), net.minecraft.sounds.SoundEvents.THORNS_HIT, net.minecraft.sounds.SoundSource.PLAYERS, 0.8f, 1.5f);
                                if (player.level() instanceof net.minecraft.server.level.ServerLevel serverLevel) {
                                    serverLevel.sendParticles(net.minecraft.core.particles.ParticleTypes.CRIT, monster.getX(), monster.getY() + monster.getBbHeight() * 0.5, monster.getZ(), 6, 0.2, 0.2, 0.2, 0.1);
                                }
                                // At most one monster is poked per cooldown.
                                break;
                            }
                        }
                    }
                }
            }

            if (hasOnShoulder(player, "mossy_hopper:snow_puff")) {
                net.minecraft.core.BlockPos posFeet = player.blockPosition();
                net.minecraft.world.level.block.state.BlockState stateFeet = player.level().getBlockState(posFeet);
                net.minecraft.world.level.block.state.BlockState stateBelow = player.level().getBlockState(posFeet.below());
                if (stateFeet.is(net.minecraft.world.level.block.Blocks.POWDER_SNOW) || stateBelow.is(net.minecraft.world.level.block.Blocks.POWDER_SNOW)) {
                    // Snowflakes appear every 4th tick while in or on powder snow.
                    if (player.tickCount % 4 == 0 && player.level() instanceof net.minecraft.server.level.ServerLevel serverLevel) {
                        serverLevel.sendParticles(net.minecraft.core.particles.ParticleTypes.SNOWFLAKE, player.getX(), player.getY() + 0.05, player.getZ(), 2, 0.1, 0.0, 0.1, 0.0);
                    }
                }
                if (player.isOnFire() || player.getRemainingFireTicks() > 0) {
                    net.minecraft.nbt.CompoundTag tag = player.getPersistentData();
                    long lastExtinguish = tag.getLong("SnowPuffExtinguishTick");
                    // The same three-way cooldown test, with 2400 ticks. For example, after an
                    // extinguish at tick 5000, burning at tick 7000 is left alone, while burning
                    // at tick 7401 is put out.
                    if (gameTime - lastExtinguish > 2400 || lastExtinguish == 0 || gameTime < lastExtinguish) {
                        tag.putLong("SnowPuffExtinguishTick", gameTime);
                        // The fire is cleared and the stamp set before any sound plays, so a
                        // burning player is put out at most once per cooldown.
                        player.clearFire();
                        if (player instanceof ServerPlayer sp2) {
                            com.ixdanor.advancement.ModAdvancements.grant(sp2, "cold_shower");
                        }
                        player.level().playSound(null, player.getX(), player.getY(), player.getZ(), net.minecraft.sounds.SoundEvents.FIRE_EXTINGUISH, net.minecraft.sounds.SoundSource.PLAYERS, 1.0f, 1.0f);
                        player.level().playSound(null, player.getX(), player.getY(), player.getZ(), com.ixdanor.registry.ModSounds.SNOW_PUFF_HURT.get(), net.minecraft.sounds.SoundSource.PLAYERS, 0.9f, 1.6f);
                        if (player.level() instanceof net.minecraft.server.level.ServerLevel serverLevel) {
                            serverLevel.sendParticles(net.minecraft.core.particles.ParticleTypes.SNOWFLAKE, player.getX(), player.getY() + 1.0, player.getZ(), 35, 0.5, 0.5, 0.5, 0.1);
                            serverLevel.sendParticles(net.minecraft.core.particles.ParticleTypes.POOF, player.getX(), player.getY() + 1.0, player.getZ(), 15, 0.4, 0.4, 0.4, 0.05);
                        }
                    }
                }
            }

            // ─── BOG CLEANSE BUFF: Poison cleansing with a 90s cooldown ───────────────
            if (hasOnShoulder(player, "mossy_hopper:bog_buddy")) {
                // The cleanse runs only while poison is active, and the cooldown starts only when
                // it actually removes poison.
                if (player.hasEffect(net.minecraft.world.effect.MobEffects.POISON)) {
                    net.minecraft.nbt.CompoundTag tag = player.getPersistentData();
                    long lastFilter = tag.getLong("BogBuddyFilterTick");
                    // 1800 ticks is 90 seconds at 20 ticks per second. For example, a cleanse at
                    // tick 4000 blocks the next one until tick 5801.
                    if (gameTime - lastFilter > 1800 || lastFilter == 0 || gameTime < lastFilter) {
                        tag.putLong("BogBuddyFilterTick", gameTime);
                        player.removeEffect(net.minecraft.world.effect.MobEffects.POISON);
                        player.level().playSound(null, player.getX(), player.getY(), player.getZ(), net.minecraft.sounds.SoundEvents.SLIME_BLOCK_BREAK, net.minecraft.sounds.SoundSource.PLAYERS, 1.0f, 1.2f);
                        player.level().playSound(null, player.getX(), player.getY(), player.getZ(), com.ixdanor.registry.ModSounds.BOG_BUDDY_TAME.get(), net.minecraft.sounds.SoundSource.PLAYERS, 1.0f, 1.5f);
                        if (player.level() instanceof net.minecraft.server.level.ServerLevel serverLevel) {
                            serverLevel.sendParticles(net.minecraft.core.particles.ParticleTypes.BUBBLE_POP, player.getX(), player.getY() + 1.2, player.getZ(), 20, 0.4, 0.4, 0.4, 0.05);
                            serverLevel.sendParticles(net.minecraft.core.particles.ParticleTypes.EFFECT, player.getX(), player.getY() + 1.2, player.getZ(), 15, 0.3, 0.3, 0.3, 0.02);
                        }
                    }
                }

                // ─── BOG CLEANSE SWIM SPEED: Dolphin's speed/agility buff underwater (refreshes every 20 ticks) ─────
                if (player.isInWater()) {
                    if (player.tickCount % 20 == 0) {
                        // Lasts 60 ticks but is renewed every 20, so it never runs out while the
                        // player stays in water. The last flag shows its icon.
                        player.addEffect(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.DOLPHINS_GRACE, 60, 0, false, false, true));
                    }
                    // Bog-water dolphin particle tails when swimming
                    if (player.level() instanceof net.minecraft.server.level.ServerLevel serverLevel) {
                        // Trail particles need actual swimming, not just being in water, and
                        // appear every 4th tick.
                        if (player.isSwimming() && player.tickCount % 4 == 0) {
                            serverLevel.sendParticles(net.minecraft.core.particles.ParticleTypes.BUBBLE_POP, player.getX(), player.getY() + 0.1, player.getZ(), 2, 0.2, 0.1, 0.2, 0.02);
                            serverLevel.sendParticles(net.minecraft.core.particles.ParticleTypes.DOLPHIN, player.getX(), player.getY() + 0.5, player.getZ(), 1, 0.15, 0.15, 0.15, 0);
                        }
                    }
                }
            }

            // ─── PETAL BLOOM EFFECTS: Petallet shoulder passive visual + parachute fall check ─────────
            if (hasOnShoulder(player, "mossy_hopper:petallet")) {
                // Cherry petal trail particles while falling
                if (!player.onGround() && player.fallDistance > 0.5f) {
                    if (player.tickCount % 3 == 0 && player.level() instanceof net.minecraft.server.level.ServerLevel serverLevel) {
                        serverLevel.sendParticles(net.minecraft.core.particles.ParticleTypes.CHERRY_LEAVES,
                            player.getX() + (player.getRandom().nextDouble() - 0.5) * 0.4,
                            player.getY() + 0.6,
                            player.getZ() + (player.getRandom().nextDouble() - 0.5) * 0.4,
                            2, 0.1, 0.1, 0.1, 0.02);
                    }
                }

                // LUCKY PARACHUTE: If fall distance > 2.8 and ground is within 7 blocks, apply 4s Slow Falling and grant petal parachute advancement
                if (player.fallDistance > 2.8f && !player.hasEffect(net.minecraft.world.effect.MobEffects.SLOW_FALLING)) {
                    net.minecraft.core.BlockPos pPos = player.blockPosition();
                    boolean groundNearby = false;
                    // Checks the seven blocks below the player's block. Any non-air block, water
                    // included, counts as ground.
                    for (int dy = 1; dy <= 7; dy++) {
                        if (!player.level().getBlockState(pPos.below(dy)).isAir()) {
                            groundNearby = true;
                            break;
                        }
                    }

                    if (groundNearby) {
                        player.addEffect(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.SLOW_FALLING, 80, 0, false, false, true));
                        if (player instanceof ServerPlayer sPlayer) {
                            com.ixdanor.advancement.ModAdvancements.grant(sPlayer, "petal_parachute");
                        }
                        player.resetFallDistance();
                        player.level().playSound(null, player.getX(), player.getY(), player.getZ(), com.ixdanor.registry.ModSounds.PETALLET_HOP.get(), net.minecraft.sounds.SoundSource.PLAYERS, 0.9f, 1.6f);
                        if (player.level() instanceof net.minecraft.server.level.ServerLevel serverLevel) {
                            serverLevel.sendParticles(net.minecraft.core.particles.ParticleTypes.CHERRY_LEAVES, player.getX(), player.getY() + 1.0, player.getZ(), 16, 0.4, 0.4, 0.4, 0.08);
                        }
                    }
                }
            }

            // ─── BEE TRUCE EFFECTS: Hostile bees forget the player if a Petallet is on shoulders/nearby ───
            boolean hasPetalletNearby = hasOnShoulder(player, "mossy_hopper:petallet");
            if (!hasPetalletNearby && player.tickCount % 20 == 0) {
                java.util.List<com.ixdanor.entity.custom.PetalletEntity> petallets = player.level().getEntitiesOfClass(
                    com.ixdanor.entity.custom.PetalletEntity.class, player.getBoundingBox().inflate(12.0), p -> p.isAlive() && p.isTame() && p.isOwnedBy(player)
                );
                hasPetalletNearby = !petallets.isEmpty();
            }

            // Calming runs on every 10th tick. With only a nearby petallet the flag is true only
            // on 20th ticks, so calming then happens every 20 ticks.
            if (hasPetalletNearby && player.tickCount % 10 == 0) {
                // Matches living bees within 14 blocks that either target this player or hold this
                // player's UUID as their stored anger target.
                java.util.List<Bee> bees = player.level().getEntitiesOfClass(Bee.class, player.getBoundingBox().inflate(14.0),
                        b -> b.isAlive() && (b.getTarget() == player || (b.getPersistentAngerTarget() != null && b.getPersistentAngerTarget().equals(player.getUUID()))));
                for (Bee bee : bees) {
                    bee.setTarget(null);
                    bee.setRemainingPersistentAngerTime(0);
                    bee.setPersistentAngerTarget(null);
                    if (player.level() instanceof net.minecraft.server.level.ServerLevel serverLevel) {
                        serverLevel.sendParticles(net.minecraft.core.particles.ParticleTypes.HEART, bee.getX(), bee.getY() + 0.35, bee.getZ(), 1, 0.1, 0.1, 0.1, 0.0);
                    }
                }
            }

            // ─── SPLASHLET WATER EFFECTS: Shoulder passives (water breath, swim speed, bubble particles, Ocean Echo) ──────────
            if (hasOnShoulder(player, "mossy_hopper:splashlet")) {
                // Live passive: Water Breathing
                player.addEffect(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.WATER_BREATHING, 60, 0, false, false, true));

                // If in water or a bubble column
                if (player.isInWaterOrBubble()) {
                    // Both effects are renewed every tick to 60 ticks and show no icon.
                    player.addEffect(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.CONDUIT_POWER, 60, 0, false, false, false));
                    player.addEffect(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.DOLPHINS_GRACE, 60, 0, false, false, false));
                    
                    // Count ticks with eyes underwater to earn the 'Bubble Helm' advancement
                    if (player instanceof ServerPlayer sPlayer && player.isEyeInFluid(net.minecraft.tags.FluidTags.WATER)) {
                        net.minecraft.nbt.CompoundTag pdata = player.getPersistentData();
                        int diveTicks = pdata.getInt("SplashletDiveTicks") + 1;
                        pdata.putInt("SplashletDiveTicks", diveTicks);
                        if (diveTicks >= 60) {
                            com.ixdanor.advancement.ModAdvancements.grant(sPlayer, "bubble_helm");
                        }
                    } else {
                        player.getPersistentData().putInt("SplashletDiveTicks", 0);
                    }
                } else {
                    player.getPersistentData().putInt("SplashletDiveTicks", 0);
                }

                // Bubble particle stream flowing around the shoulders to show it's a Water-type!
                if (player.tickCount % 12 == 0) {
                    if (player.level() instanceof net.minecraft.server.level.ServerLevel serverLevel) {
                        serverLevel.sendParticles(net.minecraft.core.particles.ParticleTypes.BUBBLE_POP,
                            player.getX() + (player.getRandom().nextDouble() - 0.5) * 0.4,
                            player.getY() + 1.7, // Spawns above the shoulder rider where the baby's shell is drawn!
                            player.getZ() + (player.getRandom().nextDouble() - 0.5) * 0.4,
                            1, 0, 0.02, 0, 0);
                    }
                }

                // OCEAN ECHO: Every 50 ticks (~2.5 seconds) when in water, scan for nearby underwater chests
                if (player.isInWaterOrBubble() && player.tickCount % 50 == 0) {
                    net.minecraft.nbt.CompoundTag tag = player.getPersistentData();
                    long lastEcho = tag.getLong("SplashletOceanEchoTick");
                    // 15-second cooldown (300 ticks)
                    if (gameTime - lastEcho > 300 || lastEcho == 0 || gameTime < lastEcho) {
                        net.minecraft.core.BlockPos foundSecret = com.ixdanor.item.EchoConchItem.findClosestUnderwaterChestAt(player.level(), player.blockPosition(), 18, 12);
                        // A null result means no chest was found, so no cooldown starts and no cue
                        // plays.
                        if (foundSecret != null) {
                            tag.putLong("SplashletOceanEchoTick", gameTime);
                            player.level().playSound(null, player.getX(), player.getY(), player.getZ(), com.ixdanor.registry.ModSounds.SPLASHLET_POP.get(), net.minecraft.sounds.SoundSource.PLAYERS, 0.8f, 1.5f);
                            player.level().playSound(null, player.getX(), player.getY(), player.getZ(), net.minecraft.sounds.SoundEvents.AMETHYST_BLOCK_CHIME, net.minecraft.sounds.SoundSource.PLAYERS, 0.6f, 1.8f);
                            
                            if (player.level() instanceof net.minecraft.server.level.ServerLevel serverLevel) {
                                com.ixdanor.item.EchoConchItem.spawnExactTreasureBeamFromPos(
                                    serverLevel, player.getX(), player.getY() + 1.2, player.getZ(), foundSecret, false);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Snow Puff catches plain snowballs and drops a Frost Snowball;
     * Frost Snowballs damage, slow and freeze what they hit.
     */
    @SubscribeEvent
    public static void onProjectileImpact(net.neoforged.neoforge.event.entity.ProjectileImpactEvent event) {
        // Only snowball projectiles are handled; the stack inside the snowball decides which
        // branch runs.
        if (event.getProjectile() instanceof net.minecraft.world.entity.projectile.Snowball snowball) {
            net.minecraft.world.item.ItemStack stack = snowball.getItem();
            // If it's a regular snowball hitting the Snow Puff -> Trigger GLIDE CATCH!
            if (!stack.is(com.ixdanor.registry.ModItems.FROST_SNOWBALL.get())) {
                if (event.getRayTraceResult() instanceof net.minecraft.world.phys.EntityHitResult eHit) {
                    if (eHit.getEntity() instanceof com.ixdanor.entity.custom.SnowPuffEntity snowPuff) {
                        // Cancelling the impact and discarding the snowball stop the normal hit
                        // from reaching the snow puff.
                        event.setCanceled(true); // Cancel the normal impact

                        snowball.discard(); // Remove the snowball

                        // The bounce, sounds and drop happen only on the server, which also
                        // guarantees a ServerLevel for the particles.
                        if (!snowPuff.level().isClientSide() && snowPuff.level() instanceof net.minecraft.server.level.ServerLevel serverLevel) {
                            // Trigger Glide Bounce
                            snowPuff.triggerBounce();
                            snowPuff.playSound(com.ixdanor.registry.ModSounds.SNOW_PUFF_HOP.get(), 1.0f, 1.4f);
                            snowPuff.playSound(net.minecraft.sounds.SoundEvents.SNOW_PLACE, 1.0f, 1.2f);
                            serverLevel.sendParticles(net.minecraft.core.particles.ParticleTypes.SNOWFLAKE, snowPuff.getX(), snowPuff.getY() + 0.35, snowPuff.getZ(), 12, 0.2, 0.2, 0.2, 0.05);

                            // DROP A FROST SNOWBALL!
                            net.minecraft.world.item.ItemStack frost = new net.minecraft.world.item.ItemStack(com.ixdanor.registry.ModItems.FROST_SNOWBALL.get());
                            // The frost snowball item spawns 0.30 above the snow puff's feet.
                            net.minecraft.world.entity.item.ItemEntity drop = new net.minecraft.world.entity.item.ItemEntity(serverLevel, snowPuff.getX(), snowPuff.getY() + 0.30, snowPuff.getZ(), frost);
                            
                            // Slight hop upward turning towards the shooter!
                            if (snowball.getOwner() != null) {
                                // The direction is normalised in 3D before scaling, so a thrower
                                // high above gets a smaller sideways push. A thrower level and due
                                // east gives a velocity of 0.25, 0.25, 0.
                                net.minecraft.world.phys.Vec3 dir = snowball.getOwner().position().subtract(snowPuff.position()).normalize().scale(0.25);
                                drop.setDeltaMovement(dir.x, 0.25, dir.z);
                            } else {
                                // With no known thrower, the drop just hops straight up.
                                drop.setDeltaMovement(0, 0.25, 0);
                            }
                            // Nothing appears in the world until the entity is added here.
                            serverLevel.addFreshEntity(drop);
                        }
                    }
                }
            } else {
                // It is a Frost Snowball hitting something -> Apply Cryo Strikes Slowness & Damage!
                if (event.getRayTraceResult() instanceof net.minecraft.world.phys.EntityHitResult eHit
                        && eHit.getEntity() instanceof net.minecraft.world.entity.LivingEntity target) {
                    // This branch does not cancel the event, so the normal snowball impact still
                    // happens alongside the extra effects.
                    if (!target.level().isClientSide()) {
                        // Do force damage
                        target.hurt(snowball.damageSources().thrown(snowball, snowball.getOwner()), 3.0f);
                        // Apply potent freezing
                        target.addEffect(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.MOVEMENT_SLOWDOWN, 60, 1));
                        // Taking the max never lowers freezing the target already has; for
                        // example, 200 frozen ticks stays 200.
                        target.setTicksFrozen(Math.max(target.getTicksFrozen(), 140));
                        target.level().playSound(null, target.getX(), target.getY(), target.getZ(), net.minecraft.sounds.SoundEvents.GLASS_BREAK, net.minecraft.sounds.SoundSource.PLAYERS, 0.6f, 1.8f);
                        if (target.level() instanceof net.minecraft.server.level.ServerLevel serverLevel) {
                            serverLevel.sendParticles(net.minecraft.core.particles.ParticleTypes.SNOWFLAKE, target.getX(), target.getY() + target.getBbHeight() * 0.5, target.getZ(), 20, 0.3, 0.3, 0.3, 0.1);
                        }
                    }
                } else if (event.getRayTraceResult() instanceof net.minecraft.world.phys.HitResult) {
                    if (!snowball.level().isClientSide()) {
                        if (snowball.level() instanceof net.minecraft.server.level.ServerLevel serverLevel) {
                            serverLevel.sendParticles(net.minecraft.core.particles.ParticleTypes.SNOWFLAKE, snowball.getX(), snowball.getY(), snowball.getZ(), 15, 0.2, 0.2, 0.2, 0.08);
                            serverLevel.playSound(null, snowball.getX(), snowball.getY(), snowball.getZ(), net.minecraft.sounds.SoundEvents.GLASS_BREAK, net.minecraft.sounds.SoundSource.PLAYERS, 0.4f, 2.0f);
                        }
                    }
                }
            }
        }
    }

    /**
     * Calms bees around a clicked Bee Nest / Beehive while a Petallet is on the shoulder or nearby,
     * and handles sneak-clicking with an empty main hand.
     */
    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // Runs on the server only and for the main hand only, so one click does not run the logic
        // once per hand.
        if (!event.getLevel().isClientSide() && event.getHand() == InteractionHand.MAIN_HAND) {
            Player player = event.getEntity();
            if (player != null) {
                BlockState clickedBlock = event.getLevel().getBlockState(event.getPos());
                
                // Instantly calm any Bees around the clicked Bee Nest or Beehive
                if (clickedBlock.is(Blocks.BEE_NEST) || clickedBlock.is(Blocks.BEEHIVE)) {
                    // Same test as the bee truce: a petallet on a shoulder, or a tamed petallet
                    // owned by this player within 12 blocks.
                    boolean beeFriend = hasOnShoulder(player, "mossy_hopper:petallet");
                    if (!beeFriend) {
                        List<com.ixdanor.entity.custom.PetalletEntity> petallets = event.getLevel().getEntitiesOfClass(
                            com.ixdanor.entity.custom.PetalletEntity.class, player.getBoundingBox().inflate(12.0), p -> p.isAlive() && p.isTame() && p.isOwnedBy(player)
                        );
                        beeFriend = !petallets.isEmpty();
                    }

                    if (beeFriend) {
                        // The box is centred on the clicked block, not on the player, and every
                        // bee inside is calmed, angry or not.
                        java.util.List<Bee> bees = event.getLevel().getEntitiesOfClass(Bee.class, new net.minecraft.world.phys.AABB(event.getPos()).inflate(14.0));
                        for (Bee b : bees) {
                            b.setTarget(null);
                            b.setRemainingPersistentAngerTime(0);
                            b.setPersistentAngerTarget(null);
                        }
                    }
                }

                // SHIFT CLICK: Recall Toy Balls when nothing rides the shoulders, otherwise drop the shoulder riders
                if (player.isShiftKeyDown() && player.getMainHandItem().isEmpty()) {
                    boolean hasLeft = isModShoulderEntity(player.getShoulderEntityLeft().getString("id"));
                    boolean hasRight = isModShoulderEntity(player.getShoulderEntityRight().getString("id"));
                    // With no mod rider on either shoulder, the click recalls toy balls instead.
                    if (!hasLeft && !hasRight) {
                        recallNearbyToyBalls(event.getLevel(), player);
                    } else {
                        long lastMountTime = player.getPersistentData().getLong("LastModShoulderMountTime");
                        // Riders are unseated only if more than 10 ticks have passed since the
                        // stored mount time, or that time is ahead of the clock. For example,
                        // mounting at tick 500 blocks unseating until tick 511.
                        if (event.getLevel().getGameTime() - lastMountTime > 10 || event.getLevel().getGameTime() < lastMountTime) {
                            safeRemoveEntitiesOnShoulder(player);
                            // Cancelling stops the block's own right-click handling once the
                            // riders are dropped.
                            event.setCanceled(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Finds every living toy ball within 64 blocks of the player's box. If there are none it does
     * nothing; otherwise it plays one flute note and calls recallToPlayer on each ball.
     */
    public static void recallNearbyToyBalls(net.minecraft.world.level.Level level, Player player) {
        List<com.ixdanor.entity.custom.ToyBallEntity> balls = level.getEntitiesOfClass(
            com.ixdanor.entity.custom.ToyBallEntity.class, player.getBoundingBox().inflate(64.0), net.minecraft.world.entity.Entity::isAlive);
        if (!balls.isEmpty()) {
            // The flute sound is stored as a holder, so value() gets the sound event that
            // playSound expects.
            level.playSound(null, player.getX(), player.getY(), player.getZ(), net.minecraft.sounds.SoundEvents.NOTE_BLOCK_FLUTE.value(), net.minecraft.sounds.SoundSource.PLAYERS, 0.9f, 1.8f);
            for (com.ixdanor.entity.custom.ToyBallEntity ball : balls) {
                ball.recallToPlayer(player);
            }
        }
    }
}
