/*
 * Builds the Borin mesh (head, body, arms, legs, a separate right hand and a voxel pickaxe on the
 * right arm) and poses it each frame. createBodyLayer defines the geometry on a 64x64 texture, and
 * the constructor finds parts by the names given there, so the two must stay in step. setupAnim
 * resets every part, turns the head toward the look direction, and then plays one of three
 * motions: point, attack, or a walk cycle driven by limb swing. The two AnimationState fields live
 * on the model instance rather than on the entity, and they carry each action's start tick from
 * frame to frame.
 */
package com.calvenia.eldertide.entity.model;

import com.calvenia.eldertide.entity.Borin;
import com.calvenia.eldertide.entity.animations.BorinAnimation;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.AnimationState;

public class BorinModel extends HierarchicalModel<Borin> {
	/**
	 * Child of the baked root that every other part hangs under; root() returns it, so resets and
	 * animations reach all parts through it.
	 */
	private final ModelPart Borin;
	private final ModelPart head;
	private final ModelPart rightArm;

	/**
	 * Set when the entity first reports the action and cleared only in the idle branch of
	 * setupAnim.
	 */
	private final AnimationState attackState = new AnimationState();
	private final AnimationState pointState = new AnimationState();

	/**
	 * The part passed in must be baked from createBodyLayer, because the lookups below use the
	 * names defined there.
	 */
	public BorinModel(ModelPart root) {
		this.Borin = root.getChild("Borin");
		this.head = Borin.getChild("head");
		this.rightArm = Borin.getChild("rightArm");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		// The Y offset of 24 puts the parts' negative offsets above the feet: the head pivot at
		// -18.7 lands at 24 - 18.7 = 5.3 in root space.
		PartDefinition Borin = partdefinition.addOrReplaceChild("Borin", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.3F));

		// Two boxes of the same size; the second, inflated by 0.5 on every side and textured from
		// (0,13), draws an outer shell that is 7 units across around the 6-unit head.
		PartDefinition head = Borin.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 0).addBox(-3.0F, -5.3F, -3.0F, 6.0F, 6.0F, 6.0F, new CubeDeformation(0.0F))
				.texOffs(0, 13).addBox(-3.0F, -5.3F, -3.0F, 6.0F, 6.0F, 6.0F, new CubeDeformation(0.5F)), PartPose.offset(0.0F, -18.7F, 0.0F));

		PartDefinition body = Borin.addOrReplaceChild("body", CubeListBuilder.create().texOffs(25, 0).addBox(-4.0F, -3.6F, -1.0F, 8.0F, 10.0F, 3.0F, new CubeDeformation(0.0F)),
				PartPose.offset(0.0F, -15.0F, -0.5F));

		// The box spans x from -4 to 0, so the arm hangs outward from its pivot; the pickaxe is a
		// child of this part and follows its rotation.
		PartDefinition rightArm = Borin.addOrReplaceChild("rightArm", CubeListBuilder.create().texOffs(30, 26).addBox(-4.0F, 0.1F, -1.6F, 4.0F, 9.0F, 3.0F, new CubeDeformation(0.15F)), PartPose.offset(-4.0F, -18.5F, 0.1F));

		PartDefinition leftArm = Borin.addOrReplaceChild("leftArm", CubeListBuilder.create().texOffs(0, 26).addBox(0.0F, 0.1F, -1.5F, 4.0F, 9.0F, 3.0F, new CubeDeformation(0.15F)), PartPose.offset(4.0F, -18.5F, 0.0F));

		PartDefinition rightLeg = Borin.addOrReplaceChild("rightLeg", CubeListBuilder.create().texOffs(45, 26).addBox(-2.2F, 0.0F, -1.6F, 4.0F, 9.0F, 3.0F, new CubeDeformation(0.15F)), PartPose.offset(-2.0F, -9.0F, 0.1F));

		PartDefinition leftLeg = Borin.addOrReplaceChild("leftLeg", CubeListBuilder.create().texOffs(15, 39).addBox(-1.9F, 0.0F, -1.6F, 4.0F, 9.0F, 3.0F, new CubeDeformation(0.15F)), PartPose.offset(2.0F, -9.0F, 0.1F));

		// A direct child of Borin rather than of rightArm, so arm rotations do not carry it along.
		PartDefinition rightHand = Borin.addOrReplaceChild("rightHand", CubeListBuilder.create().texOffs(11, 51).addBox(-2.0F, -7.5F, -1.5F, 4.0F, 9.0F, 3.0F, new CubeDeformation(0.15F)), PartPose.offset(-6.0F, -10.9F, 0.0F));

		// Built from 1x1x1 cubes; the pose offsets it from the rightArm pivot and turns it 45
		// degrees (0.7854 rad) about Y and -90 degrees (-1.5708 rad) about Z.
		PartDefinition pickaxe = rightArm.addOrReplaceChild("pickaxe", CubeListBuilder.create().texOffs(42, 62).addBox(2.442F, -0.5F, -4.5435F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(42, 62).addBox(-7.558F, -0.5F, 6.4565F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(37, 62).addBox(-6.558F, -0.5F, 6.4565F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(42, 59).addBox(-6.558F, -0.5F, 5.4565F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(37, 59).addBox(-5.558F, -0.5F, 4.4565F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(37, 59).addBox(-3.558F, -0.5F, 2.4565F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(42, 59).addBox(-4.558F, -0.5F, 3.4565F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(37, 59).addBox(-1.558F, -0.5F, 0.4565F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(42, 59).addBox(-2.558F, -0.5F, 1.4565F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(37, 59).addBox(0.442F, -0.5F, -1.5435F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(42, 59).addBox(-0.558F, -0.5F, -0.5435F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(42, 59).addBox(2.442F, -0.5F, -3.5435F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(37, 62).addBox(-5.558F, -0.5F, 5.4565F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(37, 62).addBox(-4.558F, -0.5F, 4.4565F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(37, 62).addBox(-3.558F, -0.5F, 3.4565F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(37, 62).addBox(0.442F, -0.5F, -0.5435F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(37, 62).addBox(1.442F, -0.5F, -1.5435F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(47, 62).addBox(2.442F, -0.5F, -2.5435F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(47, 62).addBox(1.442F, -0.5F, -3.5435F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(47, 62).addBox(0.442F, -0.5F, -3.5435F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(47, 62).addBox(2.442F, -0.5F, -1.5435F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(47, 62).addBox(3.442F, -0.5F, -0.5435F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(47, 62).addBox(3.442F, -0.5F, 0.4565F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(47, 62).addBox(-0.558F, -0.5F, -4.5435F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(47, 62).addBox(-1.558F, -0.5F, -4.5435F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(42, 53).addBox(-2.558F, -0.5F, -4.5435F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(42, 53).addBox(3.442F, -0.5F, 1.4565F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(37, 53).addBox(3.442F, -0.5F, 2.4565F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(37, 53).addBox(-3.558F, -0.5F, -4.5435F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(42, 56).addBox(-4.558F, -0.5F, -4.5435F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(42, 56).addBox(-3.558F, -0.5F, -3.5435F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(42, 56).addBox(-2.558F, -0.5F, -3.5435F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(42, 56).addBox(-1.558F, -0.5F, -3.5435F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(42, 56).addBox(-0.558F, -0.5F, -3.5435F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(42, 56).addBox(-0.558F, -0.5F, -5.5435F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(42, 56).addBox(-1.558F, -0.5F, -5.5435F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(42, 56).addBox(-2.558F, -0.5F, -5.5435F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(42, 56).addBox(-3.558F, -0.5F, -5.5435F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(42, 56).addBox(0.442F, -0.5F, -5.5435F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(42, 56).addBox(1.442F, -0.5F, -4.5435F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(42, 56).addBox(2.442F, -0.5F, -0.5435F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(42, 56).addBox(2.442F, -0.5F, 0.4565F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(37, 56).addBox(2.442F, -0.5F, 1.4565F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(37, 56).addBox(2.442F, -0.5F, 2.4565F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(37, 56).addBox(3.442F, -0.5F, 3.4565F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(37, 56).addBox(4.442F, -0.5F, 2.4565F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(37, 56).addBox(4.442F, -0.5F, 1.4565F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(37, 56).addBox(4.442F, -0.5F, 0.4565F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(37, 56).addBox(4.442F, -0.5F, -0.5435F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(37, 56).addBox(4.442F, -0.5F, -1.5435F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(37, 56).addBox(3.442F, -0.5F, -2.5435F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(37, 53).addBox(3.442F, -0.5F, 2.4565F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(42, 53).addBox(1.442F, -0.5F, -2.5435F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(42, 53).addBox(0.442F, -0.5F, -4.5435F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(42, 53).addBox(3.442F, -0.5F, -1.5435F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(37, 62).addBox(-0.558F, -0.5F, 0.4565F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(37, 62).addBox(-1.558F, -0.5F, 1.4565F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(37, 62).addBox(-2.558F, -0.5F, 2.4565F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(42, 62).addBox(-7.558F, -0.5F, 5.4565F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(42, 62).addBox(-6.558F, -0.5F, 4.4565F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(42, 62).addBox(-5.558F, -0.5F, 3.4565F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(42, 62).addBox(-3.558F, -0.5F, 1.4565F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(42, 62).addBox(-4.558F, -0.5F, 2.4565F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(42, 62).addBox(-1.558F, -0.5F, -0.5435F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(42, 62).addBox(-2.558F, -0.5F, 0.4565F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(42, 62).addBox(0.442F, -0.5F, -2.5435F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(42, 62).addBox(-0.558F, -0.5F, -1.5435F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(37, 62).addBox(3.442F, -0.5F, -3.5435F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(37, 59).addBox(3.442F, -0.5F, -4.5435F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.042F, 7.5F, -6.8565F, 0.0F, 0.7854F, -1.5708F));

		// Texture offsets must fit this 64x64 size: a 1x1x1 cube at (47,62) spans u 47..51 and v
		// 62..64, which ends exactly at the bottom edge.
		return LayerDefinition.create(meshdefinition, 64, 64);
	}

	@Override
	public void setupAnim(Borin entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Keyframe and walk animations add to the current pose, so without this reset their
		// offsets would pile up from frame to frame, and parts would not return to rest after an
		// action stops.
		this.root().getAllParts().forEach(ModelPart::resetPose);

		// Set before the animations so that any head keyframes add onto the look direction instead
		// of being overwritten by it.
		applyHeadRotation(netHeadYaw, headPitch);

		// ageInTicks already holds the tick count plus the partial tick. The states start on whole
		// ticks, and the animations run on the exact age.
		int wholeTickAge = (int) ageInTicks;

		// Pointing is checked first, so if both flags are true only POINT plays.
		if (entity.isPointing()) {
			// Starts only on the first frame of the action, which keeps later frames measuring
			// from the same start; with ageInTicks 100.6 the state starts at 100 and the first
			// frame samples 0.6 ticks in.
			if (!pointState.isStarted()) {
				pointState.start(wholeTickAge);
				pointState.accumulatedTime = 0L;
			}
			// animate advances the state to the exact age and samples POINT at the elapsed time.
			animate(pointState, BorinAnimation.POINT, ageInTicks);
		} else if (entity.isAttacking()) {
			if (!attackState.isStarted()) {
				attackState.start(wholeTickAge);
				attackState.accumulatedTime = 0L;
			}
			animate(attackState, BorinAnimation.ATTACK, ageInTicks);
		} else {
			// Stopping both states here makes the next point or attack restart from its first
			// keyframe instead of from an old start tick.
			if (attackState.isStarted()) attackState.stop();
			if (pointState.isStarted()) pointState.stop();

			// animateWalk times WALK by limbSwing at 2x speed and scales its strength by
			// limbSwingAmount times 2.5, capped at 1: an amount of 0.3 gives 0.75 of full motion,
			// and 0.4 or more gives all of it.
			animateWalk(BorinAnimation.WALK, limbSwing, limbSwingAmount, 2.0F, 2.5F);
		}
	}

	/**
	 * Clamps in degrees before converting. A yaw of 90 becomes 60, or about 1.047 rad. Pitch is
	 * held to -30..45, so the head tilts further in the positive direction than in the negative.
	 */
	private void applyHeadRotation(float headYaw, float headPitch) {
		headYaw = Mth.clamp(headYaw, -60.0F, 60.0F);
		headPitch = Mth.clamp(headPitch, -30.0F, 45.0F);

		// ModelPart rotations are in radians.
		this.head.yRot = headYaw * ((float) Math.PI / 180F);
		this.head.xRot = headPitch * ((float) Math.PI / 180F);
	}

	/**
	 * Returns the Borin part rather than the baked root, so rendering and the name lookups done by
	 * animations start from this part.
	 */
	@Override
	public ModelPart root() {
		return Borin;
	}
}
