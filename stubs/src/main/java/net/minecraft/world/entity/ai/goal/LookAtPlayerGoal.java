// Stand-in for Minecraft's LookAtPlayerGoal: now and then looks at a near player for a while.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

public class LookAtPlayerGoal extends Goal {
    private final Mob mob;
    private final float range;
    private Player lookAt;
    private int lookTime;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float range) {
        this.mob = mob;
        this.range = range;
        setFlags(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        // lookAtType is ignored and only players are looked at; Minecraft seeks the nearest entity
        // of that class.
        lookAt = mob.level().getNearestPlayer(mob, range);
        return lookAt != null && mob.getRandom().nextFloat() < 0.02F;
    }

    @Override
    public boolean canContinueToUse() {
        return lookAt.isAlive() && mob.distanceTo(lookAt) <= range && lookTime > 0;
    }

    @Override
    public void start() {
        lookTime = 40 + mob.getRandom().nextInt(40);
    }

    @Override
    public void tick() {
        mob.getLookControl().setLookAt(lookAt, 10.0F, mob.getMaxHeadXRot());
        lookTime--;
    }
}
