/*
 * Builds and poses a block model for SnowPuffEntity. createBodyLayer defines a tree of named
 * parts, and the constructor looks those same string names up into fields. method_2819 then
 * rewrites the parts' fields every frame from entity state (sleeping, dancing, bounceAnimation),
 * and method_2828 or renderOnShoulder draws from root. Both posing paths write into the same part
 * objects, so any field one path leaves unassigned keeps whatever value the other last wrote.
 */
package com.ixdanor.client.model;

import com.ixdanor.entity.custom.SnowPuffEntity;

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

public class SnowPuffModel extends class_583<SnowPuffEntity> {
    /**
     * Static key pairing the mossy_hopper:snow_puff id with the layer name "main", reachable
     * without an instance.
     */
    public static final class_5601 LAYER_LOCATION =
            new class_5601(class_2960.method_60655("mossy_hopper", "snow_puff"), "main");

    /**
     * Top of the part tree, which both draw paths start from. The legs are its direct children
     * rather than body's, so offsetting or rotating body in method_2819 leaves the legs where they
     * are.
     */
    private final class_630 root;
    private final class_630 body;
    private final class_630 snowflake;
    private final class_630 leftShard;
    private final class_630 rightShard;
    private final class_630 tail;
    private final class_630 legFrontLeft;
    private final class_630 legFrontRight;
    private final class_630 legBackLeft;
    private final class_630 legBackRight;

    /**
     * Each lookup string must match a name used in createBodyLayer. snowflake, the shards and tail
     * are fetched from body because they were added as body's children. No field holds left_side
     * or right_side, so nothing in this class changes their pose.
     */
    public SnowPuffModel(class_630 root) {
        this.root = root;
        this.body = root.method_32086("body");
        this.snowflake = body.method_32086("snowflake");
        this.leftShard = body.method_32086("left_shard");
        this.rightShard = body.method_32086("right_shard");
        this.tail = body.method_32086("tail");
        this.legFrontLeft = root.method_32086("leg_front_left");
        this.legFrontRight = root.method_32086("leg_front_right");
        this.legBackLeft = root.method_32086("leg_back_left");
        this.legBackRight = root.method_32086("leg_back_right");
    }

    /**
     * Body and all four legs share the y offset 22.0; the body box spans y -6 to 0 and each leg
     * box spans 0 to 2, so they meet at that offset. Child offsets are relative to body: snowflake
     * and both shards sit at y -6, the body box's top value, and the sides at x ±3.5, its
     * half-width.
     */
    public static class_5607 createBodyLayer() {
        class_5609 mesh = new class_5609();
        class_5610 root = mesh.method_32111();
        // Sitting puffball — wide body sits on the ground, snowflake crown perches on top
        class_5610 body = root.method_32117("body",
                class_5606.method_32108().method_32101(0, 0).method_32098(-3.5F, -6.0F, -3.5F, 7.0F, 6.0F, 7.0F, new class_5605(0.0F)),
                class_5603.method_32090(0.0F, 22.0F, 0.0F));
        // Three boxes on one part, so the post and both crossbars turn together whenever
        // method_2819 rotates snowflake.
        body.method_32117("snowflake",
                class_5606.method_32108()
                        .method_32101(28, 0).method_32098(-0.5F, -4.0F, -0.5F, 1.0F, 4.0F, 1.0F, new class_5605(0.0F))
                        .method_32101(33, 0).method_32098(-1.5F, -2.5F, -0.5F, 3.0F, 1.0F, 1.0F, new class_5605(0.0F))
                        .method_32101(33, 3).method_32098(-1.0F, -3.0F, -0.5F, 2.0F, 2.0F, 1.0F, new class_5605(0.0F)),
                class_5603.method_32090(0.0F, -6.0F, 0.0F));
        // Splayed ice shards on either side of the crown
        body.method_32117("left_shard",
                class_5606.method_32108().method_32101(28, 6).method_32098(-0.5F, -2.0F, -0.5F, 1.0F, 2.0F, 1.0F, new class_5605(0.0F)),
                class_5603.method_32091(2.0F, -6.0F, 1.5F, -0.2F, 0.0F, 0.3F));
        // Mirrors left_shard: x offset -2 against 2 and z rotation -0.3 against 0.3, with the same
        // -0.2 tilt.
        body.method_32117("right_shard",
                class_5606.method_32108().method_32101(33, 6).method_32098(-0.5F, -2.0F, -0.5F, 1.0F, 2.0F, 1.0F, new class_5605(0.0F)),
                class_5603.method_32091(-2.0F, -6.0F, 1.5F, -0.2F, 0.0F, -0.3F));
        // Wooly flanks — small fluffy pieces poking out to each side
        body.method_32117("left_side",
                class_5606.method_32108().method_32101(38, 0).method_32098(0.0F, -0.5F, -0.5F, 1.0F, 1.0F, 1.0F, new class_5605(0.0F)),
                class_5603.method_32090(3.5F, -3.0F, 0.0F));
        // This box starts at x -1 and left_side's starts at 0, so each cube extends outward from
        // its face at ±3.5.
        body.method_32117("right_side",
                class_5606.method_32108().method_32101(38, 4).method_32098(-1.0F, -0.5F, -0.5F, 1.0F, 1.0F, 1.0F, new class_5605(0.0F)),
                class_5603.method_32090(-3.5F, -3.0F, 0.0F));
        // Fluffy tail tuft at the back
        body.method_32117("tail",
                class_5606.method_32108().method_32101(28, 10).method_32098(-1.5F, -1.5F, 0.0F, 3.0F, 3.0F, 2.0F, new class_5605(0.0F)),
                class_5603.method_32091(0.0F, -2.5F, 3.5F, 0.15F, 0.0F, 0.0F));
        // Stubby feet tucked under the body
        root.method_32117("leg_front_left",
                class_5606.method_32108().method_32101(0, 16).method_32098(-1.0F, 0.0F, -1.0F, 2.0F, 2.0F, 2.0F, new class_5605(0.0F)),
                class_5603.method_32090(2.0F, 22.0F, -2.0F));
        root.method_32117("leg_front_right",
                class_5606.method_32108().method_32101(8, 16).method_32098(-1.0F, 0.0F, -1.0F, 2.0F, 2.0F, 2.0F, new class_5605(0.0F)),
                class_5603.method_32090(-2.0F, 22.0F, -2.0F));
        root.method_32117("leg_back_left",
                class_5606.method_32108().method_32101(0, 22).method_32098(-1.0F, 0.0F, -1.0F, 2.0F, 2.0F, 2.0F, new class_5605(0.0F)),
                class_5603.method_32090(2.0F, 22.0F, 2.0F));
        root.method_32117("leg_back_right",
                class_5606.method_32108().method_32101(8, 22).method_32098(-1.0F, 0.0F, -1.0F, 2.0F, 2.0F, 2.0F, new class_5605(0.0F)),
                class_5603.method_32090(-2.0F, 22.0F, 2.0F));
        // All UV offsets above, up to 38,4 and 8,22, are counted against this 64×64 size.
        return class_5607.method_32110(mesh, 64, 64);
    }

    /**
     * Runs every frame. The opening block resets every field that some branch below sets only
     * conditionally, so body.field_3674 returns to 0 once dancing stops instead of holding its
     * last rock angle.
     */
    @Override
    public void method_2819(SnowPuffEntity entity, float limbSwing, float limbSwingAmount,
            float ageInTicks, float netHeadYaw, float headPitch) {
        // Default sitting pose
        body.field_3656 = 22.0F;
        body.field_3654 = 0.0F;
        // Converts degrees to radians and keeps 30%: netHeadYaw 30 gives 30 × π/180 × 0.3 ≈ 0.157.
        body.field_3675 = netHeadYaw * ((float) Math.PI / 180F) * 0.3F;
        body.field_3674 = 0.0F;
        snowflake.field_3654 = 0.0F;
        snowflake.field_3675 = 0.0F;
        snowflake.field_3674 = 0.0F;
        tail.field_3654 = 0.2F;
        tail.field_3675 = 0.0F;
        tail.field_3674 = 0.0F;

        boolean isSleeping = entity.isSnowPuffSleeping();
        if (isSleeping) {
            body.field_3656 = 23.5F;
            // Only field_3665 changes on the legs here; their field_3654 values stay as the last
            // walk cycle left them until the else branch recomputes them.
            legFrontLeft.field_3665 = false;
            legFrontRight.field_3665 = false;
            legBackLeft.field_3665 = false;
            legBackRight.field_3665 = false;
            // Breathing uses amplitude 0.04 with age scaled by 0.08. Overwriting body.field_3675
            // means a sleeping puff ignores netHeadYaw, and the tail rests at 0.2 plus this value.
            float breathe = class_3532.method_15374(ageInTicks * 0.08F) * 0.04F;
            body.field_3675 = breathe * 0.3F;
            tail.field_3654 = 0.2F + breathe;
            snowflake.field_3674 = breathe * 0.5F;
        } else {
            legFrontLeft.field_3665 = true;
            legFrontRight.field_3665 = true;
            legBackLeft.field_3665 = true;
            legBackRight.field_3665 = true;
            // Walk cycle on the feet
            legFrontLeft.field_3654 = class_3532.method_15362(limbSwing * 0.6662F) * 0.8F * limbSwingAmount;
            legFrontRight.field_3654 = class_3532.method_15362(limbSwing * 0.6662F + (float) Math.PI) * 0.8F * limbSwingAmount;
            legBackLeft.field_3654 = class_3532.method_15362(limbSwing * 0.6662F + (float) Math.PI) * 0.8F * limbSwingAmount;
            legBackRight.field_3654 = class_3532.method_15362(limbSwing * 0.6662F) * 0.8F * limbSwingAmount;
            // Tail twitches
            tail.field_3675 = class_3532.method_15362(ageInTicks * 0.25F) * 0.25F;

            // Dancing
            if (entity.isDancing()) {
                // The dance overrides the sitting-pose values but not the leg cycle above, so a
                // walking puff can dance and step at once.
                float danceSpeed = 0.35F;
                float sway = class_3532.method_15374(ageInTicks * danceSpeed);
                // Rock body side to side
                body.field_3674 = sway * 0.22F;
                // Lowers the offset from the 22.0 rest value by 1.5 × method_15379(sway); the
                // bounce block below subtracts further from this result.
                body.field_3656 = 22.0F - class_3532.method_15379(sway) * 1.5F; // Bounce up on kicks
                // Spin the snowflake/ice crown
                snowflake.field_3675 = ageInTicks * 0.35F;
                snowflake.field_3674 = sway * 0.3F;
            }

            // Bounce animation
            float bounce = entity.bounceAnimation;
            // Adds on top of whatever the dance set: bounceAnimation 0.5 adds 0.2 to
            // snowflake.field_3675 and lowers body.field_3656 by 1.0. Zero or negative values skip
            // the block.
            if (bounce > 0.0F) {
                snowflake.field_3675 += bounce * 0.4F;
                body.field_3656 -= bounce * 2.0F;
            }
        }
    }

    /**
     * Passes the caller's color through to the whole tree from root.
     */
    public void method_2828(class_4587 poseStack, class_4588 vertexConsumer,
            int packedLight, int packedOverlay, int color) {
        root.method_22699(poseStack, vertexConsumer, packedLight, packedOverlay, color);
    }

    /**
     * Poses and draws in one call without an entity, using tickCount where method_2819 uses
     * ageInTicks. limbSwing, limbSwingAmount and headPitch are never read.
     */
    public void renderOnShoulder(class_4587 poseStack, class_4588 buffer, int packedLight, int packedOverlay,
            float limbSwing, float limbSwingAmount, float netHeadYaw, float headPitch, int tickCount, boolean isSleeping) {
        // Styled shoulder rendering pose
        body.field_3656 = 22.0F;
        body.field_3654 = 0.0F;
        body.field_3675 = netHeadYaw * (float) (Math.PI / 180.0) * 0.3F;
        body.field_3674 = 0.0F;
        
        snowflake.field_3654 = 0.0F;
        snowflake.field_3675 = 0.0F;
        snowflake.field_3674 = 0.0F;
        tail.field_3654 = 0.2F;
        tail.field_3675 = 0.0F;

        if (isSleeping) {
            body.field_3656 = 23.5F;
            legFrontLeft.field_3665 = false;
            legFrontRight.field_3665 = false;
            legBackLeft.field_3665 = false;
            legBackRight.field_3665 = false;
            float breathe = class_3532.method_15374(tickCount * 0.08F) * 0.04F;
            // Unlike method_2819, breathing here shifts the body offset from 23.5 instead of
            // turning its yaw.
            body.field_3656 += breathe;
            tail.field_3654 = 0.2F + breathe;
        } else {
            legFrontLeft.field_3665 = true;
            legFrontRight.field_3665 = true;
            legBackLeft.field_3665 = true;
            legBackRight.field_3665 = true;
            legFrontLeft.field_3654 = 0.0F;
            legFrontRight.field_3654 = 0.0F;
            legBackLeft.field_3654 = 0.0F;
            legBackRight.field_3654 = 0.0F;
            // Slower than the in-world twitch (0.15 against 0.25 per tick) with a 0.2 amplitude;
            // legs are zeroed just above, so no walk cycle shows.
            tail.field_3675 = class_3532.method_15362(tickCount * 0.15F) * 0.2F;
        }

        // Render the posed model parts directly
        root.method_22698(poseStack, buffer, packedLight, packedOverlay);
    }
}
