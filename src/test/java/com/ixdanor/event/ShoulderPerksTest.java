/*
 * Per-companion shoulder perks reached through Fabric's events: damage the rider cancels (and
 * the same damage landing without it), each rider's tick perk, the cooldown mirror in the
 * shoulder compound, the Rustle Bun leaves bonus, bee calming and the config's perk switches.
 */
package com.ixdanor.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.params.provider.Arguments.arguments;

import com.ixdanor.registry.ModEntities;
import com.ixdanor.registry.ModSounds;

import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1321;
import net.minecraft.class_1542;
import net.minecraft.class_1588;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_3417;
import net.minecraft.class_4466;
import net.minecraft.class_8109;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

import standin.Host;

class ShoulderPerksTest extends ShoulderGame {
    private void put(int x, int y, int z, class_2248 block) {
        world.method_8652(new class_2338(x, y, z), block.method_9564(), 3);
    }

    private boolean sounded(Object sound) {
        // Matches the passed object's toString against each recorded id, so it works only when
        // that string is the sound's id.
        return world.sounds.stream().anyMatch(r -> r.id().equals(sound.toString()));
    }

    private class_4466 angryBee() {
        // The bee is three blocks from the player, targets the player, is angry at the player's
        // UUID and has 400 ticks of anger.
        class_4466 bee = spawn(class_4466.TYPE, 3.5, 64.0, 0.5);
        bee.method_5980(player);
        bee.method_29514(400);
        bee.method_29513(player.method_5667());
        return bee;
    }

    private static void assertCalm(class_4466 bee) {
        // Calm means no target, no angry-at UUID and zero anger time, so all three anger fields
        // must be cleared.
        assertNull(bee.method_5968());
        assertNull(bee.method_29508());
        assertEquals(0, bee.getAngerTime());
    }

    static Stream<Arguments> riderDamage() {
        // Each companion is paired with the damage it cancels; the Pebble Pup appears three times,
        // once for each of its three sources.
        class_8109 s = new class_8109();
        return Stream.of(arguments(ModEntities.MOSSY_HOPPER, s.sweetBerryBush()), arguments(ModEntities.SNOW_PUFF, s.freeze()),
                arguments(ModEntities.PEBBLE_PUP, s.fallingStalactite(null)), arguments(ModEntities.PEBBLE_PUP, s.fallingBlock(null)),
                arguments(ModEntities.PEBBLE_PUP, s.stalagmite()), arguments(ModEntities.PETALLET, s.fall()),
                arguments(ModEntities.SPLASHLET, s.drown()));
    }

    @ParameterizedTest
    @MethodSource("riderDamage")
    void riderCancelsItsDamageWhichLandsWithoutIt(Supplier<class_1299<class_1321>> companion, class_1282 source) {
        // The first hit lands with no rider, which proves the source does hurt; after mounting,
        // the same hit is refused, and the 18 is that first 2 taken off a full 20.
        assertTrue(Host.damage(player, source, 2.0F));
        mount(companion);
        assertFalse(Host.damage(player, source, 2.0F));
        assertEquals(18.0F, player.method_6032());
        // Comparing the two booleans checks both ways: only the Pebble Pup plays its hop sound
        // when it blocks damage.
        assertEquals((Object) companion == ModEntities.PEBBLE_PUP, sounded(ModSounds.PEBBLE_PUP_HOP.get()));
    }

    @Test
    void beeStingIsCancelledAndBeeCalmedByOwnedPetalletNearby() {
        class_4466 bee = angryBee();
        assertTrue(Host.damage(player, player.method_48923().sting(bee), 2.0F));
        // The Petallet is tamed but not mounted, ten blocks from the player and seven from the
        // bee, and that is near enough to cancel the sting and calm the bee.
        tamed(ModEntities.PETALLET, 10.5, 0.5);
        assertFalse(Host.damage(player, player.method_48923().sting(bee), 2.0F));
        assertEquals(18.0F, player.method_6032());
        assertCalm(bee);
    }

    @Test
    void amethystTinkBlocksOneRealHitPerCooldown() {
        mount(ModEntities.AMETHYST_TINK);
        // A zero-damage hit, genericKill and outOfWorld do not use the block; the first real hit
        // is blocked and the next one lands, so 20 − 1 − 1 − 1 = 17.
        Host.damage(player, player.method_48923().generic(), 0.0F);
        Host.damage(player, player.method_48923().genericKill(), 1.0F);
        Host.damage(player, player.method_48923().outOfWorld(), 1.0F);
        assertFalse(Host.damage(player, player.method_48923().generic(), 1.0F));
        assertTrue(Host.damage(player, player.method_48923().generic(), 1.0F));
        assertEquals(17.0F, player.method_6032());
    }

    @Test
    void cooldownIsMirroredInTheShoulderCompound() {
        mount(ModEntities.AMETHYST_TINK);
        Host.damage(player, player.method_48923().generic(), 1.0F);
        class_2487 tag = player.method_7356();
        // A blocked hit sets the end to the current time plus 800, with a total of 800; moving
        // time 800 ticks ahead and ticking once resets the end to 0.
        assertEquals(world.method_8510() + 800, tag.method_10537("AbilityCooldownEnd"));
        assertEquals(800, tag.method_10550("AbilityCooldownTotal"));
        world.time += 800;
        tick(1);
        assertEquals(0L, player.method_7356().method_10537("AbilityCooldownEnd"));
    }

    @Test
    void mossyHopperSpeedsThroughBerryBushAndSeesInTheDark() {
        mount(ModEntities.MOSSY_HOPPER);
        // The field_16999 block is put at the player's feet with the light there set to 0, and one
        // tick must give both effects.
        put(0, 64, 0, class_2246.field_16999);
        world.light.put(new class_2338(0, 64, 0), 0);
        tick(1);
        assertTrue(player.method_6059(class_1294.field_5904));
        assertTrue(player.method_6059(class_1294.field_5925));
    }

    @Test
    void snowPuffHoldsPlayerOnPowderSnowUnfrozenAndPutsOutFireOncePerCooldown() {
        mount(ModEntities.SNOW_PUFF);
        // With a second field_27879 block at foot height, staying at y 64 or above means the
        // player did not sink.
        put(0, 63, 0, class_2246.field_27879);
        put(0, 64, 0, class_2246.field_27879);
        player.method_32317(100);
        player.setFireTicks(100);
        tick(20);
        assertTrue(player.method_23318() >= 64.0);
        assertEquals(0, player.method_32312());
        assertEquals(0, player.method_20802());
        assertTrue(granted("cold_shower"));
        assertTrue(player.method_7356().method_10537("AbilityCooldownEnd") > 0);
        // Fire set again right after the first one is put out survives a tick, because the
        // cooldown is running.
        player.setFireTicks(100);
        tick(1);
        assertTrue(player.method_20802() > 0);
    }

    @Test
    void sandyDustbunnySpeedsOnSoulSandAndPokesMonsterBehind() {
        mount(ModEntities.SANDY_DUSTBUNNY);
        put(0, 63, 0, class_2246.field_10114);
        // The zombie stands one block behind the player, on the -z side; the poke hurts it, pushes
        // it further toward -z and starts the cooldown.
        class_1588 zombie = spawn(class_1588.TYPE, 0.5, 64.0, -1.0);
        tick(10);
        assertEquals(1, player.getStatusEffect(class_1294.field_5904).getAmplifier());
        float health = zombie.method_6032();
        assertTrue(health < zombie.method_6063());
        assertTrue(zombie.method_18798().field_1350 < 0);
        assertTrue(player.method_7356().method_10537("AbilityCooldownEnd") > 0);
        tick(10);
        // Ten more ticks leave its health the same, so the cooldown stops a second poke.
        assertEquals(health, zombie.method_6032());
    }

    @Test
    void bogBuddyCuresPoisonOncePerCooldownAndGivesDolphinsGraceInWater() {
        mount(ModEntities.BOG_BUDDY);
        player.method_6092(new class_1293(class_1294.field_5899, 200, 0));
        tick(1);
        assertFalse(player.method_6059(class_1294.field_5899));
        assertTrue(player.method_7356().method_10537("AbilityCooldownEnd") > 0);
        // Poison given again during the cooldown is not cured, while water at the player's feet
        // still brings Dolphin's Grace within 20 ticks.
        player.method_6092(new class_1293(class_1294.field_5899, 200, 0));
        put(0, 64, 0, class_2246.field_10382);
        tick(20);
        assertTrue(player.method_6059(class_1294.field_5899));
        assertTrue(player.method_6059(class_1294.field_5900));
    }

    @Test
    void petalletOpensParachuteOnFallNearGround() {
        mount(ModEntities.PETALLET);
        // The player starts eight blocks above the floor, and the parachute must open and grant
        // petal_parachute within 12 ticks.
        player.method_5814(0.5, 72.0, 0.5);
        tick(12);
        assertTrue(player.method_6059(class_1294.field_5906));
        assertTrue(granted("petal_parachute"));
    }

    @Test
    void splashletGivesWaterBreathingBubbleHelmAndEchoBeamToUnderwaterChest() {
        mount(ModEntities.SPLASHLET);
        put(0, 64, 0, class_2246.field_10382);
        put(0, 65, 0, class_2246.field_10382);
        // The chest is five blocks east of the player, with one block of field_10382 above it, as
        // the echo beam needs a chest under water.
        put(5, 63, 0, class_2246.field_10034);
        put(5, 64, 0, class_2246.field_10382);
        tick(60);
        assertTrue(player.method_6059(class_1294.field_5923));
        assertTrue(granted("bubble_helm"));
        assertTrue(world.particles.stream().anyMatch(r -> r.id().equals("minecraft:dust")));
    }

    @Test
    void rustleBunCloaksSneakingPlayerAndHostilesForgetHim() {
        mount(ModEntities.RUSTLE_BUN);
        class_1588 zombie = spawn(class_1588.TYPE, 5.5, 64.0, 0.5);
        // The zombie is locked onto the player, and one tick of sneaking must make the player
        // invisible and clear its target; standing up ends the cloak on the next tick.
        zombie.method_5980(player);
        player.setSneaking(true);
        tick(1);
        assertTrue(player.method_5767());
        assertTrue(granted("autumn_cloak"));
        assertNull(zombie.method_5968());
        player.setSneaking(false);
        tick(1);
        assertFalse(player.method_5767());
    }

    @Test
    void amethystTinkChimesWhileWalking() {
        mount(ModEntities.AMETHYST_TINK);
        // Fourteen ticks of motion at 0.2 per tick are enough for at least one chime.
        for (int i = 0; i < 14; i++) {
            player.method_18800(0.2, 0.0, 0.0);
            tick(1);
        }
        assertTrue(sounded(class_3417.field_26980));
    }

    private boolean breakingLeavesDropsApple() {
        mount(ModEntities.RUSTLE_BUN);
        put(2, 64, 0, class_2246.byId("oak_leaves"));
        // With the player's random source fixed at 0.0, any chance above zero drops the apple, so
        // only a chance of zero can stop it.
        player.field_5974 = rolls(0.0);
        Host.breakBlock(player, new class_2338(2, 64, 0));
        return world.entities.stream().anyMatch(e -> e instanceof class_1542 i && i.method_6983().method_7909() == class_1802.field_8279);
    }

    @Test
    void rustleBunDropsBonusWhenBreakingLeaves() {
        assertTrue(breakingLeavesDropsApple());
    }

    @Test
    void leavesBonusChanceZeroInConfigDropsNothing() throws Exception {
        // The JSON is written to a temporary config folder and loaded as the game would load it;
        // the old folder is restored after the test.
        config("{\"rustleBunLeavesBonusChance\": 0}");
        assertFalse(breakingLeavesDropsApple());
    }

    @Test
    void rightClickOnBeeNestWithPetalletCalmsBees() {
        mount(ModEntities.PETALLET);
        class_4466 bee = angryBee();
        put(2, 64, 0, class_2246.field_20421);
        Host.useItemOnBlock(player, class_1268.field_5808, new class_2338(2, 64, 0), class_2350.field_11036);
        assertCalm(bee);
    }

    @Test
    void snowPuffPerksSwitchedOffLetFreezingLand() throws Exception {
        config("{\"enableSnowPuffPerks\": false}");
        mount(ModEntities.SNOW_PUFF);
        // With the perks off, freezing damage lands even with a Snow Puff on the shoulder and
        // takes 2 off a full 20.
        assertTrue(Host.damage(player, player.method_48923().freeze(), 2.0F));
        assertEquals(18.0F, player.method_6032());
    }
}
