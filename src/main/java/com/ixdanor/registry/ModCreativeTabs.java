/*
 * Builds and registers one creative inventory tab in the mossy_hopper namespace, with the plain
 * mossy hopper item as its icon. Registration happens in the static initializer, so it runs when
 * the class first initializes, which calling the empty init() triggers. The icon and entry lambdas
 * read ModItems only when they run, not while the tab is being built.
 */
package com.ixdanor.registry;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ModCreativeTabs {

    public static final class_1761 TAB = class_2378.method_10230(
        class_7923.field_44687,
        class_2960.method_60655("mossy_hopper", "whistle_and_wander_tab"),
        FabricItemGroup.builder()
            .method_47320(() -> new class_1799(ModItems.MOSSY_HOPPER.get()))
            .method_47321(class_2561.method_43471("itemGroup.mossy_hopper"))
            .method_47317((parameters, output) -> {
                // Entries show in the order they are added, so the tools and other items come
                // first.
                output.method_45421(ModItems.WHISTLE.get());
                output.method_45421(ModItems.WIND_PINWHEEL.get());
                output.method_45421(ModItems.ECHO_CONCH.get());
                output.method_45421(ModItems.TOY_BALL.get());
                output.method_45421(ModItems.COMPANION_BASKET.get());
                output.method_45421(ModItems.SPLASHLET_BUCKET.get());
                output.method_45421(ModItems.MOSSY_SPORES.get());
                output.method_45421(ModItems.FROST_SNOWBALL.get());

                // Then one spawn egg per mob in ModEntities; an egg left out of this list never
                // appears in this tab.
                output.method_45421(ModItems.MOSSY_HOPPER_SPAWN_EGG.get());
                output.method_45421(ModItems.SANDY_DUSTBUNNY_SPAWN_EGG.get());
                output.method_45421(ModItems.SNOW_PUFF_SPAWN_EGG.get());
                output.method_45421(ModItems.PEBBLE_PUP_SPAWN_EGG.get());
                output.method_45421(ModItems.BOG_BUDDY_SPAWN_EGG.get());
                output.method_45421(ModItems.PETALLET_SPAWN_EGG.get());
                output.method_45421(ModItems.SPLASHLET_SPAWN_EGG.get());
                output.method_45421(ModItems.RUSTLE_BUN_SPAWN_EGG.get());
                output.method_45421(ModItems.AMETHYST_TINK_SPAWN_EGG.get());
            })
            .method_47324()
    );

    public static void init() {}
}
