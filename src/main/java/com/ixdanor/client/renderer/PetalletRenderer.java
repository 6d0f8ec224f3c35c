/*
 * Draws the Petallet entity with one model built at construction, choosing the sleep or awake
 * texture each time from isPetalletSleeping and scaling the pose stack to half size when
 * method_6109 is true.
 */
package com.ixdanor.client.renderer;

import com.ixdanor.client.model.PetalletModel;
import com.ixdanor.entity.custom.PetalletEntity;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5617;
import net.minecraft.class_927;

public class PetalletRenderer extends class_927<PetalletEntity, PetalletModel> {

    private static final class_2960 TEXTURE =
            class_2960.method_60655("mossy_hopper", "textures/entity/petallet.png");

    private static final class_2960 TEXTURE_SLEEP =
            class_2960.method_60655("mossy_hopper", "textures/entity/petallet_sleep.png");

    public PetalletRenderer(class_5617.class_5618 context) {
        // One PetalletModel is built here from the part stored under PetalletModel.LAYER_LOCATION
        // and shared by every Petallet this renderer draws; 0.2F goes to the superclass unchanged.
        super(context, new PetalletModel(context.method_32167(PetalletModel.LAYER_LOCATION)), 0.2F);
    }

    @Override
    public class_2960 method_3931(PetalletEntity entity) {
        // Change texture based on sleeping state
        return entity.isPetalletSleeping() ? TEXTURE_SLEEP : TEXTURE;
    }

    @Override
    protected void method_4042(PetalletEntity entity, class_4587 poseStack, float partialTickTime) {
        // Smaller scale for babies (0.5 for children, 1.0 for adults)
        float scale = entity.method_6109() ? 0.5F : 1.0F;
        // The same factor on all three axes keeps the proportions: a child at 0.5 is half as tall,
        // wide and deep as an adult.
        poseStack.method_22905(scale, scale, scale);
    }
}
