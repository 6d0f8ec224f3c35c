/*
 * Defines the Petallet's part tree and poses it from the entity's sleep, dance and bounce state or
 * its walk. createBodyLayer builds a body carrying a layered head: a crown with tips, cheeks, side
 * and back petals, a stalk with a twig and bud, and a tail with a bud. Four legs hang from the
 * root. The constructor fetches the directly animated parts by name. method_2819 resets them, then
 * applies exactly one of sleep, dance or walk, and method_2828 draws the tree. renderOnShoulder
 * sets a simplified pose on the same shared parts and draws it in one call.
 */
package com.ixdanor.client.model;

import com.ixdanor.entity.custom.PetalletEntity;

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
 * Mossy Hopper — Petallet
 * 7×6×7 body, 4 legs, cheeks, back petals, top petal cover,
 * forked side twig, and tail bud.
 */
public class PetalletModel extends class_583<PetalletEntity> {
    public static final class_5601 LAYER_LOCATION = new class_5601(
            class_2960.method_60655("mossy_hopper", "petallet"), "main"
    );

    /**
     * Root of the tree: the legs are its direct children, and everything else hangs off body.
     */
    private final class_630 root;

    /**
     * Pivot shared by the crown, cheeks, petals, stalk and tail, so the sink, bob, dance tilt and
     * bounce applied to it move them all.
     */
    private final class_630 body;

    // Head / cheeks / petals / forked twig
    private final class_630 petalCrown;
    private final class_630 cheekLeft;
    private final class_630 cheekRight;
    private final class_630 petalBack;
    private final class_630 petalLeft;
    private final class_630 petalRight;
    /**
     * Only the stalk is kept. Its side twig and top bud are its children in the mesh and follow
     * its rotation without fields of their own.
     */
    private final class_630 topBranch;
    /**
     * Carries tail_bud as a child, so the bud follows every tail rotation.
     */
    private final class_630 tail;

    // 4 legs (2×2×2 each)
    private final class_630 legFrontLeft;
    private final class_630 legFrontRight;
    private final class_630 legBackLeft;
    private final class_630 legBackRight;

    /**
     * Nested parts (petal tips, lower back petal, twig and buds) are not fetched and are posed
     * only through their parents.
     */
    public PetalletModel(class_630 root) {
        this.root = root;

        this.body = root.method_32086("body");

        // Head accessories are attached to body so they follow grounded,
        // shoulder, sleep-sink, and walk offsets automatically.
        this.petalCrown = body.method_32086("petal_crown");
        this.cheekLeft = body.method_32086("cheek_left");
        this.cheekRight = body.method_32086("cheek_right");
        this.petalBack = body.method_32086("petal_back");
        this.petalLeft = body.method_32086("petal_left");
        this.petalRight = body.method_32086("petal_right");
        this.topBranch = body.method_32086("top_branch");
        this.tail = body.method_32086("tail");

        this.legFrontLeft = root.method_32086("leg_front_left");
        this.legFrontRight = root.method_32086("leg_front_right");
        this.legBackLeft = root.method_32086("leg_back_left");
        this.legBackRight = root.method_32086("leg_back_right");
    }

    /**
     * Legs are spaced ±2.2 and the head is built in layers. With y growing downward, the stalk at
     * -7.6 from the body pivot 22 starts at 14.4, above the crown.
     */
    public static class_5607 createBodyLayer() {
        class_5609 meshdefinition = new class_5609();
        class_5610 partdefinition = meshdefinition.method_32111();

        /*
         * Main body:
         * 7×6×7 box. The pivot lowers it so it sits on the ground.
         */
        class_5610 body = partdefinition.method_32117(
                "body",
                class_5606.method_32108()
                        .method_32101(0, 0).method_32098(-3.5F, -6.0F, -3.5F, 7.0F, 6.0F, 7.0F, new class_5605(0.0F)),
                class_5603.method_32090(0.0F, 22.0F, 0.0F)
        );

        /*
         * Face:
         * Top cap sits directly on the body, with cheeks and petals on the sides.
         */
        class_5610 petalCrown = body.method_32117(
                "petal_crown",
                class_5606.method_32108()
                        .method_32101(28, 0).method_32098(-4.0F, -2.0F, -4.0F, 8.0F, 2.0F, 8.0F, new class_5605(0.0F)),
                class_5603.method_32090(0.0F, -5.8F, 0.0F)
        );

        // Tips ride on the crown: pivot -2 puts their one-high box at crown-relative -3 to -2,
        // directly atop the crown's two-high box.
        petalCrown.method_32117(
                "petal_tips",
                class_5606.method_32108()
                        .method_32101(28, 10).method_32098(-3.0F, -1.0F, -3.0F, 6.0F, 1.0F, 6.0F, new class_5605(0.0F)),
                class_5603.method_32090(0.0F, -2.0F, 0.0F)
        );

        // Cheek pivot x 3.6 is just past the 3.5 half-width, so the cheek sits outside the side
        // face. The right cheek mirrors it with negated x, y rotation and z rotation.
        body.method_32117(
                "cheek_left",
                class_5606.method_32108()
                        .method_32101(0, 14).method_32098(-1.0F, -1.5F, -1.5F, 2.0F, 3.0F, 3.0F, new class_5605(0.0F)),
                class_5603.method_32091(3.6F, -3.2F, -1.2F, 0.0F, 0.25F, 0.18F)
        );

        body.method_32117(
                "cheek_right",
                class_5606.method_32108()
                        .method_32101(10, 14).method_32098(-1.0F, -1.5F, -1.5F, 2.0F, 3.0F, 3.0F, new class_5605(0.0F)),
                class_5603.method_32091(-3.6F, -3.2F, -1.2F, 0.0F, -0.25F, -0.18F)
        );

        // Kept in a local so the lower strip can be parented to it and inherit its 0.22 tilt.
        class_5610 petalBack = body.method_32117(
                "petal_back",
                class_5606.method_32108()
                        .method_32101(0, 21).method_32098(-3.5F, -2.0F, 0.0F, 7.0F, 4.0F, 3.0F, new class_5605(0.0F)),
                class_5603.method_32091(0.0F, -3.5F, 2.0F, 0.22F, 0.0F, 0.0F)
        );

        petalBack.method_32117(
                "petal_back_lower",
                class_5606.method_32108()
                        .method_32101(20, 21).method_32098(-3.0F, 0.0F, 0.0F, 6.0F, 2.0F, 2.0F, new class_5605(0.0F)),
                class_5603.method_32091(0.0F, 1.5F, 1.2F, 0.15F, 0.0F, 0.0F)
        );

        // The baked z splay of ±0.15 on the side petals is the base that both pose methods restore
        // each frame.
        body.method_32117(
                "petal_left",
                class_5606.method_32108()
                        .method_32101(36, 18).method_32098(-0.5F, -2.0F, -2.5F, 1.0F, 4.0F, 5.0F, new class_5605(0.0F)),
                class_5603.method_32091(3.6F, -3.0F, 0.8F, 0.05F, 0.0F, 0.15F)
        );

        body.method_32117(
                "petal_right",
                class_5606.method_32108()
                        .method_32101(48, 18).method_32098(-0.5F, -2.0F, -2.5F, 1.0F, 4.0F, 5.0F, new class_5605(0.0F)),
                class_5603.method_32091(-3.6F, -3.0F, 0.8F, 0.05F, 0.0F, -0.15F)
        );

        // Baked stalk rotations of x 0.18 and z 0.12 equal the base values written every frame, so
        // the rest pose matches the mesh.
        class_5610 topBranch = body.method_32117(
                "top_branch",
                class_5606.method_32108()
                        .method_32101(0, 29).method_32098(-0.5F, -4.0F, -0.5F, 1.0F, 4.0F, 1.0F, new class_5605(0.0F)),
                class_5603.method_32091(0.0F, -7.6F, -0.5F, 0.18F, 0.0F, 0.12F)
        );

        // Twig is parented to the stalk, so stalk sway moves it too, plus its own 0.38 lean.
        topBranch.method_32117(
                "side_twig",
                class_5606.method_32108()
                        .method_32101(5, 29).method_32098(-0.5F, -2.0F, -0.5F, 1.0F, 2.0F, 1.0F, new class_5605(0.0F)),
                class_5603.method_32091(0.2F, -2.2F, 0.0F, -0.10F, 0.0F, 0.38F)
        );

        topBranch.method_32117(
                "top_bud",
                class_5606.method_32108()
                        .method_32101(10, 29).method_32098(-1.0F, -2.0F, -1.0F, 2.0F, 2.0F, 2.0F, new class_5605(0.0F)),
                class_5603.method_32090(0.0F, -3.8F, 0.0F)
        );

        // Tail starts tilted -0.20, the same base the walk formula swings around.
        class_5610 tail = body.method_32117(
                "tail",
                class_5606.method_32108()
                        .method_32101(19, 29).method_32098(-0.5F, -0.5F, 0.0F, 1.0F, 1.0F, 2.0F, new class_5605(0.0F)),
                class_5603.method_32091(0.0F, -2.2F, 3.5F, -0.20F, 0.0F, 0.0F)
        );

        tail.method_32117(
                "tail_bud",
                class_5606.method_32108()
                        .method_32101(26, 29).method_32098(-1.0F, -1.0F, 0.0F, 2.0F, 2.0F, 2.0F, new class_5605(0.0F)),
                class_5603.method_32090(0.0F, 0.0F, 1.8F)
        );


        // Legs hang from the root at the body's base height.
        partdefinition.method_32117(
                "leg_front_left",
                class_5606.method_32108()
                        .method_32101(0, 35).method_32098(-1.0F, 0.0F, -1.0F, 2.0F, 2.0F, 2.0F, new class_5605(0.0F)),
                class_5603.method_32090(2.2F, 22.0F, -2.2F)
        );

        partdefinition.method_32117(
                "leg_front_right",
                class_5606.method_32108()
                        .method_32101(9, 35).method_32098(-1.0F, 0.0F, -1.0F, 2.0F, 2.0F, 2.0F, new class_5605(0.0F)),
                class_5603.method_32090(-2.2F, 22.0F, -2.2F)
        );

        partdefinition.method_32117(
                "leg_back_left",
                class_5606.method_32108()
                        .method_32101(18, 35).method_32098(-1.0F, 0.0F, -1.0F, 2.0F, 2.0F, 2.0F, new class_5605(0.0F)),
                class_5603.method_32090(2.2F, 22.0F, 2.2F)
        );

        partdefinition.method_32117(
                "leg_back_right",
                class_5606.method_32108()
                        .method_32101(27, 35).method_32098(-1.0F, 0.0F, -1.0F, 2.0F, 2.0F, 2.0F, new class_5605(0.0F)),
                class_5603.method_32090(-2.2F, 22.0F, 2.2F)
        );

        // Every UV origin above, down to the legs at row 35, lies inside this 64×64 texture.
        return class_5607.method_32110(meshdefinition, 64, 64);
    }

    /**
     * Resets every part it animates, then picks one exclusive state in order: sleep, then dance,
     * then walk with optional bounce. The early returns mean a sleeping or dancing Petallet gets
     * no leg swing and no bounce. Example: netHeadYaw 90 turns the body 90·π/180·0.40 ≈ 0.63.
     */
    @Override
    public void method_2819(PetalletEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Return body and head-object pose to base each frame so sleep does not accumulate.
        body.field_3656 = 22.0F;
        body.field_3654 = 0.0F;
        body.field_3675 = netHeadYaw * ((float) Math.PI / 180F) * 0.40F;
        body.field_3674 = 0.0F;

        cheekLeft.field_3674 = 0.18F;
        cheekRight.field_3674 = -0.18F;
        petalLeft.field_3674 = 0.15F;
        petalRight.field_3674 = -0.15F;
        topBranch.field_3674 = 0.12F;
        topBranch.field_3654 = 0.18F;
        tail.field_3654 = -0.20F;
        tail.field_3675 = 0.0F;

        // Leg heights are reset because dancing lifts the front legs; without this they would stay
        // raised after a dance ends.
        legFrontLeft.field_3656 = 22.0F;
        legFrontRight.field_3656 = 22.0F;
        legBackLeft.field_3656 = 22.0F;
        legBackRight.field_3656 = 22.0F;

        legFrontLeft.field_3654 = 0.0F;
        legFrontRight.field_3654 = 0.0F;
        legBackLeft.field_3654 = 0.0F;
        legBackRight.field_3654 = 0.0F;

        // Visibility is restored every frame because the sleep branch hides the legs.
        legFrontLeft.field_3665 = true;
        legFrontRight.field_3665 = true;
        legBackLeft.field_3665 = true;
        legBackRight.field_3665 = true;

        if (entity.isPetalletSleeping()) {
            // Sleep lowers the body 1.2 below base and leans the stalk back to 0.55. The cheek and
            // side petal z angles below flip sign to curl inward.
            body.field_3656 = 23.2F;
            topBranch.field_3654 = 0.55F;

            // Petals curl/narrow while sleeping. All are children of the body,
            // so they sink/bob with the body.
            cheekLeft.field_3674 = -0.22F;
            cheekRight.field_3674 = 0.22F;
            petalLeft.field_3674 = -0.22F;
            petalRight.field_3674 = 0.22F;

            legFrontLeft.field_3665 = false;
            legFrontRight.field_3665 = false;
            legBackLeft.field_3665 = false;
            legBackRight.field_3665 = false;

            // Breathing bobs the height by a sine of ±0.04 around 23.2, giving 23.16 to 23.24. It
            // moves the body up and down rather than turning it.
            float breathe = class_3532.method_15374(ageInTicks * 0.08F) * 0.04F;
            body.field_3656 += breathe;
            return;
        }

        // Tilt follows sine and height follows cosine of the same angle, a quarter cycle apart. At
        // ageInTicks 0, wave is 0 and cos is 1, so the body is upright and lifted 1.8 to 20.2.
        // Near wave 1 it tilts 0.18, the stalk leans to -0.28, and the front-left leg rises 1.2 to
        // 20.8 while the front-right stays at 22.
        if (entity.isDancing()) {
            float danceSpeed = 0.35F;
            float danceWave = class_3532.method_15374(ageInTicks * danceSpeed);
            float danceCos = class_3532.method_15362(ageInTicks * danceSpeed);

            body.field_3674 = danceWave * 0.18F;
            body.field_3656 = 22.0F + Math.abs(danceCos) * -1.8F;
            topBranch.field_3674 = 0.12F - danceWave * 0.40F;

            tail.field_3675 = danceWave * 0.50F;
            legFrontLeft.field_3656 = 22.0F + Math.max(0.0F, danceWave) * -1.2F;
            legFrontRight.field_3656 = 22.0F + Math.max(0.0F, -danceWave) * -1.2F;
            return;
        }

        // Diagonal legs move together.
        legFrontLeft.field_3654 = class_3532.method_15362(limbSwing * 0.8F) * 1.10F * limbSwingAmount;
        legFrontRight.field_3654 = class_3532.method_15362(limbSwing * 0.8F + (float) Math.PI) * 1.10F * limbSwingAmount;
        legBackLeft.field_3654 = legFrontRight.field_3654;
        legBackRight.field_3654 = legFrontLeft.field_3654;
        // The stalk nods with sine and the tail swings with cosine of the step phase, both scaled
        // by limbSwingAmount, so when still they settle at 0.18 and -0.20.
        topBranch.field_3654 = 0.18F + class_3532.method_15374(limbSwing * 0.8F) * 0.25F * limbSwingAmount;
        tail.field_3654 = -0.20F + class_3532.method_15362(limbSwing * 0.8F) * 0.20F * limbSwingAmount;

        // Reaction bounce.
        float bounce = entity.bounceAnimation;
        if (bounce > 0.0F) {
            float bounceOffset = class_3532.method_15374(bounce * (float) Math.PI);
            body.field_3656 -= bounceOffset * 2.5F;
            topBranch.field_3654 -= bounceOffset * 0.35F;
        }
    }

    /**
     * Draws the whole tree from root with the pose left by the last method_2819 call.
     */
    @Override
    public void method_2828(class_4587 poseStack, class_4588 vertexConsumer, int packedLight, int packedOverlay, int color) {
        root.method_22699(poseStack, vertexConsumer, packedLight, packedOverlay, color);
    }

    /**
     * Poses the shared parts without an entity and draws them in one call. Body yaw follows
     * netHeadYaw at 0.30 rather than 0.40, and awake legs are held straight rather than swinging.
     */
    public void renderOnShoulder(class_4587 poseStack, class_4588 buffer,
                                 int packedLight, int packedOverlay,
                                 float limbSwing, float limbSwingAmount,
                                 float netHeadYaw, float headPitch,
                                 int tickCount, boolean isSleeping) {
        body.field_3656 = 22.0F;
        body.field_3654 = 0.0F;
        body.field_3675 = netHeadYaw * ((float) Math.PI / 180F) * 0.30F;
        body.field_3674 = 0.0F;

        cheekLeft.field_3674 = 0.18F;
        cheekRight.field_3674 = -0.18F;
        petalLeft.field_3674 = 0.15F;
        petalRight.field_3674 = -0.15F;

        topBranch.field_3674 = 0.12F;
        topBranch.field_3654 = 0.18F;
        tail.field_3654 = -0.20F;
        tail.field_3675 = 0.0F;

        // Repeats the entity sleep pose, but the breathing is driven by tickCount instead of
        // ageInTicks.
        if (isSleeping) {
            body.field_3656 = 23.2F;
            topBranch.field_3654 = 0.55F;
            cheekLeft.field_3674 = -0.22F;
            cheekRight.field_3674 = 0.22F;
            petalLeft.field_3674 = -0.22F;
            petalRight.field_3674 = 0.22F;

            legFrontLeft.field_3665 = false;
            legFrontRight.field_3665 = false;
            legBackLeft.field_3665 = false;
            legBackRight.field_3665 = false;

            float breathe = class_3532.method_15374(tickCount * 0.08F) * 0.04F;
            body.field_3656 += breathe;
        } else {
            legFrontLeft.field_3665 = true;
            legFrontRight.field_3665 = true;
            legBackLeft.field_3665 = true;
            legBackRight.field_3665 = true;

            legFrontLeft.field_3654 = 0.0F;
            legFrontRight.field_3654 = 0.0F;
            legBackLeft.field_3654 = 0.0F;
            legBackRight.field_3654 = 0.0F;

            // While awake, the tail swings ±0.25 and the stalk sways between 0.04 and 0.20 on z,
            // both driven by tickCount.
            tail.field_3675 = class_3532.method_15362(tickCount * 0.15F) * 0.25F;
            topBranch.field_3674 = 0.12F + class_3532.method_15374(tickCount * 0.10F) * 0.08F;
        }

        // Draws with the pose stack as given; no translation or scale is applied here.
        root.method_22698(poseStack, buffer, packedLight, packedOverlay);
    }
}
