/*
 * Defines and animates the block model for the amethyst tink, a four-legged crystal creature.
 * createBodyLayer builds the part tree once, and the constructor then looks up the named parts
 * from the baked root it is given. Every frame method_2819 first resets the shared mutable parts
 * to a base pose and then overrides them for the shielding, sleeping, sitting or standing state,
 * after which method_2828 draws the whole tree. The crystal shell stays hidden except during
 * renderCrystalShell. renderOnShoulder poses and draws the model on its own without method_2819.
 */
package com.ixdanor.client.model;

import com.ixdanor.entity.custom.AmethystTinkEntity;

import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5601;
import net.minecraft.class_5603;
import net.minecraft.class_5605;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_583;
import net.minecraft.class_630;

/**
 * Quadruped crystal creature with a facet crown, side shards and a tail.
 * The crystal shell is a separate root part, hidden by default and drawn
 * only through {@link #renderCrystalShell}.
 */
public class AmethystTinkModel extends class_583<AmethystTinkEntity> {

    /**
     * Layer key under the "mossy_hopper" namespace with layer name "main"; the same key must be
     * used when registering createBodyLayer and when baking the root passed to the constructor.
     */
    public static final class_5601 LAYER_LOCATION = new class_5601(
            class_2960.method_60655("mossy_hopper", "amethyst_tink"), "main");

    private final class_630 root;
    private final class_630 body;
    private final class_630 crown;
    private final class_630 leftShard;
    private final class_630 rightShard;
    private final class_630 tail;
    private final class_630 legFrontLeft;
    private final class_630 legFrontRight;
    private final class_630 legBackLeft;
    private final class_630 legBackRight;
    private final class_630 crystalShell;

    /**
     * Looks up children by the names given in createBodyLayer, so a renamed part there breaks the
     * lookup here. Crown, shards, tail and legs are fetched from body because they are declared as
     * its children. The tip parts get no fields and move only through their parents.
     */
    public AmethystTinkModel(class_630 root) {
        this.root = root;
        this.body = root.method_32086("body");
        this.crown = body.method_32086("crown");
        this.leftShard = body.method_32086("left_shard");
        this.rightShard = body.method_32086("right_shard");
        this.tail = body.method_32086("tail");
        this.legFrontLeft = body.method_32086("leg_front_left");
        this.legFrontRight = body.method_32086("leg_front_right");
        this.legBackLeft = body.method_32086("leg_back_left");
        this.legBackRight = body.method_32086("leg_back_right");
        this.crystalShell = root.method_32086("crystal_shell");
    }

    public static class_5607 createBodyLayer() {
        class_5609 meshdefinition = new class_5609();
        class_5610 partdefinition = meshdefinition.method_32111();

        // The body pivot height of 22 is the rest value that method_2819 and renderOnShoulder
        // restore every frame; all other parts are placed relative to it.
        class_5610 body = partdefinition.method_32117("body",
                class_5606.method_32108()
                        .method_32101(0, 0).method_32098(-4.0F, -7.0F, -4.0F, 8.0F, 7.0F, 8.0F, new class_5605(0.0F)),
                class_5603.method_32090(0.0F, 22.0F, 0.0F));

        class_5610 crown = body.method_32117("crown",
                class_5606.method_32108()
                        .method_32101(32, 0).method_32098(-1.5F, -3.5F, -1.5F, 3.0F, 4.0F, 3.0F, new class_5605(0.0F))
                        .method_32101(44, 0).method_32098(-1.0F, -5.2F, -1.0F, 2.0F, 2.0F, 2.0F, new class_5605(-0.15F)),
                class_5603.method_32090(0.0F, -7.0F, -0.4F));

        // The three crown facets are children of crown, so the sway written to crown.field_3674
        // tilts them as a group.
        crown.method_32117("crown_left",
                class_5606.method_32108()
                        .method_32101(44, 0).method_32098(-1.0F, -2.8F, -1.0F, 2.0F, 3.0F, 2.0F, new class_5605(-0.15F)),
                class_5603.method_32091(1.8F, -0.2F, 0.2F, -0.1F, 0.0F, 0.48F));
        crown.method_32117("crown_right",
                class_5606.method_32108()
                        .method_32101(52, 0).method_32098(-1.0F, -2.8F, -1.0F, 2.0F, 3.0F, 2.0F, new class_5605(-0.15F)),
                class_5603.method_32091(-1.8F, -0.2F, 0.2F, -0.1F, 0.0F, -0.48F));
        crown.method_32117("crown_back",
                class_5606.method_32108()
                        .method_32101(52, 0).method_32098(-0.75F, -2.0F, -0.75F, 1.5F, 2.0F, 1.5F, new class_5605(-0.1F)),
                class_5603.method_32091(0.0F, -0.3F, 1.6F, -0.45F, 0.0F, 0.0F));

        // Each shard tip hangs off its shard, so the shard rotations set in method_2819 carry the
        // tip with them.
        class_5610 leftShard = body.method_32117("left_shard",
                class_5606.method_32108()
                        .method_32101(0, 16).method_32098(0.0F, -1.5F, -1.5F, 3.0F, 3.0F, 3.0F, new class_5605(-0.25F)),
                class_5603.method_32091(3.7F, -3.5F, 0.5F, -0.18F, -0.22F, -0.32F));
        leftShard.method_32117("left_shard_tip",
                class_5606.method_32108()
                        .method_32101(12, 16).method_32098(2.2F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F, new class_5605(-0.2F)),
                class_5603.method_32091(0.0F, -0.2F, 0.0F, 0.0F, 0.0F, -0.15F));

        class_5610 rightShard = body.method_32117("right_shard",
                class_5606.method_32108()
                        .method_32101(12, 16).method_32098(-3.0F, -1.5F, -1.5F, 3.0F, 3.0F, 3.0F, new class_5605(-0.25F)),
                class_5603.method_32091(-3.7F, -3.5F, 0.5F, -0.18F, 0.22F, 0.32F));
        rightShard.method_32117("right_shard_tip",
                class_5606.method_32108()
                        .method_32101(0, 16).method_32098(-4.2F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F, new class_5605(-0.2F)),
                class_5603.method_32091(0.0F, -0.2F, 0.0F, 0.0F, 0.0F, 0.15F));

        class_5610 tail = body.method_32117("tail",
                class_5606.method_32108()
                        .method_32101(24, 16).method_32098(-1.5F, -1.5F, 0.0F, 3.0F, 3.0F, 3.0F, new class_5605(-0.25F)),
                class_5603.method_32091(0.0F, -2.5F, 3.5F, 0.42F, 0.0F, 0.0F));
        tail.method_32117("tail_tip",
                class_5606.method_32108()
                        .method_32101(24, 16).method_32098(-1.0F, -1.0F, 2.1F, 2.0F, 2.0F, 2.0F, new class_5605(-0.2F)),
                class_5603.method_32091(0.0F, -0.1F, 0.0F, 0.15F, 0.0F, 0.0F));

        // The legs hang from the body's pivot, so lowering or raising the body moves them too; at
        // the resting body height of 22 their 2-unit height reaches 24.
        body.method_32117("leg_front_left",
                class_5606.method_32108().method_32101(0, 24).method_32098(-1.5F, 0.0F, -1.5F, 3.0F, 2.0F, 3.0F, new class_5605(0.0F)),
                class_5603.method_32090(2.2F, 0.0F, -2.0F));
        body.method_32117("leg_front_right",
                class_5606.method_32108().method_32101(12, 24).method_32098(-1.5F, 0.0F, -1.5F, 3.0F, 2.0F, 3.0F, new class_5605(0.0F)),
                class_5603.method_32090(-2.2F, 0.0F, -2.0F));
        body.method_32117("leg_back_left",
                class_5606.method_32108().method_32101(0, 24).method_32098(-1.5F, 0.0F, -1.5F, 3.0F, 2.0F, 3.0F, new class_5605(0.0F)),
                class_5603.method_32090(2.2F, 0.0F, 2.0F));
        body.method_32117("leg_back_right",
                class_5606.method_32108().method_32101(12, 24).method_32098(-1.5F, 0.0F, -1.5F, 3.0F, 2.0F, 3.0F, new class_5605(0.0F)),
                class_5603.method_32090(-2.2F, 0.0F, 2.0F));

        // Crystal shell facets, rendered separately from the body
        partdefinition.method_32117("crystal_shell",
                class_5606.method_32108()
                        .method_32101(0, 32).method_32098(-7.0F, -5.0F, -7.0F, 14.0F, 5.0F, 14.0F, new class_5605(0.1F))
                        .method_32101(0, 32).method_32098(-6.0F, -9.0F, -6.0F, 12.0F, 4.0F, 12.0F, new class_5605(0.1F))
                        .method_32101(0, 52).method_32098(-4.0F, -12.0F, -4.0F, 8.0F, 3.0F, 8.0F, new class_5605(0.1F)),
                class_5603.method_32090(0.0F, 24.0F, 0.0F));

        // The texture sheet is 64 by 64, which every texture offset above must fit in; the shell's
        // third cuboid uses rows from 52 downward.
        return class_5607.method_32110(meshdefinition, 64, 64);
    }

    @Override
    public void method_2819(AmethystTinkEntity entity, float limbSwing, float limbSwingAmount,
            float ageInTicks, float netHeadYaw, float headPitch) {
        // The parts are mutable and reused from frame to frame, so every field a branch below may
        // change is first reset here. Without this, a pose such as the raised front legs from
        // sitting would remain after the state ends. Leg visibility is not reset because every
        // branch sets it.
        body.field_3656 = 22.0F;
        body.field_3654 = 0.0F;
        // Turns the body toward the look direction at 35% strength; for example a netHeadYaw of 90
        // degrees gives 1.5708 × 0.35 ≈ 0.55 radians.
        body.field_3675 = netHeadYaw * ((float) Math.PI / 180F) * 0.35F;
        body.field_3674 = 0.0F;

        legFrontLeft.field_3656 = 0.0F;
        legFrontRight.field_3656 = 0.0F;
        legBackLeft.field_3656 = 0.0F;
        legBackRight.field_3656 = 0.0F;
        legFrontLeft.field_3654 = 0.0F;
        legFrontRight.field_3654 = 0.0F;
        legBackLeft.field_3654 = 0.0F;
        legBackRight.field_3654 = 0.0F;

        // Idle motion for the standing pose: the crown and shards sway around their rest angles
        // (±0.35 for the shards), and the tail swings around 0.45. Sleeping keeps these values
        // because its branch does not override them.
        crown.field_3674 = class_3532.method_15374(ageInTicks * 0.1F) * 0.06F;
        leftShard.field_3674 = -0.35F + class_3532.method_15374(ageInTicks * 0.15F) * 0.08F;
        rightShard.field_3674 = 0.35F - class_3532.method_15374(ageInTicks * 0.15F) * 0.08F;
        tail.field_3654 = 0.45F + class_3532.method_15362(ageInTicks * 0.15F) * 0.08F;

        // Hidden here so that the root render in method_2828 skips the shell. It is only shown
        // briefly inside renderCrystalShell.
        crystalShell.field_3665 = false;

        // Shielding returns early, so bounce, sitting, walking and dancing are all ignored. The
        // body drops to 23.9, all motion freezes at the rest angles and the legs are hidden.
        if (entity.isShielding()) {
            body.field_3656 = 23.9F;
            body.field_3675 = 0.0F;
            body.field_3674 = 0.0F;
            crown.field_3674 = 0.0F;
            leftShard.field_3674 = -0.35F;
            rightShard.field_3674 = 0.35F;
            tail.field_3654 = 0.45F;
            legFrontLeft.field_3665 = false;
            legFrontRight.field_3665 = false;
            legBackLeft.field_3665 = false;
            legBackRight.field_3665 = false;
            return;
        }

        // Turns the bounce counter into an arch sin(bounce/12 × π). For bounce 6, t = 0.5 and the
        // offset is 1, its peak. Counts from 1 to 11 give a positive offset, and 0 skips the
        // calculation and leaves 0.
        int bounce = entity.getBounceTicks();
        float bounceOffset = 0.0F;
        if (bounce > 0) {
            float t = bounce / 12.0F;
            bounceOffset = class_3532.method_15374(t * (float) Math.PI);
        }

        // Sleeping comes before sitting, so a tink that is both sleeping and sitting takes the
        // flat, legless pose and no bounce.
        if (entity.isTinkSleeping()) {
            body.field_3656 = 23.9F;
            legFrontLeft.field_3665 = false;
            legFrontRight.field_3665 = false;
            legBackLeft.field_3665 = false;
            legBackRight.field_3665 = false;
        } else if (entity.method_6172()) {
            float breathe = class_3532.method_15374(ageInTicks * 0.12F) * 0.12F;
            body.field_3656 = 23.6F + breathe - bounceOffset * 1.4F;
            body.field_3654 = -0.18F;
            crown.field_3674 = class_3532.method_15374(ageInTicks * 0.08F) * 0.04F;
            leftShard.field_3674 = 0.28F + class_3532.method_15374(ageInTicks * 0.12F) * 0.05F;
            rightShard.field_3674 = -0.28F - class_3532.method_15374(ageInTicks * 0.12F) * 0.05F;
            tail.field_3654 = 0.12F + class_3532.method_15362(ageInTicks * 0.12F) * 0.05F;
            legFrontLeft.field_3665 = true;
            legFrontRight.field_3665 = true;
            legFrontLeft.field_3656 = -0.5F;
            legFrontRight.field_3656 = -0.5F;
            legFrontLeft.field_3654 = -1.15F;
            legFrontRight.field_3654 = -1.15F;
            legBackLeft.field_3665 = false;
            legBackRight.field_3665 = false;
        } else {
            // A standing bounce lifts the body up to 2.5 units and spreads the shards by up to
            // 0.35 more; at the peak offset of 1, the body sits at 19.5 and the shards at ∓0.70.
            if (bounceOffset > 0.0F) {
                body.field_3656 = 22.0F - bounceOffset * 2.5F;
                leftShard.field_3674 = -0.35F - bounceOffset * 0.35F;
                rightShard.field_3674 = 0.35F + bounceOffset * 0.35F;
            }

            legFrontLeft.field_3665 = true;
            legFrontRight.field_3665 = true;
            legBackLeft.field_3665 = true;
            legBackRight.field_3665 = true;
            // Diagonal gait: front-left moves with back-right, and the other pair is offset by π.
            // The swing amplitude is 1.2 × limbSwingAmount, so a limbSwingAmount of 0 keeps all
            // legs straight.
            legFrontLeft.field_3654 = class_3532.method_15362(limbSwing * 0.8F) * 1.2F * limbSwingAmount;
            legFrontRight.field_3654 = class_3532.method_15362(limbSwing * 0.8F + (float) Math.PI) * 1.2F * limbSwingAmount;
            legBackLeft.field_3654 = class_3532.method_15362(limbSwing * 0.8F + (float) Math.PI) * 1.2F * limbSwingAmount;
            legBackRight.field_3654 = class_3532.method_15362(limbSwing * 0.8F) * 1.2F * limbSwingAmount;

            // Dancing runs after the bounce, so its height and shard angles replace the bounce
            // values. At |sway| = 1 the body rolls by 0.25, sits at 22 − 2.2 = 19.8 and the shards
            // open to ∓0.75. The legs keep their walking swing.
            if (entity.isDancing()) {
                float sway = class_3532.method_15374(ageInTicks * 0.45F);
                body.field_3674 = sway * 0.25F;
                body.field_3656 = 22.0F - class_3532.method_15379(sway) * 2.2F;
                crown.field_3674 = -sway * 0.2F;
                leftShard.field_3674 = -0.35F - class_3532.method_15379(sway) * 0.4F;
                rightShard.field_3674 = 0.35F + class_3532.method_15379(sway) * 0.4F;
            }
        }
    }

    /**
     * Shows the shell only for this one draw and hides it again, so a later method_2828 call on
     * the same model never includes it. It passes a fixed color argument of its own rather than
     * one from the caller.
     */
    public void renderCrystalShell(class_4587 poseStack, class_4588 consumer, int packedLight, int packedOverlay) {
        crystalShell.field_3665 = true;
        crystalShell.method_22699(poseStack, consumer, packedLight, packedOverlay, 0xCCFFFFFF);
        crystalShell.field_3665 = false;
    }

    @Override
    public void method_2828(class_4587 poseStack, class_4588 vertexConsumer, int packedLight, int packedOverlay, int color) {
        root.method_22699(poseStack, vertexConsumer, packedLight, packedOverlay, color);
    }

    /**
     * Sets its own pose instead of calling method_2819, using tickCount in place of ageInTicks.
     * The body yaw is always 0 here, and the limbSwing, netHeadYaw and headPitch arguments are not
     * read. The shell is hidden first so the root draw skips it.
     */
    public void renderOnShoulder(class_4587 poseStack, class_4588 buffer, int packedLight, int packedOverlay,
            float limbSwing, float limbSwingAmount, float netHeadYaw, float headPitch, int tickCount, boolean isSleeping) {
        crystalShell.field_3665 = false;
        body.field_3656 = 22.0F;
        body.field_3654 = 0.0F;
        body.field_3675 = 0.0F;
        body.field_3674 = 0.0F;
        legFrontLeft.field_3656 = 0.0F;
        legFrontRight.field_3656 = 0.0F;
        legBackLeft.field_3656 = 0.0F;
        legBackRight.field_3656 = 0.0F;

        // Matches the sleeping pose in method_2819: the body is lowered to 23.9 and all legs are
        // hidden.
        if (isSleeping) {
            body.field_3656 = 23.9F;
            legFrontLeft.field_3665 = false;
            legFrontRight.field_3665 = false;
            legBackLeft.field_3665 = false;
            legBackRight.field_3665 = false;
        } else {
            legFrontLeft.field_3665 = true;
            legFrontRight.field_3665 = true;
            legBackLeft.field_3665 = true;
            legBackRight.field_3665 = true;
            legFrontLeft.field_3654 = 0.0F;
            legFrontRight.field_3654 = 0.0F;
            legBackLeft.field_3654 = 0.0F;
            legBackRight.field_3654 = 0.0F;

            // Uses the same idle sway formulas as method_2819, so the model looks the same when
            // perched as when standing idle.
            crown.field_3674 = class_3532.method_15374(tickCount * 0.1F) * 0.06F;
            leftShard.field_3674 = -0.35F + class_3532.method_15374(tickCount * 0.15F) * 0.08F;
            rightShard.field_3674 = 0.35F - class_3532.method_15374(tickCount * 0.15F) * 0.08F;
            tail.field_3654 = 0.45F + class_3532.method_15362(tickCount * 0.15F) * 0.08F;
        }

        // Uses the render overload without a color argument, unlike method_2828, which passes the
        // color through.
        root.method_22698(poseStack, buffer, packedLight, packedOverlay);
    }
}
