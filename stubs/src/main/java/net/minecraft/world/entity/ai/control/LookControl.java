// Stand-in for Minecraft's LookControl: turns the mob's head toward a point.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    private final Mob mob;
    private double wantedX, wantedY, wantedZ;
    private boolean hasWanted;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    /**
     * Both turn limits are ignored and the head snaps; Minecraft turns the head at most this far
     * per tick.
     */
    public void setLookAt(Entity entity, float maxYawChange, float maxPitchChange) {
        setLookAt(entity.getX(), entity.getY() + entity.getEyeHeight(), entity.getZ());
    }

    public void setLookAt(double x, double y, double z) {
        wantedX = x;
        wantedY = y;
        wantedZ = z;
        hasWanted = true;
    }

    public void tick() {
        if (hasWanted) {
            double dx = wantedX - mob.getX(), dy = wantedY - (mob.getY() + mob.getEyeHeight()), dz = wantedZ - mob.getZ();
            mob.yHeadRot = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
            mob.setXRot((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
            hasWanted = false;
        }
    }
}
