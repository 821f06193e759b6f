// Stand-in for Minecraft's WaterAvoidingRandomStrollGoal: now and then walks to a dry spot near by.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Blocks;

public class WaterAvoidingRandomStrollGoal extends Goal {
    private final Mob mob;
    private final double speedModifier;
    private double wantedX, wantedZ;

    public WaterAvoidingRandomStrollGoal(Mob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        if (mob.getRandom().nextInt(100) != 0) {
            return false;
        }
        wantedX = mob.getX() + mob.getRandom().nextInt(21) - 10;
        wantedZ = mob.getZ() + mob.getRandom().nextInt(21) - 10;
        // Only this one block is tested; Minecraft searches for a land position the mob can path
        // to.
        return !mob.level().getBlockState(BlockPos.containing(wantedX, mob.getY(), wantedZ)).is(Blocks.WATER);
    }

    @Override
    public boolean canContinueToUse() {
        return !mob.getNavigation().isDone();
    }

    @Override
    public void start() {
        mob.getNavigation().moveTo(wantedX, mob.getY(), wantedZ, speedModifier);
    }
}
