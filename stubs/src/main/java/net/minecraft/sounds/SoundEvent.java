// Stand-in for Minecraft's SoundEvent: a sound's name and how far it is heard.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvent {
    private final ResourceLocation location;
    private final float fixedRange;

    private SoundEvent(ResourceLocation location, float fixedRange) {
        this.location = location;
        this.fixedRange = fixedRange;
    }

    public static SoundEvent createFixedRangeEvent(ResourceLocation location, float range) {
        return new SoundEvent(location, range);
    }

    public static SoundEvent createVariableRangeEvent(ResourceLocation location) {
        return new SoundEvent(location, 0);
    }

    public ResourceLocation getLocation() {
        return location;
    }

    /** Blocks away it can still be heard: the fixed range, or 16 blocks per unit of volume above 1. */
    public float getRange(float volume) {
        return fixedRange > 0 ? fixedRange : 16.0F * Math.max(1.0F, volume);
    }
}
