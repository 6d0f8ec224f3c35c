/*
 * Companion care: taming by hand-feeding, feeding a tamed companion, breeding, the sit and sleep
 * toggle with its save and load, wild sleep at night and the shoulder mount, each from a player's
 * right-click or from world ticks. Rustle Bun stands for the shared paths.
 */
package com.ixdanor.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixdanor.GameTest;
import com.ixdanor.entity.custom.AmethystTinkEntity;
import com.ixdanor.entity.custom.PetalletEntity;
import com.ixdanor.entity.custom.RustleBunEntity;
import com.ixdanor.entity.custom.SnowPuffEntity;
import com.ixdanor.registry.ModEntities;
import com.ixdanor.registry.ModItems;
import com.ixdanor.util.PlayerDataHelper;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2960;

import org.junit.jupiter.api.Test;

import standin.Host;

/**
 * Every click places a stack in the player's main hand and right-clicks through
 * Host.interactEntity. Tests fix the outcome of chance-based steps by setting an entity's
 * field_5974 to rolls(...), and they read the count of the stack they passed in to see how much
 * was used.
 */
class CompanionCareTest extends GameTest {

    /**
     * True once the player's tracker from method_14236 reports the mossy_hopper:first_friend entry
     * as done.
     */
    private boolean firstFriend() {
        return player.method_14236().isDone(class_2960.method_60655("mossy_hopper", "first_friend"));
    }

    /**
     * Matches a status recorded by the test world only when it came from this exact entity
     * (compared by identity) and its id string equals the number. The tests below see 7 after a
     * successful taming and 6 after a failed one.
     */
    private boolean sent(Object entity, int status) {
        return world.statuses.stream().anyMatch(r -> r.extra() == entity && r.id().equals(String.valueOf(status)));
    }

    /**
     * The entity is passed as Object so one helper serves every companion type; it is cast to
     * class_1297 for Host.interactEntity.
     */
    private void click(Object entity, class_1799 stack) {
        hold(player, stack);
        Host.interactEntity(player, (net.minecraft.class_1297) entity, class_1268.field_5808);
    }

    /**
     * Spawns a Rustle Bun at (x, 64, 0) and makes the player its owner directly, skipping the
     * taming roll.
     */
    private RustleBunEntity tamedBun(double x) {
        RustleBunEntity bun = spawn(ModEntities.RUSTLE_BUN.get(), x, 64, 0);
        bun.method_6170(player);
        return bun;
    }

    @Test
    void luckyFeedTamesAndSits() {
        RustleBunEntity bun = spawn(ModEntities.RUSTLE_BUN.get(), 2, 64, 0);
        // A roll of 0.1 tames the bun and one of 0.5 does not, so for a Rustle Bun the cut lies
        // somewhere between those two values.
        bun.field_5974 = rolls(0.1);
        class_1799 berries = new class_1799(class_1802.field_16998, 3);
        click(bun, berries);
        assertTrue(bun.method_6181() && bun.method_6171(player) && bun.method_24345());
        assertTrue(sent(bun, 7));
        assertTrue(firstFriend());
        // Taming uses exactly one berry: the stack goes from 3 to 2.
        assertEquals(2, berries.getCount());
    }

    @Test
    void unluckyFeedLeavesItWildAndUsesTheFood() {
        RustleBunEntity bun = spawn(ModEntities.RUSTLE_BUN.get(), 2, 64, 0);
        bun.field_5974 = rolls(0.5);
        class_1799 berries = new class_1799(class_1802.field_16998, 3);
        click(bun, berries);
        assertFalse(bun.method_6181());
        assertTrue(sent(bun, 6));
        assertEquals(2, berries.getCount());
    }

    @Test
    void amethystTinkTamesOnOneInTwoAndCreativeKeepsTheShard() {
        // Sets a flag on the player's abilities; with it set, the shard stack below stays at 3
        // even though the feed tames the Tink.
        player.method_31549().field_7477 = true;
        AmethystTinkEntity tink = spawn(ModEntities.AMETHYST_TINK.get(), 2, 64, 0);
        RustleBunEntity bun = spawn(ModEntities.RUSTLE_BUN.get(), -2, 64, 0);
        // The same 0.4 roll tames the Tink but leaves the bun wild. Together with the 0.1 and 0.5
        // cases above, this puts the Tink's cut above 0.4 and the bun's between 0.1 and 0.4.
        tink.field_5974 = rolls(0.4);
        bun.field_5974 = rolls(0.4);
        class_1799 shards = new class_1799(class_1802.field_27063, 3);
        click(tink, shards);
        click(bun, new class_1799(class_1802.field_16998));
        assertTrue(tink.method_6171(player) && tink.method_24345());
        assertFalse(bun.method_6181());
        assertTrue(firstFriend());
        assertEquals(3, shards.getCount());
    }

    @Test
    void ownerFeedingHealsByTheCompanionsAmount() {
        RustleBunEntity bun = tamedBun(2);
        AmethystTinkEntity tink = spawn(ModEntities.AMETHYST_TINK.get(), -2, 64, 0);
        tink.method_6170(player);
        // Both start at 5.0 health. A berry heals the bun by 2 (to 7.0) and a shard heals the Tink
        // by 4 (to 9.0), so each companion type heals by its own amount.
        bun.method_6033(5.0F);
        tink.method_6033(5.0F);
        class_1799 berries = new class_1799(class_1802.field_16998, 3);
        click(bun, berries);
        click(tink, new class_1799(class_1802.field_27063));
        assertEquals(7.0F, bun.method_6032());
        assertEquals(9.0F, tink.method_6032());
        assertEquals(2, berries.getCount());
    }

    @Test
    void feedingABabyAgesItTowardAdult() {
        RustleBunEntity baby = tamedBun(2);
        // Starting at an age of -24000, one feed moves it to -21600. That is 2400 ticks, a tenth
        // of the 24000 still to go.
        baby.method_5614(-24000);
        click(baby, new class_1799(class_1802.field_16998));
        assertEquals(-21600, baby.method_5618());
    }

    @Test
    void fedSnowPuffAtFullHealthGivesAFrostSnowball() {
        SnowPuffEntity puff = spawn(ModEntities.SNOW_PUFF.get(), 2, 64, 0);
        puff.method_6170(player);
        class_1799 snowballs = new class_1799(class_1802.field_8543, 2);
        // A tamed puff fed one of two snowballs leaves one on the stack, puts a frost snowball in
        // the player's main inventory, and sets method_6479, the same flag both fed parents show
        // in the breeding test.
        click(puff, snowballs);
        assertEquals(1, snowballs.getCount());
        assertTrue(player.method_31548().main.stream().anyMatch(s -> s.method_31574(ModItems.FROST_SNOWBALL.get())));
        assertTrue(puff.method_6479());
    }

    @Test
    void twoFedTamedCompanionsBreedABabyForTheOwner() {
        // The two owned buns stand 2 blocks apart, and each eats one berry from the same stack (4
        // down to 2).
        RustleBunEntity a = tamedBun(1.5), b = tamedBun(3.5);
        class_1799 berries = new class_1799(class_1802.field_16998, 4);
        click(a, berries);
        click(b, berries);
        assertTrue(a.method_6479() && b.method_6479());
        assertEquals(2, berries.getCount());
        tick(80);
        // Collects buns within the first parent's box grown by 8 that pass method_6109. After 80
        // ticks exactly one is found, owned by the player and tamed.
        List<RustleBunEntity> babies = world.method_8390(RustleBunEntity.class, a.method_5829().method_1014(8), RustleBunEntity::method_6109);
        assertEquals(1, babies.size());
        assertEquals(player.method_5667(), babies.get(0).method_6139());
        assertTrue(babies.get(0).method_6181());
    }

    @Test
    void emptyHandTogglesSitAndSleepThatSurvivesSaving() {
        RustleBunEntity bun = tamedBun(2);
        // With an empty hand, one click on an owned bun both sits it and puts it to sleep. The
        // save carries IsSleeping, a fresh bun loaded from that save also sleeps, and a second
        // click clears both flags.
        click(bun, class_1799.field_8037);
        assertTrue(bun.method_24345() && bun.isRustleBunSleeping());
        class_2487 nbt = bun.method_5647(new class_2487());
        assertTrue(nbt.method_10577("IsSleeping"));
        RustleBunEntity loaded = ModEntities.RUSTLE_BUN.get().method_5883(world);
        loaded.method_5651(nbt);
        assertTrue(loaded.isRustleBunSleeping());
        click(bun, class_1799.field_8037);
        assertFalse(bun.method_24345() || bun.isRustleBunSleeping());
    }

    @Test
    void amethystTinkSitsAwakeAndKeepsItsShieldThroughSaving() {
        AmethystTinkEntity tink = spawn(ModEntities.AMETHYST_TINK.get(), 2, 64, 0);
        tink.method_6170(player);
        // Unlike the bun, the Tink sits without sleeping. After 2 generic damage it is shielding,
        // and a fresh Tink loaded from its save is shielding too.
        click(tink, class_1799.field_8037);
        assertTrue(tink.method_24345());
        assertFalse(tink.isTinkSleeping());
        Host.damage(tink, tink.method_48923().generic(), 2.0F);
        AmethystTinkEntity loaded = ModEntities.AMETHYST_TINK.get().method_5883(world);
        loaded.method_5651(tink.method_5647(new class_2487()));
        assertTrue(loaded.isShielding());
    }

    @Test
    void wildCompanionsUnderCoverSleepAtNightAndWakeByDay() {
        // The near puff gets a block placed under it at y 63, and the bun gets one three blocks
        // above it at y 67. The third puff at (5.5, 64, 5.5) has neither block, and it is the one
        // that stays awake at time 14000.
        world.method_8652(new class_2338(2, 63, 0), class_2246.field_10491.method_9564(), 3);
        world.method_8652(new class_2338(-2, 67, 0), class_2246.field_42731.method_9564(), 3);
        SnowPuffEntity puff = spawn(ModEntities.SNOW_PUFF.get(), 2.5, 64, 0.5);
        RustleBunEntity bun = spawn(ModEntities.RUSTLE_BUN.get(), -1.5, 64, 0.5);
        SnowPuffEntity bare = spawn(ModEntities.SNOW_PUFF.get(), 5.5, 64, 5.5);
        world.time = 14000;
        tick(1);
        assertTrue(puff.isSnowPuffSleeping() && bun.isRustleBunSleeping());
        assertFalse(bare.isSnowPuffSleeping());
        // Going back to time 1000 wakes both sleepers after a single tick.
        world.time = 1000;
        tick(1);
        assertFalse(puff.isSnowPuffSleeping() || bun.isRustleBunSleeping());
    }

    @Test
    void petalletFallsAsleepOnItsNightRollAndWakesByDay() {
        PetalletEntity petallet = spawn(ModEntities.PETALLET.get(), 5.5, 64, 5.5);
        // A roll of 0.0 passes the Petallet's night check. It is given two ticks, where the
        // covered companions above fell asleep in one.
        petallet.field_5974 = rolls(0.0);
        world.time = 14000;
        tick(2);
        assertTrue(petallet.isPetalletSleeping());
        world.time = 1000;
        tick(1);
        assertFalse(petallet.isPetalletSleeping());
    }

    @Test
    void sneakClickMountsOntoTheFirstEmptyShoulder() {
        RustleBunEntity bun = tamedBun(2);
        // A sneaking empty-hand click on an owned bun stores its id and UUID in the shoulder slot
        // read by method_7356, removes the bun from the world, and records the world time under
        // LastModShoulderMountTime in the player's persistent data.
        player.setSneaking(true);
        click(bun, class_1799.field_8037);
        assertEquals("mossy_hopper:rustle_bun", player.method_7356().method_10558("id"));
        assertEquals(bun.method_5667(), player.method_7356().method_25926("UUID"));
        assertTrue(bun.method_31481());
        assertEquals(world.method_8510(), PlayerDataHelper.getPersistentData(player).method_10537("LastModShoulderMountTime"));
    }

    @Test
    void bothShouldersFullLeavesTheCompanionInTheWorld() {
        RustleBunEntity bun = tamedBun(2);
        // Both shoulder slots are filled beforehand, so the sneaking click finds no empty slot:
        // the bun stays in the world and neither slot's id changes.
        class_2487 left = new class_2487(), right = new class_2487();
        left.method_10582("id", "mossy_hopper:snow_puff");
        right.method_10582("id", "mossy_hopper:petallet");
        player.method_7273(left);
        player.method_7345(right);
        player.setSneaking(true);
        click(bun, class_1799.field_8037);
        assertFalse(bun.method_31481());
        assertEquals("mossy_hopper:snow_puff", player.method_7356().method_10558("id"));
        assertEquals("mossy_hopper:petallet", player.method_7308().method_10558("id"));
    }
}
