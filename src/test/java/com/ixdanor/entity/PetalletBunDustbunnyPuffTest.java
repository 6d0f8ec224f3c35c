/*
 * Own behaviours of the Petallet, Rustle Bun, Sandy Dustbunny and Snow Puff, reached through world ticks and
 * host damage: petal planting, fleeing an axe, fire and cactus damage, sleeping out of a monster's sight,
 * digging interest in suspicious sand, staring at a lit campfire, the Nether's harm and frosting snowballs.
 */
package com.ixdanor.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixdanor.GameTest;
import com.ixdanor.entity.custom.PetalletEntity;
import com.ixdanor.entity.custom.RustleBunEntity;
import com.ixdanor.entity.custom.SandyDustbunnyEntity;
import com.ixdanor.entity.custom.SnowPuffEntity;
import com.ixdanor.registry.ModEntities;
import com.ixdanor.registry.ModItems;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1542;
import net.minecraft.class_1548;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2741;
import net.minecraft.class_3218;
import net.minecraft.class_3922;

import org.junit.jupiter.api.Test;

import standin.Host;

/**
 * Like the other behaviour tests, these fix chance-based steps through field_5974 and rolls(...),
 * and read results from world blocks, health, target, rotation and the particles and sounds
 * recorded by the test world.
 */
class PetalletBunDustbunnyPuffTest extends GameTest {

    private PetalletEntity dancingPetalletOnGrass() {
        // A 9 by 9 square of grass at y 63, from -4 to 4 on x and z, so any planting spot near the
        // centre has grass under it.
        for (int x = -4; x <= 4; x++) {
            for (int z = -4; z <= 4; z++) {
                world.method_8652(new class_2338(x, 63, z), class_2246.field_10219.method_9564(), 3);
            }
        }
        PetalletEntity petallet = spawn(ModEntities.PETALLET.get(), 0.5, 64, 0.5);
        petallet.field_5974 = rolls(0.3); // spot offset -1/-1, planting roll passes, petals rather than a flower
        petallet.setDancing(true);
        return petallet;
    }

    @Test
    void dancingPetalletPlantsPinkPetals() {
        dancingPetalletOnGrass();
        tick(25);
        // After 25 ticks, the block at (-1, 64, -1) holds petals with the count property at 1.
        assertEquals(1, world.method_8320(new class_2338(-1, 64, -1)).method_11654(class_2741.field_42835));
    }

    @Test
    void petalletAddsAPetalToAPatchUpToFour() {
        dancingPetalletOnGrass();
        class_2338 spot = new class_2338(-1, 64, -1);
        // A patch of 3 is placed first. The next planting raises it to 4, and a further 25 ticks
        // leave it at 4, so the count stops at four.
        world.method_8652(spot, class_2246.field_42750.method_9564().method_11657(class_2741.field_42835, 3), 3);
        tick(25);
        assertEquals(4, world.method_8320(spot).method_11654(class_2741.field_42835));
        tick(25);
        assertEquals(4, world.method_8320(spot).method_11654(class_2741.field_42835));
    }

    @Test
    void petalletPlantsNothingOnStone() {
        // Same roll and dancing flag, but with no grass placed, the spot stays air.
        PetalletEntity petallet = spawn(ModEntities.PETALLET.get(), 0.5, 64, 0.5);
        petallet.field_5974 = rolls(0.3);
        petallet.setDancing(true);
        tick(25);
        assertTrue(world.method_8320(new class_2338(-1, 64, -1)).method_26215());
    }

    @Test
    void petalletFleesAStrangerWithAnAxeButNotItsOwner() {
        PetalletEntity petallet = spawn(ModEntities.PETALLET.get(), 3.5, 64, 0.5);
        petallet.field_5974 = rolls(0.3);
        // Only the held axe differs from an empty hand. After 20 ticks the wild Petallet's
        // method_5858 value to the player is above 16, while the owned one, given the same roll,
        // stays below 10.
        hold(player, new class_1799(class_1802.field_8475));
        tick(20);
        assertTrue(petallet.method_5858(player) > 16, "fled to " + petallet);

        PetalletEntity pet = spawn(ModEntities.PETALLET.get(), 3.5, 64, 0.5);
        pet.field_5974 = rolls(0.3);
        pet.method_6170(player);
        tick(20);
        assertTrue(pet.method_5858(player) < 10, "stayed at " + pet);
    }

    @Test
    void fireHurtsPetalletOneAndAHalfTimes() {
        PetalletEntity petallet = spawn(ModEntities.PETALLET.get(), 3.5, 64, 0.5);
        // The two results fit a start of 10 health: fire 4 × 1.5 = 6 leaves 4.0, then generic 2
        // leaves 2.0.
        Host.damage(petallet, petallet.method_48923().inFire(), 4.0F);
        assertEquals(4.0F, petallet.method_6032());
        Host.damage(petallet, petallet.method_48923().generic(), 2.0F);
        assertEquals(2.0F, petallet.method_6032());
    }

    @Test
    void monstersLoseInterestInASleepingRustleBun() {
        RustleBunEntity bun = spawn(ModEntities.RUSTLE_BUN.get(), -3.5, 64, 0.5);
        bun.method_6170(player);
        Host.interactEntity(player, bun, class_1268.field_5808); // the owner's empty hand sits it down to sleep
        class_1548 creeper = spawn(class_1548.TYPE, 5.0, 64, 0.5); // beyond the 7 blocks that would wake it
        // The creeper is given the sleeping bun as its target. After 20 ticks the bun still sleeps
        // and the creeper's target is null.
        creeper.method_5980(bun);
        tick(20);
        assertTrue(bun.isRustleBunSleeping());
        assertNull(creeper.method_5968());
    }

    @Test
    void anAwakeRustleBunStaysTargeted() {
        RustleBunEntity bun = spawn(ModEntities.RUSTLE_BUN.get(), 3.5, 64, 0.5);
        // Here the bun is wild and awake, 3 blocks from the creeper, and after 20 ticks it is
        // still the same target object.
        class_1548 creeper = spawn(class_1548.TYPE, 6.5, 64, 0.5);
        creeper.method_5980(bun);
        tick(20);
        assertSame(bun, creeper.method_5968());
    }

    @Test
    void cactusDoesNotHurtTheDustbunny() {
        SandyDustbunnyEntity bunny = spawn(ModEntities.SANDY_DUSTBUNNY.get(), 3.5, 64, 0.5);
        // Host.damage returns false for cactus damage and health stays at 10.0. Generic damage of
        // 3 returns true and takes it to 7.0.
        assertFalse(Host.damage(bunny, bunny.method_48923().cactus(), 3.0F));
        assertEquals(10.0F, bunny.method_6032());
        assertTrue(Host.damage(bunny, bunny.method_48923().generic(), 3.0F));
        assertEquals(7.0F, bunny.method_6032());
    }

    @Test
    void dustbunnyLooksAtSuspiciousSandAndHops() {
        SandyDustbunnyEntity bunny = spawn(ModEntities.SANDY_DUSTBUNNY.get(), 4.5, 64, 4.5);
        bunny.field_5974 = rolls(0.9);
        // Suspicious sand is placed 3 blocks toward -x from the bunny, one level down. After 50
        // ticks its field_6241 modulo 360 is 90 within 1, and a wax_off particle and the dustbunny
        // hop sound have been recorded.
        world.method_8652(new class_2338(1, 63, 4), class_2246.field_42728.method_9564(), 3);
        tick(50);
        assertEquals(90.0F, bunny.field_6241 % 360, 1.0F);
        assertTrue(world.particles.stream().anyMatch(p -> p.id().equals("minecraft:wax_off")));
        assertTrue(world.sounds.stream().anyMatch(s -> s.id().equals("mossy_hopper:dustbunny_hop")));
    }

    @Test
    void aLitCampfireDrawsTheDustbunnyToStare() {
        // A lit campfire 6 blocks toward +x, with a roll of 0.0. After 60 ticks the method_5649
        // value to the fire's centre is at most 6, navigation reports method_6357, and wrapped
        // field_6241 is -90 within 2.
        class_2338 fire = new class_2338(8, 64, 4);
        world.method_8652(fire, class_2246.byId("campfire").method_9564(), 3);
        SandyDustbunnyEntity bunny = spawn(ModEntities.SANDY_DUSTBUNNY.get(), 2.5, 64, 4.5);
        bunny.field_5974 = rolls(0.0);
        tick(60);
        assertTrue(bunny.method_5649(8.5, 64.5, 4.5) <= 6.0, "stopped at " + bunny);
        assertTrue(bunny.method_5942().method_6357());
        assertEquals(-90.0F, wrap(bunny.field_6241), 2.0F);
    }

    @Test
    void anUnlitCampfireLeavesTheDustbunnyBe() {
        // The same setup with the campfire's lit property set to false. The method_5649 value then
        // ends above 20, so the bunny moved off instead of staying near the fire.
        world.method_8652(new class_2338(8, 64, 4), class_2246.byId("campfire").method_9564().method_11657(class_3922.field_17352, false), 3);
        SandyDustbunnyEntity bunny = spawn(ModEntities.SANDY_DUSTBUNNY.get(), 2.5, 64, 4.5);
        bunny.field_5974 = rolls(0.0);
        tick(60);
        assertTrue(bunny.method_5649(8.5, 64.5, 4.5) > 20, "went to " + bunny);
    }

    @Test
    void snowPuffTakesDamageInTheNetherAndOnFire() {
        // The puff is added to the Nether world at y 80 without gravity, so it stays in place. The
        // entity list is cleared before and after the 40 ticks, so only this puff is there and it
        // takes no more ticks later.
        class_3218 nether = server.method_3847(class_1937.field_25180);
        nether.entities.clear();
        SnowPuffEntity puff = ModEntities.SNOW_PUFF.get().method_5883(nether);
        puff.method_5808(0.5, 80, 0.5, 0, 0);
        puff.setNoGravity(true);
        nether.method_8649(puff);
        tick(40);
        nether.entities.clear();
        // From the 10 health implied by the burning case's comment, 40 ticks in the Nether cost 2
        // points, one per 20 ticks.
        assertEquals(8.0F, puff.method_6032());

        SnowPuffEntity burning = spawn(ModEntities.SNOW_PUFF.get(), 4.5, 64, 4.5);
        burning.setFireTicks(30);
        tick(30);
        assertEquals(8.0F, burning.method_6032()); // one point from burning itself, one from its own rule at tick 20
    }

    @Test
    void snowPuffFrostsADroppedSnowballEveryTwelveTicks() {
        SnowPuffEntity puff = spawn(ModEntities.SNOW_PUFF.get(), 4.5, 64, 4.5);
        puff.field_5974 = rolls(0.9);
        // A stack of 2 snowballs is dropped half a block from the puff, with a roll of 0.9. Each
        // 12 ticks turns one into a frost snowball, and after 24 the emptied item entity is
        // removed.
        class_1542 snowballs = new class_1542(world, 5.0, 64, 4.5, new class_1799(class_1802.field_8543, 2), 0, 0, 0);
        world.method_8649(snowballs);
        tick(12);
        assertEquals(1, snowballs.method_6983().getCount());
        assertEquals(1, frostSnowballs());
        tick(12);
        assertTrue(snowballs.method_31481());
        assertEquals(2, frostSnowballs());
    }

    @Test
    void aSittingSnowPuffLeavesSnowballsAlone() {
        SnowPuffEntity puff = spawn(ModEntities.SNOW_PUFF.get(), 4.5, 64, 4.5);
        // The owned puff is set to sit. Over 24 ticks, twice the frosting interval, its snowball
        // stays and no frost snowball appears.
        puff.method_6170(player);
        puff.method_24346(true);
        class_1542 snowball = new class_1542(world, 5.0, 64, 4.5, new class_1799(class_1802.field_8543), 0, 0, 0);
        world.method_8649(snowball);
        tick(24);
        assertFalse(snowball.method_31481());
        assertEquals(0, frostSnowballs());
    }

    /**
     * Counts frost snowball item entities in the box from -20 to 20 on x and z and 0 to 100 on y.
     * It counts entities, not stack sizes.
     */
    private long frostSnowballs() {
        List<class_1542> items = world.method_8390(class_1542.class, new net.minecraft.class_238(-20, 0, -20, 20, 100, 20),
                i -> i.method_6983().method_31574(ModItems.FROST_SNOWBALL.get()));
        return items.size();
    }

    /**
     * Maps an angle into [-180, 180): 270 becomes -90, -270 becomes 90, and -90 stays -90. This
     * lets the campfire check compare against -90 whatever turns the bunny took.
     */
    private static float wrap(float degrees) {
        float d = degrees % 360.0F;
        return d >= 180.0F ? d - 360.0F : d < -180.0F ? d + 360.0F : d;
    }
}
