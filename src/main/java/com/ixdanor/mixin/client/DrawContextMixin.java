/*
 * Raises WhistleClientState.RENDERING_GUI_ITEM while the GUI draws an item stack and lowers it when
 * the draw returns, so the item model properties give GUI icons their idle models.
 */
package com.ixdanor.mixin.client;

import com.ixdanor.client.WhistleClientState;

import net.minecraft.class_1799;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_332.class)
public class DrawContextMixin {

    @Inject(method = "method_51427", at = @At("HEAD"))
    private void ixdaNor$startGuiItem(class_1799 stack, int x, int y, CallbackInfo ci) {
        WhistleClientState.RENDERING_GUI_ITEM.set(true);
    }

    @Inject(method = "method_51427", at = @At("RETURN"))
    private void ixdaNor$endGuiItem(class_1799 stack, int x, int y, CallbackInfo ci) {
        WhistleClientState.RENDERING_GUI_ITEM.set(false);
    }
}
