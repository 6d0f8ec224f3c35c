/*
 * Registers, on the mod bus for every distribution, the base attributes and natural-spawn
 * placement rules for the nine creature types. Each type's attribute builder and spawn check live
 * on its entity class; this class only binds them to the registered entity types, so a new
 * creature needs an entry in both handlers. The toy ball appears in neither list.
 */
package com.ixdanor.event;

import com.ixdanor.entity.custom.AmethystTinkEntity;
import com.ixdanor.entity.custom.BogBuddyEntity;
import com.ixdanor.entity.custom.IxdaNorEntity;
import com.ixdanor.entity.custom.PebblePupEntity;
import com.ixdanor.entity.custom.PetalletEntity;
import com.ixdanor.entity.custom.RustleBunEntity;
import com.ixdanor.entity.custom.SandyDustbunnyEntity;
import com.ixdanor.entity.custom.SnowPuffEntity;
import com.ixdanor.entity.custom.SplashletEntity;
import com.ixdanor.registry.ModEntities;

import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

@EventBusSubscriber(modid = "mossy_hopper", bus = EventBusSubscriber.Bus.MOD)
public class ModCommonEvents {

    /**
     * Each createAttributes() builder is built into the attribute set the game uses as that type's
     * defaults; a living entity type with no entry here has no default attributes when it is
     * created.
     */
    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(ModEntities.MOSSY_HOPPER.get(), IxdaNorEntity.createAttributes().build());
        event.put(ModEntities.SANDY_DUSTBUNNY.get(), SandyDustbunnyEntity.createAttributes().build());
        event.put(ModEntities.SNOW_PUFF.get(), SnowPuffEntity.createAttributes().build());
        event.put(ModEntities.PEBBLE_PUP.get(), PebblePupEntity.createAttributes().build());
        event.put(ModEntities.BOG_BUDDY.get(), BogBuddyEntity.createAttributes().build());
        event.put(ModEntities.PETALLET.get(), PetalletEntity.createAttributes().build());
        event.put(ModEntities.SPLASHLET.get(), SplashletEntity.createAttributes().build());
        event.put(ModEntities.RUSTLE_BUN.get(), RustleBunEntity.createAttributes().build());
        event.put(ModEntities.AMETHYST_TINK.get(), AmethystTinkEntity.createAttributes().build());
    }

    /**
     * Operation.OR combines each check with any predicate already registered for the type, so a
     * spawn passes if either allows it; with no earlier entry the given check is used alone.
     * MOTION_BLOCKING_NO_LEAVES picks a column top that ignores leaves, so surface spawns are
     * tried on the ground under tree canopies rather than on the leaves.
     */
    @SubscribeEvent
    public static void registerSpawnPlacements(RegisterSpawnPlacementsEvent event) {
        // ON_GROUND placement requires a valid block beneath and free space at the spot; the
        // entity's own check method is applied in addition to that placement test.
        event.register(ModEntities.RUSTLE_BUN.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                RustleBunEntity::checkRustleBunSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.OR);
        event.register(ModEntities.AMETHYST_TINK.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                AmethystTinkEntity::checkAmethystTinkSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.OR);
        event.register(ModEntities.MOSSY_HOPPER.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                IxdaNorEntity::checkIxdaNorSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.OR);
        event.register(ModEntities.SANDY_DUSTBUNNY.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                SandyDustbunnyEntity::checkSandyDustbunnySpawnRules,
                RegisterSpawnPlacementsEvent.Operation.OR);
        event.register(ModEntities.SNOW_PUFF.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                SnowPuffEntity::checkSnowPuffSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.OR);
        event.register(ModEntities.PEBBLE_PUP.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                PebblePupEntity::checkPebblePupSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.OR);
        event.register(ModEntities.BOG_BUDDY.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                BogBuddyEntity::checkBogBuddySpawnRules,
                RegisterSpawnPlacementsEvent.Operation.OR);
        // Petallet is the last ground placement; the Splashlet that follows keeps the same
        // heightmap but uses IN_WATER, so its spawn spot must be water instead of open ground.
        event.register(ModEntities.PETALLET.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                PetalletEntity::checkPetalletSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.OR);
        // Splashlet — placed in water.
        event.register(ModEntities.SPLASHLET.get(),
                SpawnPlacementTypes.IN_WATER,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                SplashletEntity::checkSplashletSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.OR);
    }
}
