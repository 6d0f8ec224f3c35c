/*
 * The companion basket, Splashlet bucket, toy ball, spawn eggs, pinwheel recipe and tooltips through
 * the game's paths (entity and block use, item use, crafting, the stack's tooltip).
 */
package com.ixdanor.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixdanor.GameTest;
import com.ixdanor.entity.custom.RustleBunEntity;
import com.ixdanor.entity.custom.SplashletEntity;
import com.ixdanor.entity.custom.ToyBallEntity;
import com.ixdanor.registry.ModEntities;
import com.ixdanor.registry.ModItems;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_1852;
import net.minecraft.class_1866;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7710;
import net.minecraft.class_7923;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.junit.jupiter.api.Test;

import standin.Host;

/**
 * Most tests drive one basket stack through click and release, reading results from the last chat
 * message, the stack's custom data (class_9334.field_49628) and the newest entity in the world.
 */
class ItemUseTest extends GameTest {

    /**
     * JUnit's default per-method lifecycle builds a new test instance for each test, so each test
     * starts with an empty basket.
     */
    private final class_1799 basket = new class_1799(ModItems.COMPANION_BASKET.get());

    /**
     * Relies on the newest entity sitting at the end of the world's list; each caller reads it
     * right after the action that spawns one.
     */
    private class_1297 last() {
        return world.entities.get(world.entities.size() - 1);
    }

    /**
     * Strips a leading tooltip.mossy_hopper. or item.mossy_hopper. from each line:
     * "item.mossy_hopper.whistle" becomes "whistle" and "tooltip.mossy_hopper.whistle.hold"
     * becomes "whistle.hold"; other lines pass through unchanged.
     */
    private static List<String> tooltip(class_1799 stack) {
        return stack.getTooltip(class_1836.BASIC).stream().map(t -> t.getString().replaceAll("^(tooltip|item)\\.mossy_hopper\\.", ""))
                .collect(Collectors.toList());
    }

    /**
     * Always clicks with the shared basket, then returns the newest message minus its
     * companion_basket prefix, so "message.mossy_hopper.companion_basket.full" reads "full"; it
     * throws if no message was sent.
     */
    private String click(class_1297 target) {
        hold(player, basket);
        Host.interactEntity(player, target, class_1268.field_5808);
        return player.messages.get(player.messages.size() - 1).getString().replace("message.mossy_hopper.companion_basket.", "");
    }

    private RustleBunEntity bun(double x) {
        RustleBunEntity bun = spawn(ModEntities.RUSTLE_BUN.get(), x, 64, 0);
        bun.method_6170(player);
        return bun;
    }

    /**
     * The bun gets the name Clover, health 7 through method_6033 and sits, giving known values to
     * check the basket data and the released bun against.
     */
    private RustleBunEntity captureClover() {
        RustleBunEntity bun = bun(2);
        bun.method_5665(class_2561.method_43470("Clover"));
        bun.method_6033(7);
        bun.method_24346(true);
        assertEquals("captured[Clover]", click(bun));
        return bun;
    }

    /**
     * Uses whatever is in the main hand, the basket left there by click, on the top face
     * (class_2350.field_11036) of block (2, 63, 3); the released bun is expected one block up at
     * (2, 64, 3).
     */
    private RustleBunEntity release() {
        Host.useItemOnBlock(player, class_1268.field_5808, new class_2338(2, 63, 3), class_2350.field_11036);
        return (RustleBunEntity) last();
    }

    /**
     * An empty basket shows three lines; capturing removes the bun and stores its type id and
     * data, with Health 7, in the custom data, after which the model predicate reads 0.75F and the
     * tooltip lists name, type, tamed, health and release.
     */
    @Test
    void basketCapturesAnOwnCompanionAndShowsIt() {
        assertEquals(List.of("companion_basket", "companion_basket.empty", "companion_basket.capture"), tooltip(basket));
        assertTrue(captureClover().method_31481());
        class_2487 tag = basket.method_57824(class_9334.field_49628).method_57461();
        assertEquals("mossy_hopper:rustle_bun", tag.method_10558("BasketEntityId"));
        assertEquals(7, tag.method_10562("BasketEntityData").method_10583("Health"));
        assertEquals(0.75F, CompanionBasketItem.getSpiritModelPredicate(basket));
        // The health line pairs the stored 7 with BasketSpiritMaxHealth rounded by Math.round, so
        // the expected text follows whatever maximum the basket recorded.
        assertEquals(List.of("companion_basket.filled[Clover]", "companion_basket.contains[entity.mossy_hopper.rustle_bun]",
                "companion_basket.tamed", "companion_basket.health[7, " + Math.round(tag.method_10583("BasketSpiritMaxHealth")) + "]",
                "companion_basket.release"), tooltip(basket));
    }

    /**
     * Three refusals in turn: a bun owned by a random UUID gives not_owner, a Splashlet gives
     * use_bucket, and a second bun after Clover is captured gives full; the last check confirms
     * neither refused bun was removed.
     */
    @Test
    void basketRefusesAnotherOwnersCompanionASplashletAndWhenFull() {
        RustleBunEntity foreign = spawn(ModEntities.RUSTLE_BUN.get(), -2, 64, 0);
        foreign.method_6173(true, false);
        foreign.method_6174(UUID.randomUUID());
        assertEquals("not_owner", click(foreign));
        assertEquals("use_bucket", click(spawn(ModEntities.SPLASHLET.get(), 0, 64, 3)));
        captureClover();
        RustleBunEntity second = bun(-4);
        assertEquals("full", click(second));
        assertFalse(foreign.method_31481() || second.method_31481());
    }

    @Test
    void basketReleasesTheSameCompanionAndEmpties() {
        captureClover();
        // With field_7477 set the first release spawns a bun but keeps the stored spirit, so
        // clearing the flag lets a second release spawn again and empty the basket.
        player.method_31549().field_7477 = true;
        RustleBunEntity first = release();
        assertTrue(CompanionBasketItem.hasStoredSpirit(basket));
        player.method_31549().field_7477 = false;
        RustleBunEntity bun = release();
        // The bun from the second release must differ from the first and carry Clover's owner,
        // name, health 7 and the expected position, neither sitting nor asleep, and the basket's
        // custom data must be gone with the predicate back at 0.0F.
        assertTrue(first != bun && bun.method_6181() && bun.method_6171(player) && !bun.method_24345() && !bun.isCompanionSleeping());
        assertEquals("Clover", bun.method_5797().getString());
        assertEquals(7, bun.method_6032());
        assertEquals(new class_2338(2, 64, 3), bun.method_24515());
        assertNull(basket.method_57824(class_9334.field_49628));
        assertEquals(0.0F, CompanionBasketItem.getSpiritModelPredicate(basket));
    }

    @Test
    void splashletBucketPlacesWaterAndAnOwnedSplashlet() {
        // The stored data names a random owner, not the player, and Health 5, so the placed
        // Splashlet must take both from the bucket, along with the custom name Bubbles.
        UUID owner = UUID.randomUUID();
        class_2487 data = new class_2487();
        data.method_25927("Owner", owner);
        data.method_10548("Health", 5);
        class_1799 bucket = new class_1799(ModItems.SPLASHLET_BUCKET.get());
        bucket.method_57379(class_9334.field_49628, class_9279.method_57456(data));
        bucket.method_57379(class_9334.field_49631, class_2561.method_43470("Bubbles"));
        // Placed at (0.5, 64, 0.5) with 90 as the last argument, the use must put field_10382 at
        // (0, 64, 0) and leave class_1802.field_8550 in the main hand.
        player.method_5808(0.5, 64, 0.5, 0, 90);
        hold(player, bucket);
        Host.useItem(player, class_1268.field_5808);
        assertSame(class_2246.field_10382, world.method_8320(new class_2338(0, 64, 0)).method_26204());
        SplashletEntity splashlet = (SplashletEntity) last();
        assertTrue(splashlet.method_6181() && owner.equals(splashlet.method_6139()));
        assertEquals(5, splashlet.method_6032());
        assertEquals("Bubbles", splashlet.method_5797().getString());
        assertSame(class_1802.field_8550, player.method_6047().method_7909());

        // With field_7477 set and no custom data, the new Splashlet belongs to the player and the
        // bucket stays in hand.
        player.method_31549().field_7477 = true;
        hold(player, new class_1799(ModItems.SPLASHLET_BUCKET.get()));
        Host.useItem(player, class_1268.field_5808);
        assertTrue(((SplashletEntity) last()).method_6171(player));
        assertSame(ModItems.SPLASHLET_BUCKET.get(), player.method_6047().method_7909());
    }

    /**
     * Three balls in the stack; the thrown one starts at z 1.0 with a z velocity of 0.8, both
     * within 1e-6, and the stack drops to 2.
     */
    @Test
    void toyBallFliesAlongTheLook() {
        class_1799 balls = new class_1799(ModItems.TOY_BALL.get(), 3);
        hold(player, balls);
        Host.useItem(player, class_1268.field_5808);
        ToyBallEntity ball = (ToyBallEntity) last();
        assertEquals(0.8, ball.method_18798().field_1350, 1e-6);
        assertEquals(1.0, ball.method_23321(), 1e-6);
        assertEquals(2, balls.getCount());
    }

    @Test
    void eachSpawnEggSpawnsItsCompanion() {
        // Gathers every registered item that is a ModSpawnEggItem; exactly 9 are required, and
        // each egg is checked only against its own entityType, so the order of byId.values() does
        // not matter.
        List<ModSpawnEggItem> eggs = class_7923.field_41178.byId.values().stream()
                .filter(i -> i instanceof ModSpawnEggItem).map(i -> (ModSpawnEggItem) i).collect(Collectors.toList());
        assertEquals(9, eggs.size());
        for (int i = 0; i < 9; i++) {
            hold(player, new class_1799(eggs.get(i)));
            // Egg i is used on top of block (i - 4, 63, 4), spreading them over x -4 to 4, so each
            // spawn lands on its own spot at y 64.
            Host.useItemOnBlock(player, class_1268.field_5808, new class_2338(i - 4, 63, 4), class_2350.field_11036);
            assertSame(eggs.get(i).entityType, last().method_5864());
            assertEquals(new class_2338(i - 4, 64, 4), last().method_24515());
        }
    }

    @Test
    void windPinwheelRecipeNeedsExactlyAStickAndAPaper() {
        // Looks up the special recipe serializer by id and builds the recipe with class_7710.MISC,
        // which is then crafted in a 3 by 3 grid.
        class_1852 recipe = ((class_1866<?>) class_7923.field_41189.byId
                .get(class_2960.method_60655("mossy_hopper", "crafting_special_wind_pinwheel"))).create(class_7710.MISC);
        // Exactly field_8600 plus field_8407 yields the pinwheel; an extra field_8600, or
        // field_8407 alone, yields an empty stack.
        assertSame(ModItems.WIND_PINWHEEL.get(), Host.craft(recipe, world, 3, 3, grid(class_1802.field_8600, class_1802.field_8407)).method_7909());
        assertTrue(Host.craft(recipe, world, 3, 3, grid(class_1802.field_8600, class_1802.field_8407, class_1802.field_8600)).method_7960());
        assertTrue(Host.craft(recipe, world, 3, 3, grid(class_1802.field_8407)).method_7960());
    }

    private static List<class_1799> grid(class_1792... items) {
        // Collections.nCopies gives an unmodifiable list, so it is copied into an ArrayList before
        // set is called.
        List<class_1799> stacks = new ArrayList<>(Collections.nCopies(9, class_1799.field_8037));
        // Items go to even indices 0, 2, 4 and on; a sixth item would need index 10 of nine slots
        // and throw.
        for (int i = 0; i < items.length; i++) stacks.set(i * 2, new class_1799(items[i]));
        return stacks;
    }

    @Test
    void tooltipsAddTheirLines() {
        assertEquals(List.of("whistle", "whistle.hold", "whistle.sneak", "whistle.ball"), tooltip(new class_1799(ModItems.WHISTLE.get())));
        assertEquals(List.of("wind_pinwheel", "wind_pinwheel.desc", "wind_pinwheel.use"), tooltip(new class_1799(ModItems.WIND_PINWHEEL.get())));
        assertEquals(List.of("echo_conch", "echo_conch.desc1", "echo_conch.desc2"), tooltip(new class_1799(ModItems.ECHO_CONCH.get())));
        class_1799 bucket = new class_1799(ModItems.SPLASHLET_BUCKET.get());
        assertEquals(List.of("splashlet_bucket", "splashlet_bucket.desc"), tooltip(bucket));
        // A Tame flag of true in the custom data adds the tamed line between the name and the
        // description.
        class_2487 tame = new class_2487();
        tame.method_10556("Tame", true);
        bucket.method_57379(class_9334.field_49628, class_9279.method_57456(tame));
        assertEquals(List.of("splashlet_bucket", "splashlet_bucket.tamed", "splashlet_bucket.desc"), tooltip(bucket));
    }
}
