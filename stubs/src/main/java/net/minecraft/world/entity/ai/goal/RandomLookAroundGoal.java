// Stand-in for Minecraft's RandomLookAroundGoal: now and then looks somewhere at random.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;

public class RandomLookAroundGoal extends Goal {
    private final Mob mob;
    private double dx, dz;
    private int lookTime;

    public RandomLookAroundGoal(Mob mob) {
        this.mob = mob;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        return mob.getRandom().nextFloat() < 0.02F;
    }

    @Override
    public boolean canContinueToUse() {
        // Ends once lookTime reaches zero; Minecraft's goal tests lookTime >= 0, so it looks one
        // tick longer.
        return lookTime > 0;
    }

    @Override
    public void start() {
        double angle = Math.PI * 2 * mob.getRandom().nextDouble();
        dx = Math.cos(angle);
        dz = Math.sin(angle);
        lookTime = 20 + mob.getRandom().nextInt(20);
    }

    @Override
    public void tick() {
        lookTime--;
        mob.getLookControl().setLookAt(mob.getX() + dx, mob.getY() + mob.getEyeHeight(), mob.getZ() + dz);
    }
}
