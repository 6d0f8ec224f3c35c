/*
 * Builds and poses a small four-legged model carrying a lily stem with a pad on top, a side reed
 * and a back reed. createBodyLayer declares the part tree, and the constructor looks the same
 * parts up by name. method_2819 rewrites the pose fields on every call from the entity's sleep,
 * dance and bounce state. renderOnShoulder poses the same shared parts from plain arguments
 * instead. Both pose paths write into the one set of parts, so any field a path leaves alone keeps
 * whatever value the last call wrote.
 */
package com.ixdanor.client.model;

import com.ixdanor.entity.custom.BogBuddyEntity;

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
 * BogBuddyModel: 4-legged creature with a lily pad on a stem and a reed.
 * Same quadruped skeleton as IxdaNor but with different features.
 */
public class BogBuddyModel extends class_583<BogBuddyEntity> {

    /**
     * Identifier built from "mossy_hopper" and "bog_buddy" plus the name "main"; the code that
     * registers createBodyLayer and the code that builds this model must use this same value.
     */
    public static final class_5601 LAYER_LOCATION = new class_5601(
            class_2960.method_60655("mossy_hopper", "bog_buddy"), "main");

    /**
     * The root part is kept so both render paths can draw the whole tree from one call; every
     * other field is a child looked up from it.
     */
    private final class_630 root;
    private final class_630 body;
    private final class_630 lilyStem;
    private final class_630 lilyPad;
    private final class_630 reedStem;
    private final class_630 backReed;
    private final class_630 legFrontLeft;
    private final class_630 legFrontRight;
    private final class_630 legBackLeft;
    private final class_630 legBackRight;

    /**
     * Every string here must match a name given in createBodyLayer. lily_pad is looked up on
     * lilyStem rather than body because it was added as the stem's child, so it follows the stem's
     * rotation.
     */
    public BogBuddyModel(class_630 root) {
        this.root = root;
        this.body = root.method_32086("body");
        this.lilyStem = body.method_32086("lily_stem");
        this.lilyPad = lilyStem.method_32086("lily_pad");
        this.reedStem = body.method_32086("reed_stem");
        this.backReed = body.method_32086("back_reed");
        this.legFrontLeft = root.method_32086("leg_front_left");
        this.legFrontRight = root.method_32086("leg_front_right");
        this.legBackLeft = root.method_32086("leg_back_left");
        this.legBackRight = root.method_32086("leg_back_right");
    }

    /**
     * The body is placed at y 22, and the lily stem, both reeds and (through the stem) the pad
     * hang from it, so moving the body carries them along.
     */
    public static class_5607 createBodyLayer() {
        class_5609 meshdefinition = new class_5609();
        class_5610 partdefinition = meshdefinition.method_32111();

        // Body — flat oval
        class_5610 body = partdefinition.method_32117("body",
                class_5606.method_32108()
                        .method_32101(0, 0)
                        .method_32098(-3.5F, -6.0F, -3.5F, 7.0F, 6.0F, 7.0F, new class_5605(0.0F)),
                class_5603.method_32090(0.0F, 22.0F, 0.0F));

        // Lily stem — poking up from the top
        class_5610 lilyStem = body.method_32117("lily_stem",
                class_5606.method_32108()
                        .method_32101(28, 0)
                        .method_32098(-0.5F, -3.0F, -0.5F, 1.0F, 3.0F, 1.0F, new class_5605(0.0F)),
                class_5603.method_32091(0.5F, -6.0F, -0.5F, 0.05F, 0.0F, 0.1F));

        // Lily pad — flat square on top of the stem
        lilyStem.method_32117("lily_pad",
                class_5606.method_32108()
                        .method_32101(33, 0)
                        .method_32098(-2.0F, -0.5F, -2.0F, 4.0F, 1.0F, 4.0F, new class_5605(0.0F)),
                class_5603.method_32091(0.0F, -3.0F, 0.0F, -0.05F, 0.0F, -0.05F));

        // Reed stem — on the side, slightly angled
        body.method_32117("reed_stem",
                class_5606.method_32108()
                        .method_32101(28, 6)
                        .method_32098(-0.5F, -4.0F, -0.5F, 1.0F, 4.0F, 1.0F, new class_5605(0.0F))
                        .method_32101(33, 6)
                        .method_32098(-0.5F, -6.0F, -0.5F, 1.0F, 2.0F, 1.0F, new class_5605(0.0F)),
                class_5603.method_32091(-3.5F, -3.5F, 1.0F, -0.15F, 0.0F, -0.35F));

        // Back reed — tail poking out back
        body.method_32117("back_reed",
                class_5606.method_32108()
                        .method_32101(38, 6)
                        .method_32098(-0.5F, -3.0F, -0.5F, 1.0F, 3.0F, 1.0F, new class_5605(0.0F)),
                class_5603.method_32091(1.5F, -4.0F, 3.5F, 0.3F, 0.0F, 0.0F));

        // Legs — same size as Mossy Hopper
        partdefinition.method_32117("leg_front_left",
                class_5606.method_32108().method_32101(0, 16).method_32098(-1.0F, 0.0F, -1.0F, 2.0F, 2.0F, 2.0F, new class_5605(0.0F)),
                class_5603.method_32090(2.0F, 22.0F, -2.0F));

        // The legs are added to the root, not to body, so lowering or lifting the body in
        // method_2819 never moves them. The four legs differ only in texture offset and in their
        // ±2 x/z placement.
        partdefinition.method_32117("leg_front_right",
                class_5606.method_32108().method_32101(8, 16).method_32098(-1.0F, 0.0F, -1.0F, 2.0F, 2.0F, 2.0F, new class_5605(0.0F)),
                class_5603.method_32090(-2.0F, 22.0F, -2.0F));

        partdefinition.method_32117("leg_back_left",
                class_5606.method_32108().method_32101(0, 22).method_32098(-1.0F, 0.0F, -1.0F, 2.0F, 2.0F, 2.0F, new class_5605(0.0F)),
                class_5603.method_32090(2.0F, 22.0F, 2.0F));

        partdefinition.method_32117("leg_back_right",
                class_5606.method_32108().method_32101(8, 22).method_32098(-1.0F, 0.0F, -1.0F, 2.0F, 2.0F, 2.0F, new class_5605(0.0F)),
                class_5603.method_32090(-2.0F, 22.0F, 2.0F));

        // Every texture offset passed to method_32101 above stays below 64 on both axes, which
        // matches the 64, 64 given here.
        return class_5607.method_32110(meshdefinition, 64, 64);
    }

    /**
     * Each call first writes a default into every field that a later branch may change, so a dance
     * or bounce pose from an earlier frame doesn't carry over. The sleeping and awake branches
     * then overwrite a subset of those defaults.
     */
    @Override
    public void method_2819(BogBuddyEntity entity, float limbSwing, float limbSwingAmount,
                           float ageInTicks, float netHeadYaw, float headPitch) {
        body.field_3656 = 22.0F;
        body.field_3654 = 0;
        // Turns the yaw from degrees to radians and keeps 30% of it; for example, netHeadYaw 30
        // gives 30 × π/180 × 0.3 ≈ 0.157.
        body.field_3675 = netHeadYaw * ((float) Math.PI / 180F) * 0.3F;
        body.field_3674 = 0;

        // Default stem/reed rotations
        lilyStem.field_3654 = 0.05F;
        // These stem values equal the rotation createBodyLayer gives lily_stem, so an awake, idle
        // frame keeps the built pose.
        lilyStem.field_3675 = 0;
        lilyStem.field_3674 = 0.1F;
        // The pad is zeroed on every axis before the awake branch bobs it, so its bob starts from
        // a clean value each frame.
        lilyPad.field_3654 = 0;
        lilyPad.field_3675 = 0;
        lilyPad.field_3674 = 0;
        reedStem.field_3654 = -0.15F;
        reedStem.field_3675 = 0;
        reedStem.field_3674 = -0.35F;

        // Read once per frame; it selects between the two branches, which never mix.
        boolean isSleeping = entity.isBogBuddySleeping();

        if (isSleeping) {
            // Lowered 1.5 units from the default 22. The leg field_3654 values from the last awake
            // frame are left as they were.
            body.field_3656 = 23.5f;
            legFrontLeft.field_3665 = false;
            legFrontRight.field_3665 = false;
            legBackLeft.field_3665 = false;
            legBackRight.field_3665 = false;
            // Lily pad flattens (droops when sleeping)
            lilyStem.field_3654 = 0.25F;
            // The breathing offset is method_15374 of a slowly rising age, scaled by 0.03. It
            // drives a small body turn and a pad tilt 2.5 times as large.
            float breathe = class_3532.method_15374(ageInTicks * 0.08f) * 0.03f;
            body.field_3675 = breathe * 0.2F;
            lilyPad.field_3654 = breathe * 0.5F;
        } else {
            // The flags are set back on every awake frame because the sleeping branch turns them
            // off and nothing else restores them.
            legFrontLeft.field_3665 = true;
            legFrontRight.field_3665 = true;
            legBackLeft.field_3665 = true;
            legBackRight.field_3665 = true;

            // 4-leg gait (same pattern as IxdaNor)
            legFrontLeft.field_3654 = class_3532.method_15362(limbSwing * 0.6662F) * 0.8F * limbSwingAmount;
            // Adding π puts front-right and back-left in the opposite phase from front-left and
            // back-right. With limbSwingAmount 0 every leg value is 0.
            legFrontRight.field_3654 = class_3532.method_15362(limbSwing * 0.6662F + (float)Math.PI) * 0.8F * limbSwingAmount;
            legBackLeft.field_3654 = class_3532.method_15362(limbSwing * 0.6662F + (float)Math.PI) * 0.8F * limbSwingAmount;
            legBackRight.field_3654 = class_3532.method_15362(limbSwing * 0.6662F) * 0.8F * limbSwingAmount;

            // Lily pad gentle bob
            lilyPad.field_3674 = class_3532.method_15374(ageInTicks * 0.15F) * 0.1F;
            // Reed sway
            reedStem.field_3654 = -0.15F + class_3532.method_15362(ageInTicks * 0.1F) * 0.05F;

            // Dance animation
            if (entity.isDancing()) {
                // Runs after the idle bob and sway, so its writes replace the idle values of
                // lilyPad.field_3674 and reedStem.field_3654 for this frame.
                float danceSpeed = 0.35f;
                float sway = class_3532.method_15374(ageInTicks * danceSpeed);
                body.field_3674 = sway * 0.22f;
                // The body is lowered from 22 by method_15379(sway) × 1.5, so it bobs in time with
                // the sway.
                body.field_3656 = 22f - class_3532.method_15379(sway) * 1.5f;
                lilyPad.field_3674 = sway * 0.4f;
                reedStem.field_3654 = -0.15F + sway * 0.2F;
            }

            // Bounce — lift body, tilt stem
            float bounce = entity.bounceAnimation;
            // Applied after the dance, so it stacks on top of it. For example, bounce 0.5 moves
            // the body's field_3656 from 22 to 21 and lowers the stem's field_3654 by 0.1.
            if (bounce > 0.0f) {
                body.field_3656 -= bounce * 2.0f;
                lilyStem.field_3654 -= bounce * 0.2F;
            }
        }
    }

    @Override
    public void method_2828(class_4587 poseStack, class_4588 vertexConsumer,
                                int packedLight, int packedOverlay, int color) {
        // Draws the whole tree from root with the given light, overlay and color.
        root.method_22699(poseStack, vertexConsumer, packedLight, packedOverlay, color);
    }

    /**
     * Renders the bog buddy on the player's shoulder.
     * Body sits flat/relaxed with lily pad and reed visible.
     */
    public void renderOnShoulder(class_4587 poseStack, class_4588 buffer,
                                  int packedLight, int packedOverlay,
                                  float limbSwing, float limbSwingAmount,
                                  float netHeadYaw, float headPitch,
                                  int tickCount, boolean isSleeping) {
        // Only the body's three fields are reset here. body.field_3674, the reed and the pad's
        // other values keep whatever the last method_2819 or shoulder call wrote.
        body.field_3656 = 22f;
        body.field_3654 = 0;
        body.field_3675 = 0;

        if (isSleeping) {
            body.field_3656 = 23.5f;
            legFrontLeft.field_3665 = false;
            legFrontRight.field_3665 = false;
            legBackLeft.field_3665 = false;
            legBackRight.field_3665 = false;
            lilyStem.field_3654 = 0.25F; // Droop — lily flattens when asleep
        } else {
            legFrontLeft.field_3665 = true;
            legFrontRight.field_3665 = true;
            legBackLeft.field_3665 = true;
            legBackRight.field_3665 = true;
            // Puts the stem back at its built tilt, undoing the sleep droop a sleeping shoulder
            // call may have left.
            lilyStem.field_3654 = 0.05F;
            // Idle lily pad gentle bob
            float idleBob = class_3532.method_15374(tickCount * 0.1f) * 0.08f;
            lilyPad.field_3674 = idleBob;
        }

        // Draws from root using the four-argument call, so no color value is passed, unlike
        // method_2828.
        root.method_22698(poseStack, buffer, packedLight, packedOverlay);
    }
}
