/*
 * Sets up the companions once at common startup. It loads config, runs the registry inits, and
 * then, for each of the nine companion types, registers default attributes, a spawn-placement rule
 * and biome spawn entries, before finally hooking up the event handlers. Every registration below
 * reads entity types through ModEntities.*.get(), so it has to run after ModEntities.init(). Each
 * biome spawn entry pairs a selector with a spawn group, a weight and a group size range. The
 * selector is a vanilla tag, explicit biome keys, or a conventional "c" tag.
 */
package com.ixdanor;

import com.ixdanor.config.ModConfig;
import com.ixdanor.entity.custom.AmethystTinkEntity;
import com.ixdanor.entity.custom.BogBuddyEntity;
import com.ixdanor.entity.custom.IxdaNorEntity;
import com.ixdanor.entity.custom.PebblePupEntity;
import com.ixdanor.entity.custom.PetalletEntity;
import com.ixdanor.entity.custom.RustleBunEntity;
import com.ixdanor.entity.custom.SandyDustbunnyEntity;
import com.ixdanor.entity.custom.SnowPuffEntity;
import com.ixdanor.entity.custom.SplashletEntity;
import com.ixdanor.event.ModFabricEvents;
import com.ixdanor.registry.ModCreativeTabs;
import com.ixdanor.registry.ModEntities;
import com.ixdanor.registry.ModItems;
import com.ixdanor.registry.ModRecipeSerializers;
import com.ixdanor.registry.ModSounds;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1311;
import net.minecraft.class_1317;
import net.minecraft.class_1959;
import net.minecraft.class_1972;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_6908;
import net.minecraft.class_7924;
import net.minecraft.class_9169;

public class IxdaNorFabric implements ModInitializer {

    @Override
    public void onInitialize() {

        // Loaded ahead of every init and registration in this method.
        ModConfig.load();
        ModSounds.init();
        // Runs before any ModEntities.*.get() call in this method, since the attribute, spawn-rule
        // and biome steps all take entity types from ModEntities.
        ModEntities.init();
        ModItems.init();
        ModRecipeSerializers.init();
        ModCreativeTabs.init();

        // 1. Attributes
        FabricDefaultAttributeRegistry.register(ModEntities.MOSSY_HOPPER.get(), IxdaNorEntity.createAttributes());
        // Each companion takes its attribute set from its own createAttributes(), and the same
        // nine types are covered again by the spawn-rule and biome steps below.
        FabricDefaultAttributeRegistry.register(ModEntities.SANDY_DUSTBUNNY.get(), SandyDustbunnyEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(ModEntities.SNOW_PUFF.get(), SnowPuffEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(ModEntities.PEBBLE_PUP.get(), PebblePupEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(ModEntities.BOG_BUDDY.get(), BogBuddyEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(ModEntities.PETALLET.get(), PetalletEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(ModEntities.SPLASHLET.get(), SplashletEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(ModEntities.RUSTLE_BUN.get(), RustleBunEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(ModEntities.AMETHYST_TINK.get(), AmethystTinkEntity.createAttributes());

        // 2. Spawn Rules
        class_1317.method_20637(ModEntities.MOSSY_HOPPER.get(), class_9169.field_48745, class_2902.class_2903.field_13203, IxdaNorEntity::checkIxdaNorSpawnRules);
        // Every companion except Splashlet shares placement class_9169.field_48745 and heightmap
        // class_2902.class_2903.field_13203, so only the per-type static check method differs
        // between these lines.
        class_1317.method_20637(ModEntities.SANDY_DUSTBUNNY.get(), class_9169.field_48745, class_2902.class_2903.field_13203, SandyDustbunnyEntity::checkSandyDustbunnySpawnRules);
        class_1317.method_20637(ModEntities.SNOW_PUFF.get(), class_9169.field_48745, class_2902.class_2903.field_13203, SnowPuffEntity::checkSnowPuffSpawnRules);
        class_1317.method_20637(ModEntities.PEBBLE_PUP.get(), class_9169.field_48745, class_2902.class_2903.field_13203, PebblePupEntity::checkPebblePupSpawnRules);
        class_1317.method_20637(ModEntities.BOG_BUDDY.get(), class_9169.field_48745, class_2902.class_2903.field_13203, BogBuddyEntity::checkBogBuddySpawnRules);
        class_1317.method_20637(ModEntities.PETALLET.get(), class_9169.field_48745, class_2902.class_2903.field_13203, PetalletEntity::checkPetalletSpawnRules);
        // Splashlet alone uses class_9169.field_48743. This goes with its separate spawn group
        // field_24460 and its ocean selector further down.
        class_1317.method_20637(ModEntities.SPLASHLET.get(), class_9169.field_48743, class_2902.class_2903.field_13203, SplashletEntity::checkSplashletSpawnRules);
        class_1317.method_20637(ModEntities.RUSTLE_BUN.get(), class_9169.field_48745, class_2902.class_2903.field_13203, RustleBunEntity::checkRustleBunSpawnRules);
        class_1317.method_20637(ModEntities.AMETHYST_TINK.get(), class_9169.field_48745, class_2902.class_2903.field_13203, AmethystTinkEntity::checkAmethystTinkSpawnRules);

        // 3. Biome Spawning
        BiomeModifications.addSpawn(BiomeSelectors.tag(class_6908.field_36517), class_1311.field_6294, ModEntities.MOSSY_HOPPER.get(), 35, 1, 3);
        // Mossy Hopper gets two separate entries, weight 35 in biomes of tag field_36517 and
        // weight 40 in biome field_29218. The last three arguments are the weight, then the
        // minimum and maximum group size, so 1, 3 means groups of one to three.
        BiomeModifications.addSpawn(BiomeSelectors.includeByKey(class_1972.field_29218), class_1311.field_6294, ModEntities.MOSSY_HOPPER.get(), 40, 1, 3);

        // These build tag keys in registry class_7924.field_41236 under the conventional "c"
        // namespace. A biome carrying c:is_taiga, c:is_desert, c:is_swamp or c:is_ocean therefore
        // qualifies even if it sits outside the vanilla tags and keys used alongside.
        class_6862<class_1959> cTaiga = class_6862.method_40092(class_7924.field_41236, class_2960.method_60655("c", "is_taiga"));
        class_6862<class_1959> cDesert = class_6862.method_40092(class_7924.field_41236, class_2960.method_60655("c", "is_desert"));
        class_6862<class_1959> cSwamp = class_6862.method_40092(class_7924.field_41236, class_2960.method_60655("c", "is_swamp"));
        class_6862<class_1959> cOcean = class_6862.method_40092(class_7924.field_41236, class_2960.method_60655("c", "is_ocean"));

        // Selectors joined with or() match a biome that meets any one part, so Rustle Bun spawns
        // at weight 40 in biomes of tag field_36515 or in c:is_taiga biomes.
        BiomeModifications.addSpawn(BiomeSelectors.tag(class_6908.field_36515).or(BiomeSelectors.tag(cTaiga)), class_1311.field_6294, ModEntities.RUSTLE_BUN.get(), 40, 1, 3);
        BiomeModifications.addSpawn(BiomeSelectors.tag(class_6908.field_36513).or(BiomeSelectors.includeByKey(class_1972.field_9424)).or(BiomeSelectors.tag(cDesert)), class_1311.field_6294, ModEntities.SANDY_DUSTBUNNY.get(), 35, 1, 3);
        // Snow Puff is chosen only by five explicit biome keys, with no tag, so only those five
        // biomes receive this entry.
        BiomeModifications.addSpawn(BiomeSelectors.includeByKey(class_1972.field_35117, class_1972.field_9453, class_1972.field_34472, class_1972.field_35115, class_1972.field_34474), class_1311.field_6294, ModEntities.SNOW_PUFF.get(), 35, 1, 3);
        // Pebble Pup uses spawn group class_1311.field_6303 instead of the field_6294 used above.
        // It shares biome field_29218 with Mossy Hopper but under that different group.
        BiomeModifications.addSpawn(BiomeSelectors.includeByKey(class_1972.field_28107, class_1972.field_29218), class_1311.field_6303, ModEntities.PEBBLE_PUP.get(), 35, 1, 3);
        // A second, rarer Pebble Pup entry at weight 20 covers tag field_37393 in the same spawn
        // group.
        BiomeModifications.addSpawn(BiomeSelectors.tag(class_6908.field_37393), class_1311.field_6303, ModEntities.PEBBLE_PUP.get(), 20, 1, 3);
        // Amethyst Tink shares tag field_37393 and group field_6303 with Pebble Pup, but it is
        // rarer (weight 18) and comes in smaller groups of one to two.
        BiomeModifications.addSpawn(BiomeSelectors.tag(class_6908.field_37393), class_1311.field_6303, ModEntities.AMETHYST_TINK.get(), 18, 1, 2);
        BiomeModifications.addSpawn(BiomeSelectors.includeByKey(class_1972.field_9471, class_1972.field_38748).or(BiomeSelectors.tag(cSwamp)), class_1311.field_6294, ModEntities.BOG_BUDDY.get(), 35, 1, 3);
        // Petallet has the highest weight of all, 45, but only in the single biome field_42720.
        BiomeModifications.addSpawn(BiomeSelectors.includeByKey(class_1972.field_42720), class_1311.field_6294, ModEntities.PETALLET.get(), 45, 1, 3);
        BiomeModifications.addSpawn(BiomeSelectors.tag(class_6908.field_36509).or(BiomeSelectors.tag(cOcean)), class_1311.field_24460, ModEntities.SPLASHLET.get(), 35, 1, 3);

        // 4. Events
        ModFabricEvents.init();

        // Logged only after every step above has returned, so this line marks a completed setup.
        IxdaNor.LOGGER.info("Whistle & Wander initialized on Fabric 1.21.1!");
    }
}
