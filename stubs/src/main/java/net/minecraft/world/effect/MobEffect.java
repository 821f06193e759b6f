// Stand-in for Minecraft's MobEffect: what an effect does on the ticks it chooses.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
    /** The category and colour only show in the inventory, which is not drawn here. */
    protected MobEffect(MobEffectCategory category, int color) {
    }

    /** Returns false to end the effect early. */
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        return true;
    }

    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return false;
    }
}
