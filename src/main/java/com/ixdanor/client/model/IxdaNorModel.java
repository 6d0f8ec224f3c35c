/*
 * Builds and poses a four-legged model with two side ears, a tail plate and two raised patches on
 * its back. createBodyLayer defines the part tree. The constructor pulls the named parts back out
 * of a root built from it. method_2819 poses the parts each frame from the entity's sleep, dance
 * and bounce state. renderOnShoulder poses and draws the same parts from arguments for a seated
 * view. Both write into the same mutable parts, so the order of calls decides any value a path
 * doesn't set.
 */
package com.ixdanor.client.model;

import com.ixdanor.entity.custom.IxdaNorEntity;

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
 * IxdaNorModel — 4-legged quadruped body with two ears.
 *
 * Mossy Hopper is a creature that walks on 4 legs.
 * The body and legs are posed at y=22 so the entity sits on the ground
 * when rendered in the world via the standard renderer pipeline.
 *
 * Animations:
 *   method_2819()   — free-roaming; 4-leg walk + tail wag + dance + sleep
 *   renderOnShoulder() — shoulder render; body flat/relaxed, ears perked proudly
 */
public class IxdaNorModel extends class_583<IxdaNorEntity> {

    // ── Model Layer Location ──────────────────────────────────────────────────

    public static final class_5601 LAYER_LOCATION =
            new class_5601(
                    class_2960.method_60655(
                            "mossy_hopper", "mossy_hopper"),
                    "main");

    // ── Named child ModelParts ────────────────────────────────────────────────

    private final class_630 root;
    /**
     * Ears and tail are children of body and follow it. The legs are fetched from root, so they
     * stay put while the body moves up or down.
     */
    private final class_630 body;
    /**
     * Rotated on field_3674 by every pose path, always in mirror with rightEar except during the
     * dance.
     */
    private final class_630 leftEar;
    private final class_630 rightEar;
    /**
     * Holds a resting tilt of 0.35 on field_3654, swings on field_3675 while awake, and tilts
     * further on breathing while asleep.
     */
    private final class_630 tail;
    private final class_630 legFrontLeft;
    private final class_630 legFrontRight;
    private final class_630 legBackLeft;
    private final class_630 legBackRight;

    // ── Constructor ───────────────────────────────────────────────────────────

    public IxdaNorModel(class_630 root) {
        // Lookups depend on the exact strings used in createBodyLayer; renaming a part in one
        // place without the other breaks construction.
        this.root           = root;
        // body must be resolved first, since the ears and tail are looked up on it rather than on
        // root.
        this.body           = root.method_32086("body");
        this.leftEar        = body.method_32086("left_ear");
        this.rightEar       = body.method_32086("right_ear");
        this.tail           = body.method_32086("tail");
        this.legFrontLeft   = root.method_32086("leg_front_left");
        this.legFrontRight  = root.method_32086("leg_front_right");
        this.legBackLeft    = root.method_32086("leg_back_left");
        this.legBackRight   = root.method_32086("leg_back_right");
    }

    // ── Mesh Definition ───────────────────────────────────────────────────────

    public static class_5607 createBodyLayer() {
        // The mesh is rebuilt from scratch on each call, and the result carries the part tree that
        // the constructor later looks up by name.
        class_5609 meshdefinition = new class_5609();
        // Every part below hangs off this root, either directly (body and legs) or through body
        // (ears and tail).
        class_5610 partdefinition = meshdefinition.method_32111();

        // Body: 7w × 6h × 7d at texOffs(0, 0)
        class_5610 body = partdefinition.method_32117("body",
                class_5606.method_32108()
                        .method_32101(0, 0)
                        .method_32098(-3.5F, -6.0F, -3.5F, 7.0F, 6.0F, 7.0F, new class_5605(0.0F))
                        // Back mossy patches on top of body
                        .method_32101(28, 0)
                        .method_32098(-2.5F, -7.0F, -1.0F, 2.0F, 1.0F, 2.0F, new class_5605(0.0F))
                        .method_32101(28, 5)
                        .method_32098(0.5F, -7.0F, 0.5F, 2.0F, 1.0F, 2.0F, new class_5605(0.0F)),
                class_5603.method_32090(0.0F, 22.0F, 0.0F));

        // Left ear: 3w × 1h × 3d, perked outward at +X
        body.method_32117("left_ear",
                class_5606.method_32108()
                        .method_32101(38, 0)
                        .method_32098(0.0F, -1.0F, -1.5F, 3.0F, 1.0F, 3.0F, new class_5605(0.0F)),
                class_5603.method_32091(3.5F, -4.5F, 0.0F, 0.0F, 0.0F, -0.3F));

        // Right ear: 3w × 1h × 3d, perked outward at -X
        body.method_32117("right_ear",
                class_5606.method_32108()
                        .method_32101(38, 6)
                        .method_32098(-3.0F, -1.0F, -1.5F, 3.0F, 1.0F, 3.0F, new class_5605(0.0F)),
                class_5603.method_32091(-3.5F, -4.5F, 0.0F, 0.0F, 0.0F, 0.3F));

        // Tail: stub plate off the back (+Z local)
        body.method_32117("tail",
                class_5606.method_32108()
                        .method_32101(28, 10)
                        .method_32098(-1.5F, -2.0F, 0.0F, 3.0F, 3.0F, 2.0F, new class_5605(0.0F)),
                class_5603.method_32091(0.0F, -2.5F, 3.5F, 0.35F, 0.0F, 0.0F));

        // Front-left leg: 2w × 2h × 2d
        partdefinition.method_32117("leg_front_left",
                class_5606.method_32108()
                        .method_32101(0, 16)
                        .method_32098(-1.0F, 0.0F, -1.0F, 2.0F, 2.0F, 2.0F, new class_5605(0.0F)),
                class_5603.method_32090(2.0F, 22.0F, -2.0F));

        // Front-right leg
        partdefinition.method_32117("leg_front_right",
                class_5606.method_32108()
                        .method_32101(8, 16)
                        .method_32098(-1.0F, 0.0F, -1.0F, 2.0F, 2.0F, 2.0F, new class_5605(0.0F)),
                class_5603.method_32090(-2.0F, 22.0F, -2.0F));

        // Back-left leg
        partdefinition.method_32117("leg_back_left",
                class_5606.method_32108()
                        .method_32101(0, 22)
                        .method_32098(-1.0F, 0.0F, -1.0F, 2.0F, 2.0F, 2.0F, new class_5605(0.0F)),
                class_5603.method_32090(2.0F, 22.0F, 2.0F));

        // Back-right leg
        partdefinition.method_32117("leg_back_right",
                class_5606.method_32108()
                        .method_32101(8, 22)
                        .method_32098(-1.0F, 0.0F, -1.0F, 2.0F, 2.0F, 2.0F, new class_5605(0.0F)),
                class_5603.method_32090(-2.0F, 22.0F, 2.0F));

        // All texture offsets used above stay below 64 on both axes, matching the 64, 64 passed
        // here.
        return class_5607.method_32110(meshdefinition, 64, 64);
    }

    // ── setupAnim ─────────────────────────────────────────────────────────────

    @Override
    public void method_2819(IxdaNorEntity entity, float limbSwing, float limbSwingAmount,
                           float ageInTicks, float netHeadYaw, float headPitch) {
        // Resetting first matters because the dance and bounce branches change field_3656 and
        // field_3674 with += or -=, which would pile up across frames without a fresh base.
        body.field_3656    = 22.0F;
        body.field_3654    = 0;
        // For example, netHeadYaw 20 gives 20 × π/180 × 0.3 ≈ 0.105, so the body turns about a
        // third as far as the head.
        body.field_3675    = netHeadYaw * ((float) Math.PI / 180F) * 0.3F;
        body.field_3674    = 0;

        // Ears default
        leftEar.field_3654  = 0;
        leftEar.field_3675  = 0;
        // -0.3 and 0.3 are the same roll values createBodyLayer gives the ears, so the idle pose
        // matches the built one.
        leftEar.field_3674  = -0.3F;

        rightEar.field_3654 = 0;
        rightEar.field_3675 = 0;
        rightEar.field_3674 = 0.3F;

        // Tail default
        tail.field_3654 = 0.35F;
        // Only the tail's field_3654 keeps the built 0.35; the awake branch then overwrites
        // field_3675 with the wag.
        tail.field_3675 = 0;
        tail.field_3674 = 0;

        // Sleep check first — skip walking animation entirely when sleeping
        boolean isSleeping = entity.isHopperSleeping();

        // The sleeping branch replaces the whole walk, dance and bounce path, so none of those run
        // while the entity sleeps.
        if (isSleeping) {
            // Curl up small on ground
            body.field_3656    = 23.0f;

            // Legs tucked away completely
            legFrontLeft.field_3665 = false;
            // Leg rotations from the last awake frame are left in place, since only the flags
            // change here.
            legFrontRight.field_3665 = false;
            legBackLeft.field_3665 = false;
            legBackRight.field_3665 = false;

            // Ears droop when sleeping
            leftEar.field_3674  = -0.1f;
            rightEar.field_3674 = 0.1f;

            // The breathing offset is method_15374 of ageInTicks × 0.08, scaled by 0.04. It feeds
            // both a slight body turn (× 0.4) and the tail tilt.
            float breathe = class_3532.method_15374(ageInTicks * 0.08f) * 0.04f;
            body.field_3675 = breathe * 0.4f;

            tail.field_3654 = 0.25F + breathe;

        } else {
            // Make sure legs are visible when awake
            legFrontLeft.field_3665 = true;
            // The flags must be restored here because the sleeping branch is the only place that
            // clears them.
            legFrontRight.field_3665 = true;
            legBackLeft.field_3665 = true;
            legBackRight.field_3665 = true;

            // ── Leg walk cycle ────────────────────────────────────────────

            // Diagonal pairs alternate: FL+BR vs FR+BL
            float legSpeed = 0.6662F;
            float legAmount = 0.8F;

            // Front-left and back-right share a phase and the other two are shifted by π, giving
            // diagonal pairs. For example, with limbSwing 0 and limbSwingAmount 1, the first pair
            // gets 0.8 and the second gets -0.8.
            legFrontLeft.field_3654 = class_3532.method_15362(limbSwing * legSpeed) * legAmount * limbSwingAmount;
            legFrontRight.field_3654 = class_3532.method_15362(limbSwing * legSpeed + (float) Math.PI) * legAmount * limbSwingAmount;
            legBackLeft.field_3654 = class_3532.method_15362(limbSwing * legSpeed + (float) Math.PI) * legAmount * limbSwingAmount;
            legBackRight.field_3654 = class_3532.method_15362(limbSwing * legSpeed) * legAmount * limbSwingAmount;

            // Tail wag — subtle cheerful sway
            tail.field_3675 = class_3532.method_15362(ageInTicks * 0.25F) * 0.25F;

            // Dance animation — funky side-to-side sway
            if (entity.isDancing()) {
                float danceSpeed = 0.35f;
                float sway = class_3532.method_15374(ageInTicks * danceSpeed);
                // The roll and the height share the same sway, so the body dips by up to
                // method_15379(sway) × 1.5 as it leans.
                body.field_3674 = sway * 0.22f;
                body.field_3656 = 22f - class_3532.method_15379(sway) * 1.5f;
                // Both ears get the same +sway × 0.4 rather than mirrored amounts, so they lean
                // together with the body.
                leftEar.field_3674 = -0.3F + sway * 0.4f;
                rightEar.field_3674 = 0.3F + sway * 0.4f;
            }

            // Applied after the dance, so it adds to the dance pose. For example, bounce 0.5 moves
            // the ears to -0.55 and 0.55 when not dancing and lifts field_3656 from 22 to 21.
            float bounce = entity.bounceAnimation;
            if (bounce > 0.0f) {
                leftEar.field_3674  -= bounce * 0.5F;
                rightEar.field_3674 += bounce * 0.5F;
                body.field_3656 -= bounce * 2.0f;
            }
        }
    }

    // ── renderToBuffer ────────────────────────────────────────────────────────

    @Override
    public void method_2828(class_4587 poseStack, class_4588 vertexConsumer,
                                int packedLight, int packedOverlay, int color) {
        // Draws the whole tree from root, passing the given color along.
        root.method_22699(poseStack, vertexConsumer, packedLight, packedOverlay, color);
    }

    /**
     * Renders Mossy Hopper as a 3D entity sitting on the player's shoulder.
     * Body turns slightly with the head. Ears are perked alert; legs hidden while asleep.
     */
    public void renderOnShoulder(class_4587 poseStack, class_4588 buffer,
                                  int packedLight, int packedOverlay,
                                  float limbSwing, float limbSwingAmount,
                                  float netHeadYaw, float headPitch,
                                  int tickCount, boolean isSleeping) {
        // Reset to shoulder-seated position
        body.field_3656    = 22f;
        // body.field_3674 is not reset here, so a lean left by a dancing frame in method_2819
        // stays until that method runs again.
        body.field_3654    = 0;
        body.field_3675    = netHeadYaw * ((float) Math.PI / 180F) * 0.3F;

        // Ears perked alert on shoulder
        leftEar.field_3674  = -0.3f;
        rightEar.field_3674 = 0.3f;

        // Tail relaxed
        tail.field_3675 = 0;

        // Unlike method_2819, the breathing offset here moves the body's height rather than its
        // turn, on top of the lowered 23.
        if (isSleeping) {
            body.field_3656 = 23.0f;  // Slightly lower — tucked on shoulder
            legFrontLeft.field_3665 = false;
            legFrontRight.field_3665 = false;
            legBackLeft.field_3665 = false;
            legBackRight.field_3665 = false;
            leftEar.field_3674  = -0.1f;  // Ears droop when asleep
            rightEar.field_3674 = 0.1f;
            // tickCount stands in for ageInTicks, so the breathing follows the same formula as the
            // free-roaming sleep pose.
            float breathe = class_3532.method_15374(tickCount * 0.08f) * 0.04f;
            body.field_3656    += breathe;
            tail.field_3654 = 0.25F + breathe;
        } else {
            // The awake shoulder pose zeroes the leg rotations so a walk pose left by method_2819
            // doesn't show. The tail's field_3654 keeps whatever the last call left.
            legFrontLeft.field_3665 = true;
            legFrontRight.field_3665 = true;
            legBackLeft.field_3665 = true;
            legBackRight.field_3665 = true;
            legFrontLeft.field_3654 = 0;
            legFrontRight.field_3654 = 0;
            legBackLeft.field_3654 = 0;
            legBackRight.field_3654 = 0;
            // Idle tail wiggle
            tail.field_3675 = class_3532.method_15362(tickCount * 0.15f) * 0.2f;
        }

        // Uses the four-argument draw, so unlike method_2828 no color value is passed.
        root.method_22698(poseStack, buffer, packedLight, packedOverlay);
    }
}
