// Stand-in for Minecraft's KeyframeAnimations: applies an animation's keyframes to the named parts.
package net.minecraft.client.animation;

import net.minecraft.client.model.HierarchicalModel;

import org.joml.Vector3f;

public class KeyframeAnimations {
    public static Vector3f degreeVec(float x, float y, float z) {
        return new Vector3f((float) Math.toRadians(x), (float) Math.toRadians(y), (float) Math.toRadians(z));
    }

    /** Blends the two keyframes around the time linearly, scales the result and adds it to the part. */
    public static void animate(HierarchicalModel<?> model, AnimationDefinition definition, long elapsedMillis, float scale) {
        float seconds = elapsedMillis / 1000.0F;
        float time = definition.looping() ? seconds % definition.lengthInSeconds() : Math.min(seconds, definition.lengthInSeconds());
        definition.boneAnimations().forEach((bone, channels) -> model.getAnyDescendantWithName(bone).ifPresent(part -> {
            for (AnimationChannel channel : channels) {
                Keyframe[] frames = channel.keyframes();
                int next = 0;
                while (next < frames.length - 1 && frames[next].timestamp() <= time) {
                    next++;
                }
                Keyframe from = frames[Math.max(0, next - 1)], to = frames[next];
                float span = to.timestamp() - from.timestamp();
                // The keyframe's own interpolation is never read, so every segment is a
                // straight-line blend; the game picks each segment's curve from that field,
                // Catmull-Rom included.
                float alpha = span > 0 ? Math.max(0, Math.min(1, (time - from.timestamp()) / span)) : 0;
                channel.target().apply(part, new Vector3f(from.target()).lerp(to.target(), alpha).mul(scale));
            }
        }));
    }
}
