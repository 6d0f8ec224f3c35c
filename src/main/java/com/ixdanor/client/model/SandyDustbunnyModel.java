/*
 * Builds and animates a compact four-legged creature: a plain body block carrying antlers, side
 * twigs and a tail, plus four legs attached to the root. createBodyLayer defines the part tree,
 * and the constructor fetches the parts by the same names. method_2819 restores the rest pose,
 * then applies either a sleeping pose or walking, dancing and bounce motion, and method_2828 draws
 * from root. renderOnShoulder poses from explicit arguments and draws in one call.
 */
package com.ixdanor.client.model;

import com.ixdanor.entity.custom.SandyDustbunnyEntity;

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

public class SandyDustbunnyModel extends class_583<SandyDustbunnyEntity> {
	/**
	 * Layer key made of the mossy_hopper:sandy_dustbunny identifier and the layer name "main".
	 */
	public static final class_5601 LAYER_LOCATION = new class_5601(
		class_2960.method_60655("mossy_hopper", "sandy_dustbunny"), "main"
	);

	private final class_630 root;
	private final class_630 body;
	private final class_630 leftAntler;
	private final class_630 rightAntler;
	private final class_630 leftSideTwig;
	private final class_630 rightSideTwig;
	private final class_630 tail;
	private final class_630 legFrontLeft;
	private final class_630 legFrontRight;
	private final class_630 legBackLeft;
	private final class_630 legBackRight;

	/**
	 * Names must match those used in createBodyLayer. The antlers, twigs and tail are fetched from
	 * body because they were attached there.
	 */
	public SandyDustbunnyModel(class_630 root) {
		this.root = root;
		this.body = root.method_32086("body");
		this.leftAntler = body.method_32086("left_antler");
		this.rightAntler = body.method_32086("right_antler");
		this.leftSideTwig = body.method_32086("left_side_twig");
		this.rightSideTwig = body.method_32086("right_side_twig");
		this.tail = body.method_32086("tail");
		this.legFrontLeft = root.method_32086("leg_front_left");
		this.legFrontRight = root.method_32086("leg_front_right");
		this.legBackLeft = root.method_32086("leg_back_left");
		this.legBackRight = root.method_32086("leg_back_right");
	}

	/**
	 * The single 7x6x7 body block is pivoted at y 22, like the legs, so its underside meets the
	 * tops of the 2-unit legs.
	 */
	public static class_5607 createBodyLayer() {
		class_5609 meshdefinition = new class_5609();
		class_5610 partdefinition = meshdefinition.method_32111();

		class_5610 body = partdefinition.method_32117(
			"body",
			class_5606.method_32108()
				.method_32101(0, 0).method_32098(-3.5f, -6.0f, -3.5f, 7f, 6f, 7f, new class_5605(0.0f)),
			class_5603.method_32090(0.0f, 22.0f, 0.0f)
		);

		// The layer gives the antlers a 0.1 rad x tilt, but method_2819 sets x rotation to 0 every
		// frame, so the per-frame values are the ones seen.
		body.method_32117(
			"left_antler",
			class_5606.method_32108()
				.method_32101(28, 0).method_32098(-0.5f, -3.0f, -0.5f, 1f, 3f, 1f, new class_5605(0.0f))
				.method_32101(33, 0).method_32098(0.5f, -2.5f, -0.5f, 1f, 2f, 1f, new class_5605(0.0f)),
			class_5603.method_32091(1.8f, -6.0f, -1.2f, 0.1f, 0.0f, 0.25f)
		);

		body.method_32117(
			"right_antler",
			class_5606.method_32108()
				.method_32101(28, 5).method_32098(-0.5f, -3.0f, -0.5f, 1f, 3f, 1f, new class_5605(0.0f))
				.method_32101(33, 5).method_32098(-1.5f, -2.5f, -0.5f, 1f, 2f, 1f, new class_5605(0.0f)),
			class_5603.method_32091(-1.8f, -6.0f, -1.2f, 0.1f, 0.0f, -0.25f)
		);

		// The twigs sit on the body's side faces at x ±3.5, and their y rotations of ±0.2 angle
		// them backward or forward as a mirrored pair.
		body.method_32117(
			"left_side_twig",
			class_5606.method_32108()
				.method_32101(38, 0).method_32098(0.0f, -0.5f, -0.5f, 2f, 1f, 1f, new class_5605(0.0f)),
			class_5603.method_32091(3.5f, -3.0f, 0.5f, 0.0f, 0.2f, -0.2f)
		);

		body.method_32117(
			"right_side_twig",
			class_5606.method_32108()
				.method_32101(38, 5).method_32098(-2.0f, -0.5f, -0.5f, 2f, 1f, 1f, new class_5605(0.0f)),
			class_5603.method_32091(-3.5f, -3.0f, 0.5f, 0.0f, -0.2f, 0.2f)
		);

		// The 0.15 tilt here is replaced by 0.2 each frame in method_2819.
		body.method_32117(
			"tail",
			class_5606.method_32108()
				.method_32101(28, 10).method_32098(-1.5f, -1.5f, 0.0f, 3f, 3f, 2f, new class_5605(0.0f)),
			class_5603.method_32091(0.0f, -2.5f, 3.5f, 0.15f, 0.0f, 0.0f)
		);

		// Legs are root children, so body yaw, roll and height changes leave them in place.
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
	 * Values are reset to rest first because parts keep their state between frames and the bounce
	 * step adds to it.
	 */
	@Override
	public void method_2819(SandyDustbunnyEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		body.field_3656 = 22.0f;
		body.field_3654 = 0.0f;
		body.field_3675 = netHeadYaw * ((float)Math.PI / 180F) * 0.3f;
		body.field_3674 = 0.0f;

		leftAntler.field_3654 = 0.0f;
		leftAntler.field_3675 = 0.0f;
		leftAntler.field_3674 = 0.25f;
		rightAntler.field_3654 = 0.0f;
		rightAntler.field_3675 = 0.0f;
		rightAntler.field_3674 = -0.25f;
		tail.field_3654 = 0.2f;
		tail.field_3675 = 0.0f;
		tail.field_3674 = 0.0f;

		// While sleeping, dancing and bounce are never read; this model has no covering part, so
		// the legs are simply hidden.
		boolean isSleeping = entity.isDustbunnySleeping();

		if (isSleeping) {
			body.field_3656 = 23.0f;
			legFrontLeft.field_3665 = false;
			legFrontRight.field_3665 = false;
			legBackLeft.field_3665 = false;
			legBackRight.field_3665 = false;
			leftAntler.field_3674 = 0.12f;
			rightAntler.field_3674 = -0.12f;

			float breathe = class_3532.method_15374(ageInTicks * 0.08f) * 0.04f;
			// Here breathing drives body yaw, not height. The value breathe × 0.3 stays within
			// ±0.012 rad and replaces the head-yaw value set above, so a sleeping body does not
			// follow netHeadYaw.
			body.field_3675 = breathe * 0.3f;
			tail.field_3654 = 0.2f + breathe;
		} else {
			legFrontLeft.field_3665 = true;
			legFrontRight.field_3665 = true;
			legBackLeft.field_3665 = true;
			legBackRight.field_3665 = true;

			// Diagonal pairs share a phase and the two pairs are offset by π. The swing peaks at
			// 0.8 rad times limbSwingAmount.
			legFrontLeft.field_3654 = class_3532.method_15362(limbSwing * 0.6662f) * 0.8f * limbSwingAmount;
			legFrontRight.field_3654 = class_3532.method_15362(limbSwing * 0.6662f + (float)Math.PI) * 0.8f * limbSwingAmount;
			legBackLeft.field_3654 = class_3532.method_15362(limbSwing * 0.6662f + (float)Math.PI) * 0.8f * limbSwingAmount;
			legBackRight.field_3654 = class_3532.method_15362(limbSwing * 0.6662f) * 0.8f * limbSwingAmount;
			tail.field_3675 = class_3532.method_15362(ageInTicks * 0.25f) * 0.25f;

			// Uses the same sway math as the walking pose: the height cycles between 22 and 20.5,
			// and only the antlers lean with the sway.
			if (entity.isDancing()) {
				float danceSpeed = 0.35f;
				float sway = class_3532.method_15374(ageInTicks * danceSpeed);
				body.field_3674 = sway * 0.22f;
				body.field_3656 = 22f - class_3532.method_15379(sway) * 1.5f;
				leftAntler.field_3674 = 0.25f + sway * 0.35f;
				rightAntler.field_3674 = -0.25f + sway * 0.35f;
			}

			// With bounce 0.5, the antlers spread by 0.15 rad each and the body height shifts by
			// 1.0 on top of any dance offset. Values at or below zero change nothing.
			float bounce = entity.bounceAnimation;
			if (bounce > 0.0f) {
				leftAntler.field_3674 += bounce * 0.3f;
				rightAntler.field_3674 -= bounce * 0.3f;
				body.field_3656 -= bounce * 2.0f;
			}
		}
	}

	/**
	 * Draws from root with the pose left by the latest posing call.
	 */
	public void method_2828(class_4587 poseStack, class_4588 vertexConsumer, int packedLight, int packedOverlay, int color) {
		root.method_22699(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}

	/**
	 * Unlike method_2819, the shoulder pose's breathing moves body height (±0.04) rather than yaw.
	 * The awake legs get no swing, and drawing goes through method_22698, which takes no color
	 * argument.
	 */
	public void renderOnShoulder(class_4587 poseStack, class_4588 buffer, int packedLight, int packedOverlay, float limbSwing, float limbSwingAmount, float netHeadYaw, float headPitch, int tickCount, boolean isSleeping) {
		body.field_3656 = 22.0f;
		body.field_3654 = 0.0f;
		body.field_3675 = netHeadYaw * ((float)Math.PI / 180F) * 0.3f;

		leftAntler.field_3674 = 0.25f;
		rightAntler.field_3674 = -0.25f;
		tail.field_3675 = 0.0f;

		if (isSleeping) {
			body.field_3656 = 23.0f;
			legFrontLeft.field_3665 = false;
			legFrontRight.field_3665 = false;
			legBackLeft.field_3665 = false;
			legBackRight.field_3665 = false;
			leftAntler.field_3674 = 0.12f;
			rightAntler.field_3674 = -0.12f;

			float breathe = class_3532.method_15374(tickCount * 0.08f) * 0.04f;
			body.field_3656 += breathe;
			tail.field_3654 = 0.2f + breathe;
		} else {
			legFrontLeft.field_3665 = true;
			legFrontRight.field_3665 = true;
			legBackLeft.field_3665 = true;
			legBackRight.field_3665 = true;

			legFrontLeft.field_3654 = 0.0f;
			legFrontRight.field_3654 = 0.0f;
			legBackLeft.field_3654 = 0.0f;
			legBackRight.field_3654 = 0.0f;
			// The tail wags on tickCount at 0.15 per tick, a period of about 42 ticks, within ±0.2
			// rad.
			tail.field_3675 = class_3532.method_15362(tickCount * 0.15f) * 0.2f;
		}

		root.method_22698(poseStack, buffer, packedLight, packedOverlay);
	}
}
