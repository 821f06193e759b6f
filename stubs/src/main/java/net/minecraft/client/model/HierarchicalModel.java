// Stand-in for Minecraft's HierarchicalModel: a model whose keyframe animations find parts by name.
package net.minecraft.client.model;

import java.util.Optional;

import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.KeyframeAnimations;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;

public abstract class HierarchicalModel<E extends Entity> {
    public abstract ModelPart root();

    public abstract void setupAnim(E entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch);

    public Optional<ModelPart> getAnyDescendantWithName(String name) {
        return root().getAllParts().filter(part -> part.hasChild(name)).findFirst().map(part -> part.getChild(name));
    }

    /** Plays the animation at the time the state has run, brought up to ageInTicks. */
    protected void animate(AnimationState state, AnimationDefinition definition, float ageInTicks) {
        state.updateTime(ageInTicks, 1.0F);
        if (state.isStarted()) {
            KeyframeAnimations.animate(this, definition, state.accumulatedTime, 1.0F);
        }
    }

    /**
     * The walk cycle follows the leg swing: limbSwing times maxAnimationSpeed sets the time, and
     * limbSwingAmount times animationScaleFactor, at most 1, the strength.
     */
    protected void animateWalk(AnimationDefinition definition, float limbSwing, float limbSwingAmount,
                               float maxAnimationSpeed, float animationScaleFactor) {
        long time = (long) (limbSwing * 50.0F * maxAnimationSpeed);
        KeyframeAnimations.animate(this, definition, time, Math.min(limbSwingAmount * animationScaleFactor, 1.0F));
    }
}
