/*
 * Hooks the start of the vanilla snowball's hit handlers and hands each hit to
 * ShoulderEventHandler, passing the snowball itself and the hit result.
 */
package com.ixdanor.mixin;

import com.ixdanor.event.ShoulderEventHandler;

import net.minecraft.class_1680;
import net.minecraft.class_239;
import net.minecraft.class_3966;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Forwards vanilla snowball hits to ShoulderEventHandler.
 * An entity hit is cancelled when the handler reports it as handled.
 */
@Mixin(class_1680.class)
public class SnowballMixin {

    /**
     * Cancellable at HEAD, so a true result from the handler stops all vanilla entity-hit logic.
     */
    @Inject(method = "method_7454", at = @At("HEAD"), cancellable = true)
    private void ixdaNor$onHitEntity(class_3966 result, CallbackInfo ci) {
        if (ShoulderEventHandler.onSnowballHitEntity((class_1680) (Object) this, result)) {
            ci.cancel();
        }
    }

    /**
     * Not cancellable: the handler is only told, and vanilla hit handling always continues
     * afterward.
     */
    @Inject(method = "method_7488", at = @At("HEAD"))
    private void ixdaNor$onHit(class_239 result, CallbackInfo ci) {
        ShoulderEventHandler.onSnowballHit((class_1680) (Object) this, result);
    }
}
