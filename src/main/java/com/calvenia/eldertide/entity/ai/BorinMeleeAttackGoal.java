/*
 * A melee attack goal for Borin whose wait between hits is a fixed tick count given to the
 * constructor rather than the parent's default.
 */
package com.calvenia.eldertide.entity.ai;

import com.calvenia.eldertide.entity.Borin;

import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;

public class BorinMeleeAttackGoal extends MeleeAttackGoal {
    private final int attackIntervalTicks;
    private final Borin borinEntity;

    public BorinMeleeAttackGoal(Borin mob, double speedModifier, boolean followingTargetEvenIfNotSeen, int attackIntervalTicks) {
        super(mob, speedModifier, followingTargetEvenIfNotSeen);
        this.attackIntervalTicks = attackIntervalTicks;
        this.borinEntity = mob;
    }

    /**
     * Returns the stored interval unchanged, so every attack waits the same number of ticks.
     */
    @Override
    protected int getAttackInterval() {
        return this.attackIntervalTicks;
    }

}
