/*
 * Defines the Pebble Pup's part tree and poses it from the entity's sleep, dance, bounce, moss and
 * stick state. createBodyLayer builds a mesh on a 64×64 texture. In it, the body carries the ears,
 * tail, moss tuft and stick, and the four legs hang from the root. The constructor looks the same
 * parts up by name, so names must match between the two. method_2819 first restores every animated
 * value to a base pose, then layers the active state on top, and method_2828 draws the whole tree.
 * renderOnShoulder poses and draws the same shared parts in one call, with no entity.
 */
package com.ixdanor.client.model;

import com.ixdanor.entity.custom.PebblePupEntity;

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
 * Mossy Hopper — PebblePup
 * Pebble body with ears, tail, optional moss tuft and stick, and four small legs.
 */
public class PebblePupModel extends class_583<PebblePupEntity> {
    public static final class_5601 LAYER_LOCATION = new class_5601(
            class_2960.method_60655("mossy_hopper", "pebble_pup"), "main"
    );

    /**
     * Top of the part tree. Drawing it draws the body, the body's children and all four legs,
     * skipping any part whose field_3665 flag is false.
     */
    private final class_630 root;

    /**
     * Pivot for the ears, tail, moss and stick, so moving or rotating it carries all of them but
     * never the legs.
     */
    private final class_630 body;
    private final class_630 leftEar;
    private final class_630 rightEar;
    private final class_630 tail;

    // Accessories attached to body
    private final class_630 topMoss;
    private final class_630 stick;

    // 4 leg pebbles
    private final class_630 legFrontLeft;
    private final class_630 legFrontRight;
    private final class_630 legBackLeft;
    private final class_630 legBackRight;

    /**
     * Every lookup uses a name given in createBodyLayer; if a name there changes without the
     * matching one here, the lookup fails when the model is built.
     */
    public PebblePupModel(class_630 root) {
        this.root = root;

        this.body = root.method_32086("body");

        this.leftEar = body.method_32086("left_ear");
        this.rightEar = body.method_32086("right_ear");
        this.tail = body.method_32086("tail");

        this.topMoss = body.method_32086("top_moss");
        this.stick = body.method_32086("stick");

        // Legs are fetched from root, not body, because createBodyLayer adds them to the root
        // part.
        this.legFrontLeft = root.method_32086("leg_front_left");
        this.legFrontRight = root.method_32086("leg_front_right");
        this.legBackLeft = root.method_32086("leg_back_left");
        this.legBackRight = root.method_32086("leg_back_right");
    }

    /**
     * Box coordinates are relative to each part's pivot, with y growing downward. The body box
     * from -6 to 0 at pivot 22 spans 16 to 22, and the legs at pivot 22 with boxes 0 to 2 fill 22
     * to 24 beneath it.
     */
    public static class_5607 createBodyLayer() {
        class_5609 meshdefinition = new class_5609();
        class_5610 partdefinition = meshdefinition.method_32111();

        /*
         * Main body pivot:
         * Grounded / walking position.
         *
         * Sleep offset is handled in method_2819() as a small sink.
         */
        class_5610 body = partdefinition.method_32117(
                "body",
                class_5606.method_32108()
                        .method_32101(0, 0).method_32098(-3.5F, -6.0F, -3.5F, 7.0F, 6.0F, 7.0F, new class_5605(0.0F)),
                class_5603.method_32090(0.0F, 22.0F, 0.0F)
        );

        /*
         * Ears are attached directly to the body so they move with the body during
         * walking, idle bounce, and sleep sink.
         */
        body.method_32117(
                "left_ear",
                class_5606.method_32108()
                        .method_32101(28, 0).method_32098(-1.0F, -2.0F, -0.5F, 2.0F, 2.0F, 1.0F, new class_5605(0.0F)),
                class_5603.method_32091(2.2F, -6.0F, -1.5F, -0.10F, 0.0F, 0.20F)
        );

        // Mirrors the left ear: the x offset and z rotation are negated, and it takes its own
        // texture spot at 35,0 instead of sharing the left ear's.
        body.method_32117(
                "right_ear",
                class_5606.method_32108()
                        .method_32101(35, 0).method_32098(-1.0F, -2.0F, -0.5F, 2.0F, 2.0F, 1.0F, new class_5605(0.0F)),
                class_5603.method_32091(-2.2F, -6.0F, -1.5F, -0.10F, 0.0F, -0.20F)
        );

        // Tail sits on the back face, since z 3.5 is half the 7-wide body. It starts tilted 0.35,
        // the same value method_2819 restores each frame.
        body.method_32117(
                "tail",
                class_5606.method_32108()
                        .method_32101(28, 5).method_32098(-0.5F, -0.5F, 0.0F, 1.0F, 1.0F, 2.0F, new class_5605(0.0F)),
                class_5603.method_32091(0.0F, -2.0F, 3.5F, 0.35F, 0.0F, 0.0F)
        );

        // Tuft pivot sits on the body top at y -6, and its one-high box reaches up to -7;
        // method_2819 toggles it from entity.hasMoss().
        body.method_32117(
                "top_moss",
                class_5606.method_32108()
                        .method_32101(28, 10).method_32098(-1.0F, -1.0F, -1.0F, 2.0F, 1.0F, 2.0F, new class_5605(0.0F)),
                class_5603.method_32090(0.5F, -6.0F, 1.0F)
        );

        // Stick crosses the front at z -3.8, just past the body's -3.5 front face, and spans six
        // along x.
        body.method_32117(
                "stick",
                class_5606.method_32108()
                        .method_32101(28, 14).method_32098(-3.0F, -0.5F, -0.5F, 6.0F, 1.0F, 1.0F, new class_5605(0.0F)),
                class_5603.method_32090(0.0F, -1.8F, -3.8F)
        );


        // Legs hang from the root at the body's base height.
        partdefinition.method_32117(
                "leg_front_left",
                class_5606.method_32108()
                        .method_32101(0, 16).method_32098(-1.0F, 0.0F, -1.0F, 2.0F, 2.0F, 2.0F, new class_5605(0.0F)),
                class_5603.method_32090(2.0F, 22.0F, -2.0F)
        );

        partdefinition.method_32117(
                "leg_front_right",
                class_5606.method_32108()
                        .method_32101(8, 16).method_32098(-1.0F, 0.0F, -1.0F, 2.0F, 2.0F, 2.0F, new class_5605(0.0F)),
                class_5603.method_32090(-2.0F, 22.0F, -2.0F)
        );

        partdefinition.method_32117(
                "leg_back_left",
                class_5606.method_32108()
                        .method_32101(0, 22).method_32098(-1.0F, 0.0F, -1.0F, 2.0F, 2.0F, 2.0F, new class_5605(0.0F)),
                class_5603.method_32090(2.0F, 22.0F, 2.0F)
        );

        partdefinition.method_32117(
                "leg_back_right",
                class_5606.method_32108()
                        .method_32101(8, 22).method_32098(-1.0F, 0.0F, -1.0F, 2.0F, 2.0F, 2.0F, new class_5605(0.0F)),
                class_5603.method_32090(-2.0F, 22.0F, 2.0F)
        );

        // Every UV origin above must fall inside this 64×64 texture size.
        return class_5607.method_32110(meshdefinition, 64, 64);
    }

    /**
     * Writes into parts shared by every Pebble Pup drawn with this model, which is why it rewrites
     * the base pose rather than adjusting it. Example: netHeadYaw 90 turns the body 90·π/180·0.30
     * ≈ 0.47.
     */
    @Override
    public void method_2819(PebblePupEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                          float netHeadYaw, float headPitch) {
        // Return body to base every frame so sleep does not accumulate.
        body.field_3656 = 22.0F;
        body.field_3654 = 0.0F;
        body.field_3675 = netHeadYaw * ((float) Math.PI / 180F) * 0.30F;
        body.field_3674 = 0.0F;

        // Ears attach directly to the body, so they keep the same relationship
        // to the body during idle, walking, sleep, and dancing.
        leftEar.field_3654 = 0.0F;
        leftEar.field_3675 = 0.0F;
        leftEar.field_3674 = 0.20F;

        rightEar.field_3654 = 0.0F;
        rightEar.field_3675 = 0.0F;
        rightEar.field_3674 = -0.20F;

        tail.field_3654 = 0.35F;
        tail.field_3675 = 0.0F;
        tail.field_3674 = 0.0F;

        // Visibility is read from the entity every frame, so the moss and stick follow its state
        // at once; the sleep branch may still hide the stick.
        topMoss.field_3665 = entity.hasMoss();
        stick.field_3665 = entity.isHoldingStick();

        boolean isSleeping = entity.isPebblePupSleeping();

        if (isSleeping) {
            /*
             * Sleep: small sink, hidden legs and stick, slow breathing.
             *
             * Because method_2819() returns the body to base first, these sleep changes
             * do not get applied twice and do not increase over continuous sleep.
             */
            body.field_3656 = 23.5F;
            // Legs are hidden rather than folded while asleep.
            legFrontLeft.field_3665 = false;
            legFrontRight.field_3665 = false;
            legBackLeft.field_3665 = false;
            legBackRight.field_3665 = false;
            stick.field_3665 = false;

            // Sine of ageInTicks·0.08 gives a slow wave of ±0.03. At its peak the tail tilts to
            // 0.18, the ears splay to ±0.38 and the body turns only 0.006.
            float breathe = class_3532.method_15374(ageInTicks * 0.08F) * 0.03F;

            // Replaces the netHeadYaw turn set above, so a sleeping pup does not follow the look
            // direction.
            body.field_3675 = breathe * 0.20F;
            tail.field_3654 = 0.15F + breathe;
            leftEar.field_3674 = 0.35F + breathe;
            rightEar.field_3674 = -0.35F - breathe;

        } else {
            // Legs must be shown again here because the sleep branch hides them and nothing else
            // restores them.
            legFrontLeft.field_3665 = true;
            legFrontRight.field_3665 = true;
            legBackLeft.field_3665 = true;
            legBackRight.field_3665 = true;

            // Diagonal legs move together.
            legFrontLeft.field_3654 = class_3532.method_15362(limbSwing * 0.6662F) * 0.80F * limbSwingAmount;
            legFrontRight.field_3654 = class_3532.method_15362(limbSwing * 0.6662F + (float) Math.PI) * 0.80F * limbSwingAmount;
            legBackLeft.field_3654 = class_3532.method_15362(limbSwing * 0.6662F + (float) Math.PI) * 0.80F * limbSwingAmount;
            legBackRight.field_3654 = class_3532.method_15362(limbSwing * 0.6662F) * 0.80F * limbSwingAmount;

            // The wag is driven by ageInTicks, so it continues while standing still, swinging
            // ±0.35 about the y axis.
            tail.field_3675 = class_3532.method_15362(ageInTicks * 0.35F) * 0.35F;

            // Dancing overrides the wag and the ear splay but keeps the leg swing computed above.
            if (entity.isDancing()) {
                float danceSpeed = 0.35F;
                float sway = class_3532.method_15374(ageInTicks * danceSpeed);

                body.field_3674 = sway * 0.22F;
                // The body lifts by |sway|·1.5, peaking twice per sway cycle. With sway 1 it sits
                // at 20.5, tilted 0.22, with the ears at 0.50 and 0.10.
                body.field_3656 = 22.0F - class_3532.method_15379(sway) * 1.5F;

                leftEar.field_3674 = 0.20F + sway * 0.30F;
                rightEar.field_3674 = -0.20F + sway * 0.30F;
                tail.field_3675 = sway * 0.50F;
            }

            // Any positive bounce lifts the body by twice its amount, on top of a dance lift, and
            // raises the tail. Example: 0.5 lifts the body by 1.0 and sets the tail tilt to 0.65.
            float bounce = entity.bounceAnimation;
            if (bounce > 0.0F) {
                body.field_3656 -= bounce * 2.0F;
                tail.field_3654 = 0.50F + bounce * 0.30F;
            }
        }
    }

    /**
     * Draws from root using whatever pose and visibility the last method_2819 call left.
     */
    @Override
    public void method_2828(class_4587 poseStack, class_4588 vertexConsumer, int packedLight,
                       int packedOverlay, int color) {
        root.method_22699(poseStack, vertexConsumer, packedLight, packedOverlay, color);
    }

    /**
     * Renders the Pebble Pup as a shoulder rider with its moss tuft shown.
     */
    public void renderOnShoulder(class_4587 poseStack, class_4588 buffer, int packedLight,
                                 int packedOverlay, float limbSwing, float limbSwingAmount,
                                 float netHeadYaw, float headPitch, int tickCount,
                                 boolean isSleeping) {
        // Convenience overload that always shows the moss tuft by passing true.
        renderOnShoulder(
                poseStack,
                buffer,
                packedLight,
                packedOverlay,
                limbSwing,
                limbSwingAmount,
                netHeadYaw,
                headPitch,
                tickCount,
                isSleeping,
                true
        );
    }

    /**
     * Poses the shared parts without an entity. The stick is always hidden, and the body ignores
     * netHeadYaw and stays facing forward.
     */
    public void renderOnShoulder(class_4587 poseStack, class_4588 buffer, int packedLight,
                                 int packedOverlay, float limbSwing, float limbSwingAmount,
                                 float netHeadYaw, float headPitch, int tickCount,
                                 boolean isSleeping, boolean hasMoss) {
        body.field_3656 = 22.0F;
        body.field_3654 = 0.0F;
        body.field_3675 = 0.0F;
        body.field_3674 = 0.0F;
        tail.field_3654 = 0.35F;
        tail.field_3675 = 0.0F;
        topMoss.field_3665 = hasMoss;
        stick.field_3665 = false;

        // Same sink, hidden legs and ear splay as entity sleep, but with no breathing wave.
        if (isSleeping) {
            body.field_3656 = 23.5F;
            legFrontLeft.field_3665 = false;
            legFrontRight.field_3665 = false;
            legBackLeft.field_3665 = false;
            legBackRight.field_3665 = false;
            leftEar.field_3674 = 0.35F;
            rightEar.field_3674 = -0.35F;
        } else {
            legFrontLeft.field_3665 = true;
            legFrontRight.field_3665 = true;
            legBackLeft.field_3665 = true;
            legBackRight.field_3665 = true;
            legFrontLeft.field_3654 = 0.0F;
            legFrontRight.field_3654 = 0.0F;
            legBackLeft.field_3654 = 0.0F;
            legBackRight.field_3654 = 0.0F;
            leftEar.field_3674 = 0.20F;
            rightEar.field_3674 = -0.20F;
            // Tail sways ±0.25 at tickCount·0.20, slower and narrower than the ground wag.
            tail.field_3675 = class_3532.method_15362(tickCount * 0.20F) * 0.25F;
        }

        // Render the whole visible model tree at the current matrix offset/scale.
        root.method_22698(poseStack, buffer, packedLight, packedOverlay);
    }
}
