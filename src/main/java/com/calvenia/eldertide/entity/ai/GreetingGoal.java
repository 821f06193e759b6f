/*
 * Makes an untamed Borin stop, face the nearest player within detectionRange and point at them. A
 * greeting particle shows above Borin at most every 130 ticks. Each shown particle also restarts a
 * 40-tick pointing timer, and pointing is switched off when the timer runs out, until the next
 * particle.
 */
package com.calvenia.eldertide.entity.ai;

import com.calvenia.eldertide.entity.Borin;
import com.calvenia.eldertide.particle.EldertideParticles;

import java.util.EnumSet;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public class GreetingGoal extends Goal {
    private final Borin mob;
    private final double detectionRange;
    private long lastSpawnTime;
    private static final long COOLDOWN_TICKS = 130L;
    private int pointingTimer = 0;

    public GreetingGoal(Borin mob, double detectionRange) {
        this.mob = mob;
        this.detectionRange = detectionRange;
        // Starts one cooldown back, so the first tick shows the particle at once.
        this.lastSpawnTime = -COOLDOWN_TICKS;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (mob.isTamed()) {
            return false;
        }

        // Both the player search and the distance check use detectionRange.
        Player nearestPlayer = mob.level().getNearestPlayer(mob, detectionRange);
        return nearestPlayer != null && mob.distanceTo(nearestPlayer) <= detectionRange;
    }

    @Override
    public void start() {
        mob.getNavigation().stop();
        mob.setPointing(true);
    }

    @Override
    public void stop() {
        mob.setPointing(false);
    }

    @Override
    public void tick() {
        Player nearestPlayer = mob.level().getNearestPlayer(mob, detectionRange);
        // Re-checked every tick. When the player has left or Borin is tamed, this clears pointing
        // through stop, but the particle and timer code below still runs this tick.
        if (nearestPlayer != null && mob.distanceTo(nearestPlayer) <= detectionRange && !mob.isTamed()) {
            mob.getNavigation().stop();
            mob.getLookControl().setLookAt(nearestPlayer.getX(), nearestPlayer.getY() + nearestPlayer.getEyeHeight(), nearestPlayer.getZ());
        } else {
            stop();
        }

        long currentTime = mob.level().getGameTime();
        if (currentTime - lastSpawnTime >= COOLDOWN_TICKS) {
            lastSpawnTime = currentTime;

            if (mob.level() instanceof ServerLevel serverLevel) {
                serverLevel.sendParticles(
                        EldertideParticles.GREETING_PARTICLES.get(),
                        mob.getX(),
                        mob.getY() + 2.3,
                        mob.getZ(),
                        1,
                        0,
                        0,
                        0,
                        0.0
                );
            }

            mob.setPointing(true);
            // 40 ticks is two seconds at the usual 20 ticks per second.
            pointingTimer = 40;
        }

        // Counts down once per tick; pointing is cleared only on the tick the timer reaches 0.
        if (pointingTimer > 0) {
            pointingTimer--;
            if (pointingTimer == 0) {
                mob.setPointing(false);
            }
        }
    }
}
