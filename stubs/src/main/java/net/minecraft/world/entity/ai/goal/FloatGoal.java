// Stand-in for Minecraft's FloatGoal: rises while in water.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
    private final Mob mob;

    public FloatGoal(Mob mob) {
        this.mob = mob;
    }

    @Override
    public boolean canUse() {
        return mob.isInWater();
    }

    @Override
    public void tick() {
        // Sets the motion outright; Minecraft's goal makes the mob jump instead.
        mob.setDeltaMovement(0, 0.12, 0);
    }
}
