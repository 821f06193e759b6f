// Stand-in for Minecraft's PathNavigation: walks straight toward the target at the mob's speed, no path finding.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class PathNavigation {
    private final Mob mob;
    private double targetX, targetZ;
    private Entity targetEntity;
    private double speedModifier;
    private boolean moving;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    /**
     * y is ignored and the mob moves only across x and z; Minecraft's paths climb and drop.
     */
    public boolean moveTo(double x, double y, double z, double speedModifier) {
        this.targetX = x;
        this.targetZ = z;
        this.targetEntity = null;
        this.speedModifier = speedModifier;
        this.moving = true;
        // Always true; Minecraft returns false when no path can be made.
        return true;
    }

    /** Follows the entity as it moves, and stops a block short of it. */
    public boolean moveTo(Entity entity, double speedModifier) {
        moveTo(entity.getX(), entity.getY(), entity.getZ(), speedModifier);
        this.targetEntity = entity;
        return true;
    }

    public void stop() {
        moving = false;
    }

    public boolean isDone() {
        return !moving;
    }

    public void tick() {
        if (!moving) {
            return;
        }
        if (targetEntity != null) {
            targetX = targetEntity.getX();
            targetZ = targetEntity.getZ();
        }
        double dx = targetX - mob.getX(), dz = targetZ - mob.getZ();
        double distance = Math.sqrt(dx * dx + dz * dz) - (targetEntity != null ? 1.0 : 0.0);
        double step = mob.getAttributeValue(Attributes.MOVEMENT_SPEED) * speedModifier;
        if (distance <= step) {
            moving = false;
            step = Math.max(0, distance);
        }
        if (step > 0) {
            double length = Math.sqrt(dx * dx + dz * dz);
            mob.walk(dx / length * step, dz / length * step);
        }
    }
}
