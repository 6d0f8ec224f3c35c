/*
 * Draws the amethyst tink entity, using an awake or a sleep texture and shrinking the model to
 * 0.45 when method_6109 is true or to 0.88 otherwise. When the entity is shielding, method_4054
 * first lets the parent draw the normal body. It then draws the model's crystal shell as a second
 * pass inside its own pose-stack entry. That pass has to redo the scale and the body rotation
 * itself, because the parent's transform no longer applies at that point.
 */
package com.ixdanor.client.renderer;

import com.ixdanor.client.model.AmethystTinkModel;
import com.ixdanor.entity.custom.AmethystTinkEntity;

import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_927;
import net.minecraft.class_1921;

public class AmethystTinkRenderer extends class_927<AmethystTinkEntity, AmethystTinkModel> {
    private static final class_2960 TEXTURE = class_2960.method_60655("mossy_hopper", "textures/entity/amethyst_tink.png");
    private static final class_2960 TEXTURE_SLEEP = class_2960.method_60655("mossy_hopper", "textures/entity/amethyst_tink_sleep.png");

    public AmethystTinkRenderer(class_5617.class_5618 context) {
        super(context, new AmethystTinkModel(context.method_32167(AmethystTinkModel.LAYER_LOCATION)), 0.3F);
    }

    @Override
    public class_2960 method_3931(AmethystTinkEntity entity) {
        // The sleep texture covers both sleeping and shielding, so only an entity that is neither
        // of these gets the awake texture.
        return !entity.isTinkSleeping() && !entity.isShielding() ? TEXTURE : TEXTURE_SLEEP;
    }

    @Override
    public void method_4054(AmethystTinkEntity entity, float entityYaw, float partialTicks, class_4587 poseStack, class_4597 buffer, int packedLight) {
        super.method_4054(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);

        if (entity.isShielding()) {
            poseStack.method_22903();
            // This factor must match the one in method_4042. The shell pass runs after the parent
            // call has returned, so none of that scaling is still on the stack.
            float scale = entity.method_6109() ? 0.45F : 0.88F;
            // bodyYaw comes from field_6220 and field_6283 weighted by partialTicks, so the shell
            // turns smoothly between ticks instead of snapping.
            float bodyYaw = class_3532.method_17821(partialTicks, entity.field_6220, entity.field_6283);
            poseStack.method_22907(class_7833.field_40716.rotationDegrees(180.0F - bodyYaw));
            // Negative X and Y mirror the shell on those two axes while Z stays positive. For
            // example, an adult gets (-0.88, -0.88, 0.88).
            poseStack.method_22905(-scale, -scale, scale);
            poseStack.method_46416(0.0F, -1.501F, 0.0F);
            // The shell always uses the awake texture, even though the body is drawn with the
            // sleep texture while shielding.
            class_4588 shellConsumer = buffer.getBuffer(class_1921.method_23580(TEXTURE));
            this.field_4737.renderCrystalShell(poseStack, shellConsumer, packedLight, class_4608.field_21444);
            poseStack.method_22909();
        }
    }

    @Override
    protected void method_4042(AmethystTinkEntity entity, class_4587 poseStack, float partialTickTime) {
        float scale = entity.method_6109() ? 0.45F : 0.88F;
        poseStack.method_22905(scale, scale, scale);
    }
}
