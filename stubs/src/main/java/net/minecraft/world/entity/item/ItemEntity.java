// Stand-in for Minecraft's ItemEntity: an item lying or flying in the world, picked up by players.
package net.minecraft.world.entity.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private static final EntityDataAccessor<ItemStack> DATA_ITEM = SynchedEntityData.defineId(ItemEntity.class, EntityDataSerializers.ITEM_STACK);
    private int pickupDelay;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        setItem(stack);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_ITEM, ItemStack.EMPTY);
    }

    public ItemStack getItem() {
        return entityData.get(DATA_ITEM);
    }

    public void setItem(ItemStack stack) {
        entityData.set(DATA_ITEM, stack);
    }

    public void setPickUpDelay(int ticks) {
        pickupDelay = ticks;
    }

    /** Flies with gravity and air drag, slides to a stop on the ground. */
    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) {
            return;
        }
        if (pickupDelay > 0) {
            pickupDelay--;
        }
        deltaY -= 0.04;
        if (move(deltaX, deltaY, deltaZ)) {
            deltaX *= 0.5;
            deltaY = 0;
            deltaZ *= 0.5;
        }
        deltaX *= 0.98;
        deltaZ *= 0.98;
        // There is no age limit; Minecraft also removes an item after five minutes.
        if (getItem().isEmpty()) {
            discard();
        }
    }

    /** A player touching the item takes what fits in their inventory. */
    public void playerTouch(Player player) {
        // Any player may pick it up; Minecraft honours the item's owner.
        if (pickupDelay == 0 && !isRemoved() && player.getInventory().add(getItem()) && getItem().isEmpty()) {
            discard();
        }
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag compound) {
        // Pickup delay and age are not saved, unlike Minecraft, which stores both along with the
        // item.
        compound.putString("Item", String.valueOf(getItem().getItem()));
        compound.putInt("Count", getItem().getCount());
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag compound) {
        setItem(new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(compound.getString("Item"))), compound.getInt("Count")));
    }
}
