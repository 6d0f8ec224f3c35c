/*
 * Builds and poses the SplashletEntity model: a body carrying a three-piece coral crown, fins and
 * a two-segment tail, plus four legs hung directly from root. createBodyLayer names the parts, and
 * the constructor fetches them along the same nesting. method_2819 resets every part, then picks a
 * sleeping, swimming or land pose from entity state each frame. renderOnShoulder applies its own
 * fixed pose to the same part objects and draws, so fields it skips keep earlier values.
 */
package com.ixdanor.client.model;

import com.ixdanor.entity.custom.SplashletEntity;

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

public class SplashletModel extends class_583<SplashletEntity> {
    public static final class_5601 LAYER_LOCATION =
            new class_5601(class_2960.method_60655("mossy_hopper", "splashlet"), "main");

    private final class_630 root;
    private final class_630 body;
    private final class_630 coralTrunk;
    private final class_630 coralBranchLeft;
    private final class_630 coralBranchRight;
    private final class_630 coralFrontSprout;
    private final class_630 dorsalFin;
    private final class_630 earFinLeft;
    private final class_630 earFinRight;
    private final class_630 tail;
    private final class_630 tailFluke;
    private final class_630 legFrontLeft;
    private final class_630 legFrontRight;
    private final class_630 legBackLeft;
    private final class_630 legBackRight;

    /**
     * Lookups follow the build nesting: branches and sprout come from coralTrunk, tailFluke from
     * tail and the rest from body or root; asking the wrong parent for a name would not find it.
     */
    public SplashletModel(class_630 root) {
        this.root = root;
        this.body = root.method_32086("body");
        this.coralTrunk = body.method_32086("coral_trunk");
        this.coralBranchLeft = coralTrunk.method_32086("coral_branch_left");
        this.coralBranchRight = coralTrunk.method_32086("coral_branch_right");
        this.coralFrontSprout = coralTrunk.method_32086("coral_front_sprout");
        this.dorsalFin = body.method_32086("dorsal_fin");
        this.earFinLeft = body.method_32086("ear_fin_left");
        this.earFinRight = body.method_32086("ear_fin_right");
        this.tail = body.method_32086("tail");
        this.tailFluke = tail.method_32086("tail_fluke");
        this.legFrontLeft = root.method_32086("leg_front_left");
        this.legFrontRight = root.method_32086("leg_front_right");
        this.legBackLeft = root.method_32086("leg_back_left");
        this.legBackRight = root.method_32086("leg_back_right");
    }

    /**
     * Child offsets are relative to body: coral_trunk sits at y -5.5, matching the top of the body
     * box, and tail at z 3.5, its back face. The fins at x ±3.5 sit on its sides.
     */
    public static class_5607 createBodyLayer() {
        class_5609 mesh = new class_5609();
        class_5610 root = mesh.method_32111();
        // Body — chubby axolotl-frog torso
        class_5610 body = root.method_32117("body",
                class_5606.method_32108().method_32101(0, 0).method_32098(-3.5F, -5.5F, -3.5F, 7.0F, 6.0F, 7.0F, new class_5605(0.0F)),
                class_5603.method_32090(0.0F, 22.0F, 0.0F));
        // Coral trunk — small branching coral on top of the head
        // Main trunk (vertical)
        class_5610 trunk = body.method_32117("coral_trunk",
                class_5606.method_32108().method_32101(0, 20).method_32098(-1.0F, -4.5F, -1.0F, 2.0F, 5.0F, 2.0F, new class_5605(0.0F)),
                class_5603.method_32090(0.0F, -5.5F, -0.5F));
        // Left branch
        trunk.method_32117("coral_branch_left",
                class_5606.method_32108().method_32101(8, 20).method_32098(0.0F, -3.0F, -0.5F, 3.0F, 3.0F, 1.0F, new class_5605(0.0F)),
                class_5603.method_32091(0.8F, -2.5F, 0.0F, 0.0F, 0.0F, 0.35F));
        // Right branch
        trunk.method_32117("coral_branch_right",
                class_5606.method_32108().method_32101(16, 20).method_32098(-3.0F, -3.0F, -0.5F, 3.0F, 3.0F, 1.0F, new class_5605(0.0F)),
                class_5603.method_32091(-0.8F, -2.5F, 0.0F, 0.0F, 0.0F, -0.35F));
        // Front sprout
        trunk.method_32117("coral_front_sprout",
                class_5606.method_32108().method_32101(24, 20).method_32098(-0.5F, -2.0F, -1.5F, 1.0F, 2.0F, 2.0F, new class_5605(0.0F)),
                class_5603.method_32091(0.0F, -1.0F, -0.5F, -0.35F, 0.0F, 0.0F));
        // Dorsal fin — fin ridge along back
        body.method_32117("dorsal_fin",
                class_5606.method_32108().method_32101(28, 0).method_32098(-0.5F, -2.5F, -1.0F, 1.0F, 3.0F, 4.0F, new class_5605(0.0F)),
                class_5603.method_32091(0.0F, -5.0F, 1.5F, -0.2F, 0.0F, 0.0F));
        // Gill frills — frog-like side fins
        body.method_32117("ear_fin_left",
                class_5606.method_32108().method_32101(0, 13).method_32098(0.0F, -2.0F, -1.5F, 3.0F, 4.0F, 3.0F, new class_5605(0.0F)),
                class_5603.method_32091(3.5F, -2.5F, -0.5F, 0.0F, 0.0F, 0.22F));
        body.method_32117("ear_fin_right",
                class_5606.method_32108().method_32101(12, 13).method_32098(-3.0F, -2.0F, -1.5F, 3.0F, 4.0F, 3.0F, new class_5605(0.0F)),
                class_5603.method_32091(-3.5F, -2.5F, -0.5F, 0.0F, 0.0F, -0.22F));
        // Tail — salamander tail with fluke
        class_5610 tailBase = body.method_32117("tail",
                class_5606.method_32108().method_32101(24, 13).method_32098(-1.0F, -1.5F, 0.0F, 2.0F, 3.0F, 4.0F, new class_5605(0.0F)),
                class_5603.method_32090(0.0F, -1.5F, 3.5F));
        // Tail fluke (fan end)
        tailBase.method_32117("tail_fluke",
                class_5606.method_32108().method_32101(36, 13).method_32098(0.0F, -3.0F, 0.0F, 0.0F, 6.0F, 5.0F, new class_5605(0.0F)),
                class_5603.method_32090(0.0F, 0.0F, 3.8F));
        // Legs
        root.method_32117("leg_front_left",
                class_5606.method_32108().method_32101(0, 27).method_32098(-1.0F, 0.0F, -1.5F, 2.0F, 2.0F, 3.0F, new class_5605(0.0F)),
                class_5603.method_32090(2.8F, 22.0F, -2.0F));
        root.method_32117("leg_front_right",
                class_5606.method_32108().method_32101(10, 27).method_32098(-1.0F, 0.0F, -1.5F, 2.0F, 2.0F, 3.0F, new class_5605(0.0F)),
                class_5603.method_32090(-2.8F, 22.0F, -2.0F));
        root.method_32117("leg_back_left",
                class_5606.method_32108().method_32101(20, 27).method_32098(-1.0F, 0.0F, -1.5F, 2.0F, 2.0F, 3.0F, new class_5605(0.0F)),
                class_5603.method_32090(2.8F, 22.0F, 2.0F));
        root.method_32117("leg_back_right",
                class_5606.method_32108().method_32101(30, 27).method_32098(-1.0F, 0.0F, -1.5F, 2.0F, 2.0F, 3.0F, new class_5605(0.0F)),
                class_5603.method_32090(-2.8F, 22.0F, 2.0F));
        // All UV offsets above, up to 36,13 and 30,27, are counted against this 64×64 size.
        return class_5607.method_32110(mesh, 64, 64);
    }

    @Override
    public void method_2819(SplashletEntity entity, float limbSwing, float limbSwingAmount,
            float ageInTicks, float netHeadYaw, float headPitch) {
        // Reset all parts to their default pose
        root.method_32088().forEach(class_630::method_41923);
        body.field_3656 = 22.0F;
        body.field_3654 = 0.0F;
        // netHeadYaw 30 gives 30 × π/180 × 0.4 ≈ 0.209 rad.
        body.field_3675 = netHeadYaw * ((float) Math.PI / 180F) * 0.4F;
        body.field_3674 = 0.0F;
        earFinLeft.field_3674 = 0.22F;
        earFinRight.field_3674 = -0.22F;
        tail.field_3675 = 0.0F;
        tailFluke.field_3675 = 0.0F;

        // Entity state is read once, so both branches below see the same values.
        boolean isSleeping = entity.isSplashletSleeping();
        boolean inWater = entity.method_5799();
        float swim = entity.swimAnimation;
        if (isSleeping) {
            body.field_3656 = 23.5F;
            legFrontLeft.field_3665 = false;
            legFrontRight.field_3665 = false;
            legBackLeft.field_3665 = false;
            legBackRight.field_3665 = false;
            earFinLeft.field_3674 = 0.08F; // fins lie flat
            earFinRight.field_3674 = -0.08F;
            // Breathing uses amplitude 0.03 around a 0.12 coral tilt; body yaw keeps the
            // netHeadYaw value here.
            float breathe = class_3532.method_15374(ageInTicks * 0.08F) * 0.03F;
            coralTrunk.field_3654 = 0.12F + breathe;
        } else {
            legFrontLeft.field_3665 = true;
            legFrontRight.field_3665 = true;
            legBackLeft.field_3665 = true;
            legBackRight.field_3665 = true;
            // Water always selects the swim pose. On land, swimAnimation must exceed 0.05, so
            // exactly 0.05 on land falls through to the land pose.
            if (inWater || swim > 0.05F) {
                // Swim pose: body streamlined horizontally, tail wags, legs tuck in
                float activeSwim = Math.max(swim, inWater ? 0.7F : 0.0F);
                // headPitch 10 with activeSwim 0.7 gives 0.1745 + 0.14 ≈ 0.31 rad.
                body.field_3654 = (headPitch * ((float) Math.PI / 180F)) + activeSwim * 0.2F;
                float tailSway = class_3532.method_15374(ageInTicks * 0.55F) * 0.45F;
                tail.field_3675 = tailSway;
                // Same rate as the tail, but 0.4 behind in phase, so the fluke trails the tail's
                // sway.
                tailFluke.field_3675 = class_3532.method_15374(ageInTicks * 0.55F - 0.4F) * 0.3F;
                // Fins paddle
                float finWave = class_3532.method_15374(ageInTicks * 0.45F) * 0.28F;
                earFinLeft.field_3674 = 0.22F + finWave;
                earFinRight.field_3674 = -0.22F - finWave;
                // Coral bobbing
                coralTrunk.field_3674 = 0.05F + class_3532.method_15374(ageInTicks * 0.2F) * 0.06F;
                // Legs: tucked in tight
                legFrontLeft.field_3654 = 0.55F * activeSwim;
                legFrontRight.field_3654 = 0.55F * activeSwim;
                legBackLeft.field_3654 = 0.75F * activeSwim;
                legBackRight.field_3654 = 0.75F * activeSwim;
            } else {
                // Land pose: floppy hop on land, gills flutter
                body.field_3674 = class_3532.method_15374(ageInTicks * 0.7F) * 0.22F;
                tail.field_3675 = class_3532.method_15374(ageInTicks * 0.9F) * 0.45F;
                // Gills flutter faster on land
                earFinLeft.field_3674 = 0.25F + class_3532.method_15374(ageInTicks * 0.8F) * 0.25F;
                earFinRight.field_3674 = -0.25F - class_3532.method_15374(ageInTicks * 0.8F) * 0.25F;
                // Stubby legs flail
                legFrontLeft.field_3654 = class_3532.method_15374(ageInTicks * 0.7F) * 0.4F;
                legFrontRight.field_3654 = -class_3532.method_15374(ageInTicks * 0.7F) * 0.4F;
                legBackLeft.field_3654 = -class_3532.method_15374(ageInTicks * 0.7F) * 0.4F;
                legBackRight.field_3654 = class_3532.method_15374(ageInTicks * 0.7F) * 0.4F;
            }
        }
    }

    public void method_2828(class_4587 poseStack, class_4588 vertexConsumer,
            int packedLight, int packedOverlay, int color) {
        // Passes the caller's color through to the whole tree from root.
        root.method_22699(poseStack, vertexConsumer, packedLight, packedOverlay, color);
    }

    /**
     * Fixed shoulder pose without an entity. netHeadYaw, limbSwing, limbSwingAmount and headPitch
     * are never read. While sleeping, the fins, tail and coralTrunk.field_3674 keep whatever was
     * last set, and tailFluke is never touched here.
     */
    public void renderOnShoulder(class_4587 poseStack, class_4588 buffer, int packedLight, int packedOverlay,
            float limbSwing, float limbSwingAmount, float netHeadYaw, float headPitch, int tickCount, boolean isSleeping) {
        // Styled shoulder rendering pose
        body.field_3656 = 22.0F;
        body.field_3654 = 0.05F;
        body.field_3675 = 0.0F;
        body.field_3674 = 0.0F;
        
        if (isSleeping) {
            body.field_3656 = 23.5F;
            legFrontLeft.field_3665 = false;
            legFrontRight.field_3665 = false;
            legBackLeft.field_3665 = false;
            legBackRight.field_3665 = false;
            // The coral holds the sleeping tilt of 0.12 without the breathing that method_2819
            // adds.
            coralTrunk.field_3654 = 0.12F;
        } else {
            legFrontLeft.field_3665 = true;
            legFrontRight.field_3665 = true;
            legBackLeft.field_3665 = true;
            legBackRight.field_3665 = true;
            // Static tuck values, lighter than the swim tuck at full strength (0.55 front and 0.75
            // back).
            legFrontLeft.field_3654 = 0.4F;
            legFrontRight.field_3654 = 0.4F;
            legBackLeft.field_3654 = 0.5F;
            legBackRight.field_3654 = 0.5F;
            coralTrunk.field_3654 = 0.05F;
            coralTrunk.field_3674 = class_3532.method_15374(tickCount * 0.1F) * 0.05F;
            earFinLeft.field_3674 = 0.22F + class_3532.method_15374(tickCount * 0.12F) * 0.12F;
            earFinRight.field_3674 = -0.22F - class_3532.method_15374(tickCount * 0.12F) * 0.12F;
            tail.field_3675 = class_3532.method_15374(tickCount * 0.15F) * 0.25F;
        }

        // The four-argument call, without the color value that method_2828 passes.
        root.method_22698(poseStack, buffer, packedLight, packedOverlay);
    }
}
