/*
 * Wires the mod's creatures and items into the client's rendering pipeline on the mod event bus.
 * Entity types get renderers, each model layer location gets its mesh factory, every player
 * renderer gains the shoulder-companion and bubble-helm layers, a cooldown overlay is slotted into
 * the HUD, and item models get predicate values. The layer definitions registered here are the
 * meshes the renderers and player layers later reach through the entity model set, so a new model
 * usually needs entries in several of these handlers.
 */
package com.ixdanor.client;

import com.ixdanor.client.model.AmethystTinkModel;
import com.ixdanor.client.model.BogBuddyModel;
import com.ixdanor.client.model.IxdaNorModel;
import com.ixdanor.client.model.PebblePupModel;
import com.ixdanor.client.model.PetalletModel;
import com.ixdanor.client.model.RustleBunModel;
import com.ixdanor.client.model.SandyDustbunnyModel;
import com.ixdanor.client.model.SnowPuffModel;
import com.ixdanor.client.model.SplashletModel;
import com.ixdanor.client.model.ToyBallModel;
import com.ixdanor.client.renderer.AmethystTinkRenderer;
import com.ixdanor.client.renderer.AmethystTinkShoulderLayer;
import com.ixdanor.client.renderer.BogBuddyRenderer;
import com.ixdanor.client.renderer.BogBuddyShoulderLayer;
import com.ixdanor.client.renderer.IxdaNorRenderer;
import com.ixdanor.client.renderer.IxdaNorShoulderLayer;
import com.ixdanor.client.renderer.PebblePupRenderer;
import com.ixdanor.client.renderer.PebblePupShoulderLayer;
import com.ixdanor.client.renderer.PetalletRenderer;
import com.ixdanor.client.renderer.PetalletShoulderLayer;
import com.ixdanor.client.renderer.PlayerBubbleHelmLayer;
import com.ixdanor.client.renderer.RustleBunRenderer;
import com.ixdanor.client.renderer.RustleBunShoulderLayer;
import com.ixdanor.client.renderer.SandyDustbunnyRenderer;
import com.ixdanor.client.renderer.SandyDustbunnyShoulderLayer;
import com.ixdanor.client.renderer.ShoulderCooldownHudOverlay;
import com.ixdanor.client.renderer.SnowPuffRenderer;
import com.ixdanor.client.renderer.SnowPuffShoulderLayer;
import com.ixdanor.client.renderer.SplashletRenderer;
import com.ixdanor.client.renderer.SplashletShoulderLayer;
import com.ixdanor.client.renderer.ToyBallRenderer;
import com.ixdanor.item.CompanionBasketItem;
import com.ixdanor.registry.ModEntities;
import com.ixdanor.registry.ModItems;

import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

/**
 * Limiting the subscriber to the client distribution keeps a dedicated server from loading these
 * renderer and GUI classes, which exist only on the client.
 */
@EventBusSubscriber(modid = "mossy_hopper", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ModClientEvents {

    /**
     * Each entity type is mapped to a renderer constructor reference; the game calls these
     * factories later with a renderer context.
     */
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.MOSSY_HOPPER.get(), IxdaNorRenderer::new);
        event.registerEntityRenderer(ModEntities.SANDY_DUSTBUNNY.get(), SandyDustbunnyRenderer::new);
        event.registerEntityRenderer(ModEntities.SNOW_PUFF.get(), SnowPuffRenderer::new);
        event.registerEntityRenderer(ModEntities.PEBBLE_PUP.get(), PebblePupRenderer::new);
        event.registerEntityRenderer(ModEntities.BOG_BUDDY.get(), BogBuddyRenderer::new);
        event.registerEntityRenderer(ModEntities.PETALLET.get(), PetalletRenderer::new);
        event.registerEntityRenderer(ModEntities.SPLASHLET.get(), SplashletRenderer::new);
        event.registerEntityRenderer(ModEntities.RUSTLE_BUN.get(), RustleBunRenderer::new);
        event.registerEntityRenderer(ModEntities.AMETHYST_TINK.get(), AmethystTinkRenderer::new);
        // The toy ball is the only type given a renderer here that gets no shoulder layer in
        // addLayers.
        event.registerEntityRenderer(ModEntities.TOY_BALL.get(), ToyBallRenderer::new);
    }

    /**
     * Each LAYER_LOCATION is paired with the method that builds its mesh; a renderer or layer
     * asking the entity model set for a location missing from this list finds no model for it.
     */
    @SubscribeEvent
    public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(IxdaNorModel.LAYER_LOCATION, IxdaNorModel::createBodyLayer);
        event.registerLayerDefinition(SandyDustbunnyModel.LAYER_LOCATION, SandyDustbunnyModel::createBodyLayer);
        event.registerLayerDefinition(SnowPuffModel.LAYER_LOCATION, SnowPuffModel::createBodyLayer);
        event.registerLayerDefinition(PebblePupModel.LAYER_LOCATION, PebblePupModel::createBodyLayer);
        event.registerLayerDefinition(BogBuddyModel.LAYER_LOCATION, BogBuddyModel::createBodyLayer);
        event.registerLayerDefinition(PetalletModel.LAYER_LOCATION, PetalletModel::createBodyLayer);
        event.registerLayerDefinition(SplashletModel.LAYER_LOCATION, SplashletModel::createBodyLayer);
        event.registerLayerDefinition(RustleBunModel.LAYER_LOCATION, RustleBunModel::createBodyLayer);
        event.registerLayerDefinition(AmethystTinkModel.LAYER_LOCATION, AmethystTinkModel::createBodyLayer);
        // The bubble helm is a player layer rather than an entity, yet it registers its own mesh
        // here, and its constructor receives the same entity model set in addLayers.
        event.registerLayerDefinition(PlayerBubbleHelmLayer.LAYER_LOCATION, PlayerBubbleHelmLayer::createBodyLayer);
        event.registerLayerDefinition(ToyBallModel.LAYER_LOCATION, ToyBallModel::createBodyLayer);
    }

    /**
     * The entity model set passed to each layer below is what gives it access to the meshes
     * registered in registerLayerDefinitions.
     */
    @SubscribeEvent
    public static void addLayers(EntityRenderersEvent.AddLayers event) {
        // Each player model variant, such as wide and slim arms, has its own PlayerRenderer, so
        // the layers are added once per variant; adding them to only one would hide companions on
        // players with the other skin type.
        for (PlayerSkin.Model skin : event.getSkins()) {
            PlayerRenderer renderer = event.getSkin(skin);
            // A variant without a renderer is skipped instead of failing on addLayer.
            if (renderer != null) {
                // Layers render in the order they are added, after the renderer's built-in layers,
                // so the shoulder companions are drawn before the bubble helm.
                renderer.addLayer(new IxdaNorShoulderLayer<>(renderer, event.getEntityModels()));
                renderer.addLayer(new SandyDustbunnyShoulderLayer<>(renderer, event.getEntityModels()));
                renderer.addLayer(new SnowPuffShoulderLayer<>(renderer, event.getEntityModels()));
                renderer.addLayer(new PebblePupShoulderLayer<>(renderer, event.getEntityModels()));
                renderer.addLayer(new BogBuddyShoulderLayer<>(renderer, event.getEntityModels()));
                renderer.addLayer(new PetalletShoulderLayer<>(renderer, event.getEntityModels()));
                renderer.addLayer(new SplashletShoulderLayer<>(renderer, event.getEntityModels()));
                renderer.addLayer(new RustleBunShoulderLayer<>(renderer, event.getEntityModels()));
                renderer.addLayer(new AmethystTinkShoulderLayer<>(renderer, event.getEntityModels()));
                renderer.addLayer(new PlayerBubbleHelmLayer<>(renderer, event.getEntityModels()));
            }
        }
    }

    @SubscribeEvent
    public static void registerGuiLayers(RegisterGuiLayersEvent event) {
        // Registering above the experience bar makes the cooldown overlay draw after it, so it
        // appears on top; the lambda passes only the graphics context and ignores the delta
        // tracker.
        event.registerAbove(VanillaGuiLayers.EXPERIENCE_BAR,
                ResourceLocation.fromNamespaceAndPath("mossy_hopper", "shoulder_cooldown_hud"),
                (graphics, deltaTracker) -> ShoulderCooldownHudOverlay.render(graphics));
    }

    /**
     * Registers item model property overrides.
     */
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // enqueueWork defers these registrations to the main thread, because client setup handlers
        // run in parallel across mods. Each whistle predicate yields 1.0 only when the stack is
        // not being drawn as a GUI item, a living holder exists, it is using an item, and that
        // item is this very stack by reference; for example, a player drinking a potion while
        // holding a whistle in the other hand reads 0.0 for the whistle, and a dropped whistle
        // with no holder reads 0.0.
        event.enqueueWork(() -> {
            // Whistle
            ItemProperties.register(ModItems.WHISTLE.get(),
                    ResourceLocation.fromNamespaceAndPath("mossy_hopper", "playing"),
                    (stack, world, entity, seed) -> !WhistleClientState.RENDERING_GUI_ITEM.get() && entity != null && entity.isUsingItem() && entity.getUseItem() == stack ? 1.0F : 0.0F);
            // The same predicate is registered again under a default-namespace key, so a model
            // file can select the playing model by either name; changing one lambda without the
            // other makes the two keys disagree.
            ItemProperties.register(ModItems.WHISTLE.get(),
                    ResourceLocation.withDefaultNamespace("tooting"),
                    (stack, world, entity, seed) -> !WhistleClientState.RENDERING_GUI_ITEM.get() && entity != null && entity.isUsingItem() && entity.getUseItem() == stack ? 1.0F : 0.0F);

            // Echo Conch
            ItemProperties.register(ModItems.ECHO_CONCH.get(),
                    ResourceLocation.fromNamespaceAndPath("mossy_hopper", "blowing"),
                    (stack, world, entity, seed) -> !WhistleClientState.RENDERING_GUI_ITEM.get() && entity != null && entity.isUsingItem() && entity.getUseItem() == stack ? 1.0F : 0.0F);
            // The conch repeats the whistle pair under its own key. Below, the basket's in_hand
            // depends only on the GUI flag, and spirit hands the basket item's own value straight
            // to the model overrides.
            ItemProperties.register(ModItems.ECHO_CONCH.get(),
                    ResourceLocation.withDefaultNamespace("tooting"),
                    (stack, world, entity, seed) -> !WhistleClientState.RENDERING_GUI_ITEM.get() && entity != null && entity.isUsingItem() && entity.getUseItem() == stack ? 1.0F : 0.0F);

            // Companion Basket — "in_hand" is 1.0 everywhere except when drawn as a GUI item.
            ItemProperties.register(ModItems.COMPANION_BASKET.get(),
                    ResourceLocation.fromNamespaceAndPath("mossy_hopper", "in_hand"),
                    (stack, world, entity, seed) ->
                            !WhistleClientState.RENDERING_GUI_ITEM.get() ? 1.0F : 0.0F);

            // "spirit" value is supplied by the basket item.
            ItemProperties.register(ModItems.COMPANION_BASKET.get(),
                    ResourceLocation.fromNamespaceAndPath("mossy_hopper", "spirit"),
                    (stack, world, entity, seed) ->
                            CompanionBasketItem.getSpiritModelPredicate(stack));
        });
    }
}
