// Stand-in for Minecraft's TamableAnimal: tame flag and owner as synched data; never targets its owner.
package net.minecraft.world.entity;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public abstract class TamableAnimal extends Animal {
    private static final EntityDataAccessor<Boolean> DATA_TAME = SynchedEntityData.defineId(TamableAnimal.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Optional<UUID>> DATA_OWNER = SynchedEntityData.defineId(TamableAnimal.class, EntityDataSerializers.OPTIONAL_UUID);

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_TAME, false);
        builder.define(DATA_OWNER, Optional.empty());
    }

    public boolean isTame() {
        return entityData.get(DATA_TAME);
    }

    public void tame(Player player) {
        entityData.set(DATA_TAME, true);
        entityData.set(DATA_OWNER, Optional.of(player.getUUID()));
    }

    public Optional<UUID> getOwnerUUID() {
        return entityData.get(DATA_OWNER);
    }

    @Nullable
    public LivingEntity getOwner() {
        return getOwnerUUID().map(uuid -> level().getEntityByUUID(uuid) instanceof LivingEntity owner ? owner : null).orElse(null);
    }

    public boolean isOwnedBy(LivingEntity entity) {
        return getOwnerUUID().filter(entity.getUUID()::equals).isPresent();
    }

    @Override
    public boolean canAttack(LivingEntity target) {
        return !isOwnedBy(target) && super.canAttack(target);
    }

    /** 7: taming worked, hearts; 6: it did not, smoke. */
    @Override
    public void handleEntityEvent(byte id) {
        // Other ids are dropped here instead of going to the parent class as in Minecraft.
        SimpleParticleType particle = id == 7 ? ParticleTypes.HEART : id == 6 ? ParticleTypes.SMOKE : null;
        for (int i = 0; particle != null && i < 7; i++) {
            level().addParticle(particle, getX() + random.nextGaussian() * 0.3, getY() + 0.5 + random.nextDouble(), getZ() + random.nextGaussian() * 0.3, 0, 0, 0);
        }
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        // The owner is saved as text here; Minecraft writes it as a UUID under the same key.
        getOwnerUUID().ifPresent(owner -> compound.putString("Owner", owner.toString()));
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        if (compound.contains("Owner")) {
            entityData.set(DATA_OWNER, Optional.of(UUID.fromString(compound.getString("Owner"))));
            entityData.set(DATA_TAME, true);
        }
    }
}
