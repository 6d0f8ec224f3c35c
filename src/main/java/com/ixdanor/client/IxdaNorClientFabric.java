/*
 * Sets up the client side of the mod. It registers renderers and model layers for nine companions
 * and the toy ball, extra layers on class_1007 renderers, item model properties for the whistle,
 * echo conch and companion basket, a HUD overlay and a per-tick handler. All properties except
 * spirit first check the thread-local WhistleClientState flag. While that flag is set on the
 * rendering thread, they return 0.0, so those renders get the idle model. Each model class
 * supplies both its LAYER_LOCATION key and the createBodyLayer factory registered under it.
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
import com.ixdanor.event.ShoulderEventHandler;
import com.ixdanor.item.CompanionBasketItem;
import com.ixdanor.registry.ModEntities;
import com.ixdanor.registry.ModItems;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.minecraft.class_1007;
import net.minecraft.class_2960;
import net.minecraft.class_5272;

public class IxdaNorClientFabric implements ClientModInitializer {

    @Override
    public void onInitializeClient() {

        // Constructor references are handed over as factories, so each renderer is built later by
        // the registry with a renderer context, not at this point.
        EntityRendererRegistry.register(ModEntities.MOSSY_HOPPER.get(), IxdaNorRenderer::new);
        EntityRendererRegistry.register(ModEntities.SANDY_DUSTBUNNY.get(), SandyDustbunnyRenderer::new);
        EntityRendererRegistry.register(ModEntities.SNOW_PUFF.get(), SnowPuffRenderer::new);
        EntityRendererRegistry.register(ModEntities.PEBBLE_PUP.get(), PebblePupRenderer::new);
        EntityRendererRegistry.register(ModEntities.BOG_BUDDY.get(), BogBuddyRenderer::new);
        EntityRendererRegistry.register(ModEntities.PETALLET.get(), PetalletRenderer::new);
        EntityRendererRegistry.register(ModEntities.SPLASHLET.get(), SplashletRenderer::new);
        EntityRendererRegistry.register(ModEntities.RUSTLE_BUN.get(), RustleBunRenderer::new);
        EntityRendererRegistry.register(ModEntities.AMETHYST_TINK.get(), AmethystTinkRenderer::new);
        EntityRendererRegistry.register(ModEntities.TOY_BALL.get(), ToyBallRenderer::new);

        // PlayerBubbleHelmLayer registers its own layer definition here too, because it is also
        // added as a player layer further down.
        EntityModelLayerRegistry.registerModelLayer(IxdaNorModel.LAYER_LOCATION, IxdaNorModel::createBodyLayer);
        EntityModelLayerRegistry.registerModelLayer(SandyDustbunnyModel.LAYER_LOCATION, SandyDustbunnyModel::createBodyLayer);
        EntityModelLayerRegistry.registerModelLayer(SnowPuffModel.LAYER_LOCATION, SnowPuffModel::createBodyLayer);
        EntityModelLayerRegistry.registerModelLayer(PebblePupModel.LAYER_LOCATION, PebblePupModel::createBodyLayer);
        EntityModelLayerRegistry.registerModelLayer(BogBuddyModel.LAYER_LOCATION, BogBuddyModel::createBodyLayer);
        EntityModelLayerRegistry.registerModelLayer(PetalletModel.LAYER_LOCATION, PetalletModel::createBodyLayer);
        EntityModelLayerRegistry.registerModelLayer(SplashletModel.LAYER_LOCATION, SplashletModel::createBodyLayer);
        EntityModelLayerRegistry.registerModelLayer(RustleBunModel.LAYER_LOCATION, RustleBunModel::createBodyLayer);
        EntityModelLayerRegistry.registerModelLayer(AmethystTinkModel.LAYER_LOCATION, AmethystTinkModel::createBodyLayer);
        EntityModelLayerRegistry.registerModelLayer(PlayerBubbleHelmLayer.LAYER_LOCATION, PlayerBubbleHelmLayer::createBodyLayer);
        EntityModelLayerRegistry.registerModelLayer(ToyBallModel.LAYER_LOCATION, ToyBallModel::createBodyLayer);

        // The callback runs for every living-entity renderer as it is set up, and the instanceof
        // check limits the additions to class_1007 renderers.
        LivingEntityFeatureRendererRegistrationCallback.EVENT.register((entityType, entityRenderer, registrationHelper, context) -> {
            if (entityRenderer instanceof class_1007 playerRenderer) {
                // Ten layers are added to each such renderer in this order, every one built from
                // the same renderer and context.method_32170().
                registrationHelper.register(new IxdaNorShoulderLayer<>(playerRenderer, context.method_32170()));
                registrationHelper.register(new SandyDustbunnyShoulderLayer<>(playerRenderer, context.method_32170()));
                registrationHelper.register(new SnowPuffShoulderLayer<>(playerRenderer, context.method_32170()));
                registrationHelper.register(new PebblePupShoulderLayer<>(playerRenderer, context.method_32170()));
                registrationHelper.register(new BogBuddyShoulderLayer<>(playerRenderer, context.method_32170()));
                registrationHelper.register(new PetalletShoulderLayer<>(playerRenderer, context.method_32170()));
                registrationHelper.register(new SplashletShoulderLayer<>(playerRenderer, context.method_32170()));
                registrationHelper.register(new RustleBunShoulderLayer<>(playerRenderer, context.method_32170()));
                registrationHelper.register(new AmethystTinkShoulderLayer<>(playerRenderer, context.method_32170()));
                registrationHelper.register(new PlayerBubbleHelmLayer<>(playerRenderer, context.method_32170()));
            }
        });

        // The property yields 1.0 only when all four hold: the flag is off, an entity is given,
        // its method_6115() is true, and its method_6030() is the very stack being rendered. That
        // last check compares references, so an equal copy of the item elsewhere yields 0.0, and a
        // null entity always gives 0.0.
        class_5272.method_27879(ModItems.WHISTLE.get(), class_2960.method_60655("mossy_hopper", "playing"),
                (stack, level, entity, seed) -> !WhistleClientState.RENDERING_GUI_ITEM.get() && entity != null && entity.method_6115() && entity.method_6030() == stack ? 1.0F : 0.0F);
        // Registers the same function as playing under the one-argument id form, so model files
        // may key on either name.
        class_5272.method_27879(ModItems.WHISTLE.get(), class_2960.method_60656("tooting"),
                (stack, level, entity, seed) -> !WhistleClientState.RENDERING_GUI_ITEM.get() && entity != null && entity.method_6115() && entity.method_6030() == stack ? 1.0F : 0.0F);
        // The echo conch mirrors the whistle: blowing and tooting return the same value under the
        // same four conditions.
        class_5272.method_27879(ModItems.ECHO_CONCH.get(), class_2960.method_60655("mossy_hopper", "blowing"),
                (stack, level, entity, seed) -> !WhistleClientState.RENDERING_GUI_ITEM.get() && entity != null && entity.method_6115() && entity.method_6030() == stack ? 1.0F : 0.0F);
        class_5272.method_27879(ModItems.ECHO_CONCH.get(), class_2960.method_60656("tooting"),
                (stack, level, entity, seed) -> !WhistleClientState.RENDERING_GUI_ITEM.get() && entity != null && entity.method_6115() && entity.method_6030() == stack ? 1.0F : 0.0F);

        // Ignores entity and stack entirely. It is 1.0 for every render made while the flag is
        // false and 0.0 while it is true.
        class_5272.method_27879(ModItems.COMPANION_BASKET.get(), class_2960.method_60655("mossy_hopper", "in_hand"),
                (stack, level, entity, seed) -> !WhistleClientState.RENDERING_GUI_ITEM.get() ? 1.0F : 0.0F);

        // The only property here that ignores the flag. Its value comes straight from
        // CompanionBasketItem.getSpiritModelPredicate for the stack.
        class_5272.method_27879(ModItems.COMPANION_BASKET.get(), class_2960.method_60655("mossy_hopper", "spirit"),
                (stack, level, entity, seed) -> CompanionBasketItem.getSpiritModelPredicate(stack));

        // Runs on every HUD render. The delta tracker is not passed on, so the overlay draws with
        // the graphics context alone.
        HudRenderCallback.EVENT.register((guiGraphics, deltaTracker) -> {
            ShoulderCooldownHudOverlay.render(guiGraphics);
        });

        ClientTickEvents.END_CLIENT_TICK.register((client) -> {
            // Runs at the end of each client tick, but only while field_1724 is non-null and
            // method_1493() is false, so the handler never receives a null player.
            if (client.field_1724 != null && !client.method_1493()) {
                ShoulderEventHandler.onPlayerPhysicsTick(client.field_1724);
            }
        });

    }
}
