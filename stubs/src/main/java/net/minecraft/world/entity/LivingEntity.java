// Stand-in for Minecraft's LivingEntity: health, attributes, effects, hurt and death sounds, gravity.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public abstract class LivingEntity extends Entity {
    private final AttributeSupplier attributes;
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private float health;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    public float yHeadRot;
    public float yBodyRot;
    /** How far the legs have swung in all, and how fast they swing now (0 to 1); the client copy keeps them. */
    public float walkPosition;
    public float walkSpeed;
    private double walkLastX, walkLastZ;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = DefaultAttributes.getSupplier(type);
        this.health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return new AttributeSupplier.Builder().add(Attributes.MAX_HEALTH, 20.0).add(Attributes.MOVEMENT_SPEED, 0.7);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    public double getAttributeValue(Attribute attribute) {
        return attributes.getValue(attribute);
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0, Math.min(getMaxHealth(), health));
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && health > 0;
    }

    @Nullable
    public LivingEntity getLastHurtByMob() {
        return lastHurtByMob;
    }

    public int getLastHurtByMobTimestamp() {
        return lastHurtByMobTimestamp;
    }

    /** Server side only; the attacker is remembered for the hurt-by target goal. */
    public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide || !isAlive()) {
            return false;
        }
        if (source.getEntity() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
            lastHurtByMobTimestamp = tickCount;
        }
        // Each hit lands in full here, with no armour and no short immunity after a hit as
        // Minecraft has.
        setHealth(health - amount);
        if (isAlive()) {
            playIfAny(getHurtSound(source));
        } else {
            playIfAny(getDeathSound());
            die(source);
        }
        return true;
    }

    private void playIfAny(@Nullable SoundEvent sound) {
        if (sound != null) {
            playSound(sound, 1.0F, 1.0F);
        }
    }

    @Nullable
    protected SoundEvent getHurtSound(DamageSource source) {
        return null;
    }

    @Nullable
    protected SoundEvent getDeathSound() {
        return null;
    }

    public void die(DamageSource source) {
        // The entity goes at once here; in Minecraft it lies dead for twenty ticks before it is
        // removed.
        discard();
    }

    @Override
    public void kill() {
        hurt(new DamageSource(null), Float.MAX_VALUE);
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return activeEffects.containsKey(effect);
    }

    public boolean addEffect(MobEffectInstance instance) {
        // A new instance replaces any of the same effect outright; Minecraft keeps the stronger or
        // longer one.
        activeEffects.put(instance.getEffect(), instance);
        return true;
    }

    public Map<Holder<MobEffect>, MobEffectInstance> getActiveEffectsMap() {
        return activeEffects;
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) {
            walkSpeed = (float) Math.min(1.0, Math.hypot(getX() - walkLastX, getZ() - walkLastZ) * 4.0);
            walkPosition += walkSpeed;
            walkLastX = getX();
            walkLastZ = getZ();
            return;
        }
        activeEffects.values().removeIf(effect -> !effect.tick(this));
        aiStep();
    }

    /** Falling; mobs think and walk first. */
    protected void aiStep() {
        if (!noPhysics) {
            // No air drag here; Minecraft also multiplies the vertical speed by 0.98 each tick.
            deltaY = onGround ? 0 : deltaY - 0.08;
            move(0, deltaY, 0);
        }
    }

    @Override
    public void syncFrom(Entity server) {
        super.syncFrom(server);
        LivingEntity living = (LivingEntity) server;
        yHeadRot = living.yHeadRot;
        yBodyRot = living.yBodyRot;
        health = living.health;
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag compound) {
        compound.putFloat("Health", health);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag compound) {
        health = compound.getFloat("Health");
    }
}
