// Stand-in for Minecraft's Entity: position, rotation, synched data, plain falling and save data.
package net.minecraft.world.entity;

import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private final EntityType<?> type;
    private final Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    protected final SynchedEntityData entityData;
    protected final Random random = new Random();
    private double x, y, z;
    private float yRot, xRot;
    protected double deltaX, deltaY, deltaZ;
    protected boolean onGround;
    public boolean noPhysics;
    public int tickCount;
    private boolean removed;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

    protected abstract void readAdditionalSaveData(CompoundTag compound);

    protected abstract void addAdditionalSaveData(CompoundTag compound);

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityType<T> getType() {
        return (EntityType<T>) type;
    }

    public Level level() {
        return level;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public Random getRandom() {
        return random;
    }

    public SynchedEntityData getEntityData() {
        return entityData;
    }

    public void tick() {
        tickCount++;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public int getBlockY() {
        return (int) Math.floor(y);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public void teleportTo(double x, double y, double z) {
        setPos(x, y, z);
        deltaY = 0;
    }

    public void copyPosition(Entity other) {
        moveTo(other.x, other.y, other.z, other.yRot, other.xRot);
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public void setDeltaMovement(double x, double y, double z) {
        deltaX = x;
        deltaY = y;
        deltaZ = z;
    }

    public float getBbWidth() {
        return type.getWidth();
    }

    public float getBbHeight() {
        return type.getHeight();
    }

    public float getEyeHeight() {
        return getBbHeight() * 0.85F;
    }

    public AABB getBoundingBox() {
        double half = getBbWidth() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + getBbHeight(), z + half);
    }

    public double distanceToSqr(double ox, double oy, double oz) {
        double dx = x - ox, dy = y - oy, dz = z - oz;
        return dx * dx + dy * dy + dz * dz;
    }

    public float distanceTo(Entity other) {
        return (float) Math.sqrt(distanceToSqr(other.x, other.y, other.z));
    }

    public boolean isInWater() {
        // Only the block at the feet counts, and only plain water; Minecraft measures fluid over
        // the whole box.
        return level.getBlockState(blockPosition()).is(Blocks.WATER);
    }

    /**
     * Moves by the given amount. Sideways moves pass through anything; a fall stops on top of the
     * first full block below. Returns whether the entity now stands on one.
     */
    protected boolean move(double dx, double dy, double dz) {
        x += dx;
        z += dz;
        double ground = groundBelow();
        y = Math.max(ground, y + dy);
        onGround = y <= ground;
        return onGround;
    }

    private double groundBelow() {
        int bx = (int) Math.floor(x), bz = (int) Math.floor(z);
        for (int by = (int) Math.floor(y + 1.0E-6) - 1; by >= -64; by--) {
            if (level.getBlockState(new BlockPos(bx, by, bz)).isSolid()) {
                return by + 1;
            }
        }
        // With no solid block from the feet down to -64 the floor is -1000, so the entity keeps
        // falling and nothing removes it, unlike Minecraft, which kills entities far below the
        // world.
        return -1000;
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        // Plays at the block the entity is in, with no silent check; Minecraft plays at the exact
        // position and skips silent entities.
        level.playSound(null, blockPosition(), sound, getSoundSource(), volume, pitch);
    }

    public SoundSource getSoundSource() {
        return SoundSource.NEUTRAL;
    }

    /** An event the server sent for this entity's client copy. */
    public void handleEntityEvent(byte id) {
    }

    public boolean isAlive() {
        return !removed;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void discard() {
        removed = true;
    }

    public void kill() {
        discard();
    }

    /** Position, rotation and the entity's own data, as the game writes on quitting. */
    public CompoundTag saveWithoutId(CompoundTag compound) {
        compound.putDouble("PosX", x);
        compound.putDouble("PosY", y);
        compound.putDouble("PosZ", z);
        // Pitch is not saved, so load sets it to 0; Minecraft saves both angles in a Rotation
        // list.
        compound.putFloat("Yaw", yRot);
        // Saved as text here; Minecraft stores the UUID as four ints.
        compound.putString("UUID", uuid.toString());
        addAdditionalSaveData(compound);
        return compound;
    }

    public void load(CompoundTag compound) {
        moveTo(compound.getDouble("PosX"), compound.getDouble("PosY"), compound.getDouble("PosZ"), compound.getFloat("Yaw"), 0);
        uuid = UUID.fromString(compound.getString("UUID"));
        readAdditionalSaveData(compound);
    }

    /** Takes the state of the server entity; used on its client copy each tick. */
    public void syncFrom(Entity server) {
        copyPosition(server);
        entityData.copyFrom(server.entityData);
    }
}
