/*
 * Renders the Splashlet entity with SplashletModel and a 0.22 shadow radius, using a sleep texture
 * while the entity reports sleeping and drawing it at 0.55 size when method_6109 is true. It
 * overrides render-type selection so a visible Splashlet's type is built from the current texture
 * with method_23578; an invisible or translucent one takes the default selection.
 */
package com.ixdanor.client.renderer;

import com.ixdanor.client.model.SplashletModel;
import com.ixdanor.entity.custom.SplashletEntity;

import javax.annotation.Nullable;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5617;
import net.minecraft.class_927;

public class SplashletRenderer extends class_927<SplashletEntity, SplashletModel> {
    private static final class_2960 TEXTURE = class_2960.method_60655("mossy_hopper","textures/entity/splashlet.png");
    private static final class_2960 TEXTURE_SLEEP = class_2960.method_60655("mossy_hopper","textures/entity/splashlet_sleep.png");

    public SplashletRenderer(class_5617.class_5618 context) {
        super(context, new SplashletModel(context.method_32167(SplashletModel.LAYER_LOCATION)), 0.22f);
    }

    @Override
    public class_2960 method_3931(SplashletEntity entity) {
        return entity.isSplashletSleeping() ? TEXTURE_SLEEP : TEXTURE;
    }

    @Override
    @Nullable
    protected class_1921 method_24302(SplashletEntity entity, boolean bodyVisible, boolean translucent, boolean glowing) {
        if (!bodyVisible || translucent) return super.method_24302(entity, bodyVisible, translucent, glowing);
        return class_1921.method_23578(this.method_3931(entity));
    }

    @Override
    protected void method_4042(SplashletEntity entity, class_4587 poseStack, float partialTickTime) {
        // Example: a value of 0.55 makes a 1-unit-tall model about 0.55 units tall, applied
        // equally on all three axes.
        float scale = entity.method_6109() ? 0.55f : 1.0f;
        poseStack.method_22905(scale, scale, scale);
    }
}
