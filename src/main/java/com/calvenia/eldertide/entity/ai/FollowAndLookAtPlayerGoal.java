/*
 * Keeps a following Borin near its player owner. The goal starts once the owner is farther than
 * minDistance. Each tick it paths toward the owner, teleports onto the owner when farther than 20
 * blocks and the owner stands on solid ground, and turns Borin's head to the owner. The owner is
 * looked up only in canUse and cleared in stop, so tick relies on canUse having found one.
 */
package com.calvenia.eldertide.entity.ai;

import com.calvenia.eldertide.entity.Borin;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public class FollowAndLookAtPlayerGoal extends Goal {
    private final Borin borin;
    private Player owner;
    private final double followSpeed;
    private final float minDistance;
    private final float maxDistance;
    /**
     * Fixed at 20 blocks; beyond this distance tick teleports instead of pathing.
     */
    private final float teleportDistance;

    public FollowAndLookAtPlayerGoal(Borin borin, double followSpeed, float minDistance, float maxDistance) {
        this.borin = borin;
        this.followSpeed = followSpeed;
        this.minDistance = minDistance;
        this.maxDistance = maxDistance;
        this.teleportDistance = 20.0F;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        this.owner = borin.getOwner() instanceof Player player ? player : null;
        return borin.isTamed() && borin.isFollowing() && this.owner != null && borin.distanceTo(this.owner) > minDistance;
    }

    @Override
    public boolean canContinueToUse() {
        // Continues only while the owner is farther than maxDistance; once Borin comes within
        // maxDistance the goal ends and stop halts navigation.
        return borin.isTamed() && borin.isFollowing() && this.owner != null && borin.distanceTo(this.owner) > this.maxDistance;
    }

    @Override
    public void start() {
        borin.getNavigation().moveTo(this.owner, this.followSpeed);
    }

    @Override
    public void stop() {
        this.owner = null;
        borin.getNavigation().stop();
    }

    @Override
    public void tick() {
        double distanceToOwner = borin.distanceTo(this.owner);

        if (distanceToOwner > teleportDistance) {
            teleportToOwner();
        } else if (distanceToOwner > minDistance) {
            borin.getNavigation().moveTo(this.owner, this.followSpeed);
        }

        if (borin.isFollowing()) {
            super.tick();
        } else {
            borin.getNavigation().stop();
        }

        // Turn speed 10, limited by Borin's own head pitch limit.
        borin.getLookControl().setLookAt(this.owner, 10.0F, borin.getMaxHeadXRot());
    }

    private void teleportToOwner() {
        // Server side only, and skipped when the block under the owner's feet isn't a full solid
        // block, so Borin lands only where the owner has solid footing.
        if (!borin.level().isClientSide && this.owner != null) {
            BlockPos ownerPos = this.owner.blockPosition();
            BlockPos blockBelowOwner = ownerPos.below();
            boolean isOwnerOnGround = borin.level().getBlockState(blockBelowOwner).isSolidRender(borin.level(), blockBelowOwner);

            if (isOwnerOnGround) {
                borin.teleportTo(this.owner.getX(), this.owner.getY(), this.owner.getZ());
            }
        }
    }
}
