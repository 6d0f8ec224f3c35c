/*
 * Builds the cuboid layout of a small four-legged creature and poses it each frame from the
 * entity's sleeping, dancing and bounce state. createBodyLayer builds the part tree. It places the
 * body and its ornaments under one body pivot and the four legs as siblings under the root. The
 * constructor fetches those parts by the same string names. method_2819 first restores every
 * animated rotation to its rest value, then chooses a sleeping or awake pose, and method_2828
 * draws the whole tree from root. renderOnShoulder repeats the posing from plain arguments rather
 * than an entity and draws in the same call.
 */
package com.ixdanor.client.model;

import com.ixdanor.entity.custom.RustleBunEntity;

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

public class RustleBunModel extends class_583<RustleBunEntity> {
	/**
	 * Layer key made of the mossy_hopper:rustle_bun identifier and the layer name "main".
	 */
	public static final class_5601 LAYER_LOCATION = new class_5601(
		class_2960.method_60655("mossy_hopper", "rustle_bun"), "main"
	);

	/**
	 * These parts are fetched once and then mutated in place by every posing call, so whatever the
	 * last call left in them is what the next draw shows.
	 */
	private final class_630 root;
	private final class_630 body;
	private final class_630 leftAntler;
	private final class_630 rightAntler;
	private final class_630 leftEarLeaf;
	private final class_630 rightEarLeaf;
	private final class_630 leftSideTwig;
	private final class_630 rightSideTwig;
	private final class_630 tail;
	private final class_630 sleepSkirt;
	private final class_630 legFrontLeft;
	private final class_630 legFrontRight;
	private final class_630 legBackLeft;
	private final class_630 legBackRight;

	/**
	 * Each name must match a string passed to method_32117 in createBodyLayer. The ornaments and
	 * sleep_skirt are fetched from body, not root, because that is where they were attached.
	 */
	public RustleBunModel(class_630 root) {
		this.root = root;
		this.body = root.method_32086("body");
		this.leftAntler = body.method_32086("left_antler");
		this.rightAntler = body.method_32086("right_antler");
		this.leftEarLeaf = body.method_32086("left_ear_leaf");
		this.rightEarLeaf = body.method_32086("right_ear_leaf");
		this.leftSideTwig = body.method_32086("left_side_twig");
		this.rightSideTwig = body.method_32086("right_side_twig");
		this.tail = body.method_32086("tail");
		this.sleepSkirt = body.method_32086("sleep_skirt");
		this.legFrontLeft = root.method_32086("leg_front_left");
		this.legFrontRight = root.method_32086("leg_front_right");
		this.legBackLeft = root.method_32086("leg_back_left");
		this.legBackRight = root.method_32086("leg_back_right");
	}

	/**
	 * Boxes are sized in model units against a 64 by 64 texture, and each method_32101 call picks
	 * the texture offset for the box added right after it. The body pivot sits at y 22 and its
	 * 6-unit cube spans y -6 to 0 above it, so its underside is at 22, the same height from which
	 * the 2-unit legs hang.
	 */
	public static class_5607 createBodyLayer() {
		class_5609 meshdefinition = new class_5609();
		class_5610 partdefinition = meshdefinition.method_32111();

		// The two 1-unit slabs at y -7 belong to the same body part as the 7x6x7 block, so they
		// follow every body rotation.
		class_5610 body = partdefinition.method_32117(
			"body",
			class_5606.method_32108()
				.method_32101(0, 0).method_32098(-3.5f, -6.0f, -3.5f, 7f, 6f, 7f, new class_5605(0.0f))
				.method_32101(28, 16).method_32098(-1.5f, -7.0f, -3.0f, 3f, 1f, 3f, new class_5605(0.0f))
				.method_32101(40, 16).method_32098(-2.5f, -7.0f, 0.2f, 5f, 1f, 3f, new class_5605(0.0f)),
			class_5603.method_32090(0.0f, 22.0f, 0.0f)
		);

		// method_32091 takes the pivot offset relative to body, then three rotations in radians.
		// method_2819 rewrites these rotations every frame, so changing the rest pose here only
		// shows if the matching reset values there change too.
		body.method_32117(
			"left_antler",
			class_5606.method_32108()
				.method_32101(28, 0).method_32098(-0.5f, -3.5f, -0.5f, 1f, 4f, 1f, new class_5605(0.0f))
				.method_32101(33, 0).method_32098(0.5f, -3.0f, -0.5f, 1f, 2f, 1f, new class_5605(0.0f)),
			class_5603.method_32091(1.9f, -6.0f, -1.2f, -0.08f, 0.0f, 0.25f)
		);

		// Mirrors the left antler: the x offset and z rotation are negated, and the side prong
		// moves to -1.5 so it sticks out on this side.
		body.method_32117(
			"right_antler",
			class_5606.method_32108()
				.method_32101(28, 5).method_32098(-0.5f, -3.5f, -0.5f, 1f, 4f, 1f, new class_5605(0.0f))
				.method_32101(33, 5).method_32098(-1.5f, -3.0f, -0.5f, 1f, 2f, 1f, new class_5605(0.0f)),
			class_5603.method_32091(-1.9f, -6.0f, -1.2f, -0.08f, 0.0f, -0.25f)
		);

		// Pivoted on the body's side face (x 3.5), with the box extending outward from the pivot,
		// so a z rotation swings the leaf like a hinge.
		body.method_32117(
			"left_ear_leaf",
			class_5606.method_32108()
				.method_32101(45, 0).method_32098(0.0f, -0.5f, -1.5f, 2f, 1f, 3f, new class_5605(0.0f)),
			class_5603.method_32091(3.5f, -4.4f, -0.2f, 0.08f, 0.0f, -0.28f)
		);

		body.method_32117(
			"right_ear_leaf",
			class_5606.method_32108()
				.method_32101(45, 5).method_32098(-2.0f, -0.5f, -1.5f, 2f, 1f, 3f, new class_5605(0.0f)),
			class_5603.method_32091(-3.5f, -4.4f, -0.2f, 0.08f, 0.0f, 0.28f)
		);

		body.method_32117(
			"left_side_twig",
			class_5606.method_32108()
				.method_32101(38, 0).method_32098(0.0f, -0.5f, -0.5f, 2f, 1f, 1f, new class_5605(0.0f)),
			class_5603.method_32091(3.5f, -2.6f, 1.0f, 0.0f, -0.22f, -0.18f)
		);

		body.method_32117(
			"right_side_twig",
			class_5606.method_32108()
				.method_32101(38, 5).method_32098(-2.0f, -0.5f, -0.5f, 2f, 1f, 1f, new class_5605(0.0f)),
			class_5603.method_32091(-3.5f, -2.6f, 1.0f, 0.0f, 0.22f, 0.18f)
		);

		body.method_32117(
			"tail",
			class_5606.method_32108()
				.method_32101(28, 10).method_32098(-1.5f, -1.5f, 0.0f, 3f, 3f, 2f, new class_5605(0.0f)),
			class_5603.method_32091(0.0f, -2.5f, 3.5f, 0.22f, 0.0f, 0.0f)
		);

		// Wider than the body (9 against 7) and pivoted 0.2 below its base, so it covers where the
		// legs attach; only the sleeping branches make it visible.
		body.method_32117(
			"sleep_skirt",
			class_5606.method_32108()
				.method_32101(0, 28).method_32098(-4.5f, -2.0f, -4.2f, 9f, 2f, 9f, new class_5605(0.0f)),
			class_5603.method_32090(0.0f, 0.2f, 0.0f)
		);

		// The legs hang from the root, not from body, so body yaw, roll and height changes never
		// move them.
		partdefinition.method_32117(
			"leg_front_left",
			class_5606.method_32108()
				.method_32101(0, 16).method_32098(-1.0f, 0.0f, -1.0f, 2f, 2f, 2f, new class_5605(0.0f)),
			class_5603.method_32090(2.0f, 22.0f, -2.0f)
		);

		partdefinition.method_32117(
			"leg_front_right",
			class_5606.method_32108()
				.method_32101(8, 16).method_32098(-1.0f, 0.0f, -1.0f, 2f, 2f, 2f, new class_5605(0.0f)),
			class_5603.method_32090(-2.0f, 22.0f, -2.0f)
		);

		partdefinition.method_32117(
			"leg_back_left",
			class_5606.method_32108()
				.method_32101(0, 22).method_32098(-1.0f, 0.0f, -1.0f, 2f, 2f, 2f, new class_5605(0.0f)),
			class_5603.method_32090(2.0f, 22.0f, 2.0f)
		);

		partdefinition.method_32117(
			"leg_back_right",
			class_5606.method_32108()
				.method_32101(8, 22).method_32098(-1.0f, 0.0f, -1.0f, 2f, 2f, 2f, new class_5605(0.0f)),
			class_5603.method_32090(-2.0f, 22.0f, 2.0f)
		);

		return class_5607.method_32110(meshdefinition, 64, 64);
	}

	/**
	 * Every value that any branch changes is first put back to rest. Parts keep their values
	 * between frames, and the bounce step adds to what is already there, so without this reset a
	 * dance roll or sleep tilt would linger after the state ends.
	 */
	@Override
	public void method_2819(RustleBunEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		body.field_3656 = 22.0f;
		body.field_3654 = 0.0f;
		// Only 30% of the head yaw turns the body: at netHeadYaw 40 degrees this gives 40 × π/180
		// × 0.3 ≈ 0.21 rad.
		body.field_3675 = netHeadYaw * ((float)Math.PI / 180F) * 0.3f;
		body.field_3674 = 0.0f;

		leftAntler.field_3654 = -0.08f;
		leftAntler.field_3675 = 0.0f;
		leftAntler.field_3674 = 0.25f;
		rightAntler.field_3654 = -0.08f;
		rightAntler.field_3675 = 0.0f;
		rightAntler.field_3674 = -0.25f;
		leftEarLeaf.field_3674 = -0.28f;
		rightEarLeaf.field_3674 = 0.28f;
		tail.field_3654 = 0.22f;
		tail.field_3675 = 0.0f;
		tail.field_3674 = 0.0f;

		legFrontLeft.field_3656 = 22.0f;
		legFrontRight.field_3656 = 22.0f;
		legBackLeft.field_3656 = 22.0f;
		legBackRight.field_3656 = 22.0f;

		// Sleeping wins over the other states, because dancing and bounce are read only in the
		// awake branch.
		boolean isSleeping = entity.isRustleBunSleeping();

		if (isSleeping) {
			body.field_3656 = 23.4f;
			sleepSkirt.field_3665 = true;
			legFrontLeft.field_3665 = false;
			legFrontRight.field_3665 = false;
			legBackLeft.field_3665 = false;
			legBackRight.field_3665 = false;
			leftAntler.field_3674 = 0.42f;
			rightAntler.field_3674 = -0.42f;
			leftEarLeaf.field_3674 = -0.08f;
			rightEarLeaf.field_3674 = 0.08f;

			// Sine of age: breathe stays within ±0.04 over about 78.5 ticks (2π / 0.08). Body
			// height therefore moves between 23.36 and 23.44, and the tail tilt follows the same
			// wave.
			float breathe = class_3532.method_15374(ageInTicks * 0.08f) * 0.04f;
			body.field_3656 += breathe;
			tail.field_3654 = 0.15f + breathe;
		} else {
			sleepSkirt.field_3665 = false;
			legFrontLeft.field_3665 = true;
			legFrontRight.field_3665 = true;
			legBackLeft.field_3665 = true;
			legBackRight.field_3665 = true;

			// Front-left and back-right share one phase and the other pair is offset by π, which
			// gives a diagonal gait. The swing scales with limbSwingAmount, so it is 0 when the
			// entity is still and peaks at 0.85 rad at an amount of 1.
			legFrontLeft.field_3654 = class_3532.method_15362(limbSwing * 0.6662f) * 0.85f * limbSwingAmount;
			legFrontRight.field_3654 = class_3532.method_15362(limbSwing * 0.6662f + (float)Math.PI) * 0.85f * limbSwingAmount;
			legBackLeft.field_3654 = class_3532.method_15362(limbSwing * 0.6662f + (float)Math.PI) * 0.85f * limbSwingAmount;
			legBackRight.field_3654 = class_3532.method_15362(limbSwing * 0.6662f) * 0.85f * limbSwingAmount;
			// The wag depends on age alone, so it runs even while standing, within ±0.25 rad.
			tail.field_3675 = class_3532.method_15362(ageInTicks * 0.25f) * 0.25f;

			// Dance values overwrite the rest pose rather than adding to it. They are written
			// before the bounce step, so a bounce during a dance stacks on top of the sway.
			if (entity.isDancing()) {
				float danceSpeed = 0.35f;
				float sway = class_3532.method_15374(ageInTicks * danceSpeed);
				body.field_3674 = sway * 0.22f;
				// Using |sway| makes the height cycle twice per sway period (about 18 ticks at
				// 0.35 per tick): it is 22 − 1.5 = 20.5 at sway ±1 and back to 22 at sway 0.
				body.field_3656 = 22f - class_3532.method_15379(sway) * 1.5f;
				// All four ornaments add the same sway term, so they lean together to one side
				// rather than spreading apart.
				leftAntler.field_3674 = 0.25f + sway * 0.35f;
				rightAntler.field_3674 = -0.25f + sway * 0.35f;
				leftEarLeaf.field_3674 = -0.28f + sway * 0.35f;
				rightEarLeaf.field_3674 = 0.28f + sway * 0.35f;
			}

			// Any value at or below zero leaves the pose as it is. With bounce 0.5, the antlers
			// spread by 0.125 rad each and the ear leaves by 0.2 rad. The body height also shifts
			// by 1.0 from wherever the dance step left it.
			float bounce = entity.bounceAnimation;
			if (bounce > 0.0f) {
				leftAntler.field_3674 += bounce * 0.25f;
				rightAntler.field_3674 -= bounce * 0.25f;
				leftEarLeaf.field_3674 -= bounce * 0.4f;
				rightEarLeaf.field_3674 += bounce * 0.4f;
				body.field_3656 -= bounce * 2.0f;
			}
		}
	}

	/**
	 * Draws the whole tree from root, using whatever pose the latest posing call left.
	 */
	public void method_2828(class_4587 poseStack, class_4588 vertexConsumer, int packedLight, int packedOverlay, int color) {
		root.method_22699(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}

	/**
	 * Poses from explicit arguments, so it needs no entity instance, and then draws at once. It
	 * shares the part objects with method_2819, so the pose it sets stays until the next posing
	 * call.
	 */
	public void renderOnShoulder(class_4587 poseStack, class_4588 buffer, int packedLight, int packedOverlay, float limbSwing, float limbSwingAmount, float netHeadYaw, float headPitch, int tickCount, boolean isSleeping, int color) {
		body.field_3656 = 22.0f;
		body.field_3654 = 0.0f;
		body.field_3675 = netHeadYaw * ((float)Math.PI / 180F) * 0.3f;
		body.field_3674 = 0.0f;

		leftAntler.field_3654 = -0.08f;
		leftAntler.field_3674 = 0.25f;
		rightAntler.field_3654 = -0.08f;
		rightAntler.field_3674 = -0.25f;
		leftEarLeaf.field_3674 = -0.28f;
		rightEarLeaf.field_3674 = 0.28f;
		tail.field_3654 = 0.22f;
		tail.field_3675 = 0.0f;

		if (isSleeping) {
			body.field_3656 = 23.4f;
			sleepSkirt.field_3665 = true;
			legFrontLeft.field_3665 = false;
			legFrontRight.field_3665 = false;
			legBackLeft.field_3665 = false;
			legBackRight.field_3665 = false;
			leftAntler.field_3674 = 0.42f;
			rightAntler.field_3674 = -0.42f;
			leftEarLeaf.field_3674 = -0.08f;
			rightEarLeaf.field_3674 = 0.08f;

			float breathe = class_3532.method_15374(tickCount * 0.08f) * 0.04f;
			body.field_3656 += breathe;
			tail.field_3654 = 0.15f + breathe;
		} else {
			sleepSkirt.field_3665 = false;
			legFrontLeft.field_3665 = true;
			legFrontRight.field_3665 = true;
			legBackLeft.field_3665 = true;
			legBackRight.field_3665 = true;

			// The awake shoulder pose has no walk swing: all four legs are set to 0, so limbSwing
			// and limbSwingAmount have no effect.
			legFrontLeft.field_3654 = 0.0f;
			legFrontRight.field_3654 = 0.0f;
			legBackLeft.field_3654 = 0.0f;
			legBackRight.field_3654 = 0.0f;
			// This wag is slower and smaller than in method_2819: 0.15 per tick gives a period of
			// about 42 ticks, within ±0.2 rad.
			tail.field_3675 = class_3532.method_15362(tickCount * 0.15f) * 0.2f;
		}

		root.method_22699(poseStack, buffer, packedLight, packedOverlay, color);
	}
}
