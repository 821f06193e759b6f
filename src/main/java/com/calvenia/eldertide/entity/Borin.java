/*
 * Implements a tameable mob that players tame by handing over diamonds one at a time. Once tamed,
 * it collects six kinds of ore items from the ground and tosses them, one stack per tick, to its
 * owner standing close by. Clicking it as the owner opens BorinScreen on the client. The dig-down,
 * light-up and strip-mine methods each replace every other goal with one task goal until
 * restoreDefaultGoals rebuilds the normal set. Task costs are rolled once on the server and travel
 * to clients as synced entity data. Of the dig-task fields, only the phase, the digging flag and
 * the target position go into save data.
 */
package com.calvenia.eldertide.entity;

import com.calvenia.eldertide.Config;
import com.calvenia.eldertide.entity.ai.BorinMeleeAttackGoal;
import com.calvenia.eldertide.entity.ai.DigDownGoal;
import com.calvenia.eldertide.entity.ai.FollowAndLookAtPlayerGoal;
import com.calvenia.eldertide.entity.ai.GreetingGoal;
import com.calvenia.eldertide.entity.ai.LightUpAreaGoal;
import com.calvenia.eldertide.entity.ai.StripMineGoal;
import com.calvenia.eldertide.gui.BorinScreen;
import com.calvenia.eldertide.sound.EldertideSoundEvent;

import java.util.Random;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class Borin extends TamableAnimal {
    /**
     * Attack and pointing flags live in synced entity data, so a change made on the server is
     * visible to the client copy of the entity.
     */
    private static final EntityDataAccessor<Boolean> IS_ATTACKING =
            SynchedEntityData.defineId(Borin.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> IS_POINTING =
            SynchedEntityData.defineId(Borin.class, EntityDataSerializers.BOOLEAN);
    /**
     * The costs are synced because the client copy never rolls them; the getters below return
     * whatever the server set.
     */
    private static final EntityDataAccessor<Integer> MINESHAFT_COST =
            SynchedEntityData.defineId(Borin.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> LIGHT_UP_COST =
            SynchedEntityData.defineId(Borin.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> STRIP_MINE_COST =
            SynchedEntityData.defineId(Borin.class, EntityDataSerializers.INT);

    /**
     * Plain field that is neither synced nor saved, and it starts at NORTH.
     */
    private Direction currentDirection = Direction.NORTH;

    private static final int INVENTORY_SIZE = 18;
    /**
     * Every slot is set to ItemStack.EMPTY in the constructor and never to null, so the loops can
     * call isEmpty directly.
     */
    private final ItemStack[] inventory = new ItemStack[INVENTORY_SIZE];
    /**
     * Ticks left before IS_ATTACKING is cleared again in tick.
     */
    private int attackTimer = 0;
    /**
     * Ticks during which ground pickup is paused; each throw sets it to 40.
     */
    private int pickupCooldown = 0;
    /**
     * Counted only on the server, in mobInteract, and compared there with diamondsRequired.
     */
    private int diamondsGiven = 0;
    private final int diamondsRequired;
    private int digPhase = 0;
    private BlockPos digTargetPos;
    private boolean isFollowing = true;
    private boolean isDigging = false;
    private boolean isLightingUp = false;
    private boolean isStripMine = false;
    private final Random random = new Random();
    private DigDownGoal digDownGoal;
    private LightUpAreaGoal lightUpAreaGoal;
    private StripMineGoal stripMineGoal;
    private WaterAvoidingRandomStrollGoal wanderGoal;
    private static final EntityDataAccessor<Integer> SPELUNKER_COST =
            SynchedEntityData.defineId(Borin.class, EntityDataSerializers.INT);
    /**
     * Drawn again each time the entity is constructed and never saved, so an entity loaded from
     * disk can get a different name.
     */
    private final String assignedName;
    private static final String[] DWARF_SKELETON_NAMES = {
            "Grimbeard", "Bonecrusher", "Stonegrin", "Darkforge", "Ironshade",
            "Thragmar", "Grizzlejaw", "Shadowfist", "Rockbane", "Hollowheart",
            "Mourngrim", "Steelshade", "Dustbrow", "Ashenfist", "Cinderfall"
    };

    public Borin(EntityType<? extends TamableAnimal> entityType, Level level) {
        super(entityType, level);
        // nextInt(3) yields 0 to 2, so 4 to 6 diamonds are needed to tame; the config cost ranges
        // play no part in this.
        this.diamondsRequired = 4 + new Random().nextInt(3);
        this.assignedName = DWARF_SKELETON_NAMES[new Random().nextInt(DWARF_SKELETON_NAMES.length)];
        for (int i = 0; i < INVENTORY_SIZE; i++) {
            inventory[i] = ItemStack.EMPTY;
        }

        // Costs are rolled only on the server and reach the client through the synced data; they
        // are not saved, so loading the entity from disk rolls them again.
        if (!level.isClientSide) {
            // Inclusive range: with min 3 and max 7, nextInt(5) gives 0..4 and adding 3 gives
            // 3..7; before the config loads, both fields are 0, so nextInt(1) gives 0 and the cost
            // is 0.
            int mineshaft = random.nextInt(Config.maxMineshaftCost - Config.minMineshaftCost + 1) + Config.minMineshaftCost;
            int lightUp = random.nextInt(Config.maxLightUpCost - Config.minLightUpCost + 1) + Config.minLightUpCost;
            int stripMine = random.nextInt(Config.maxStripMineCost - Config.minStripMineCost + 1) + Config.minStripMineCost;
            int spelunker = random.nextInt(Config.maxSpelunkerCost - Config.minSpelunkerCost + 1) + Config.minSpelunkerCost;

            this.entityData.set(MINESHAFT_COST, mineshaft);
            this.entityData.set(LIGHT_UP_COST, lightUp);
            this.entityData.set(STRIP_MINE_COST, stripMine);
            this.entityData.set(SPELUNKER_COST, spelunker);

            System.out.println("Server Initialized Costs: Mineshaft=" + mineshaft +
                    ", LightUp=" + lightUp + ", StripMine=" + stripMine + ", Spelunker=" + spelunker);
        }
    }

    public static AttributeSupplier.Builder createAttributes() {
        return TamableAnimal.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 15.0)
                .add(Attributes.MOVEMENT_SPEED, 0.25)
                .add(Attributes.FOLLOW_RANGE, 24.0)
                .add(Attributes.ATTACK_DAMAGE, 4.0);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(IS_ATTACKING, false);
        builder.define(IS_POINTING, false);
        builder.define(MINESHAFT_COST, 0);
        builder.define(LIGHT_UP_COST, 0);
        builder.define(STRIP_MINE_COST, 0);
        builder.define(SPELUNKER_COST, 0);
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(1, new FloatGoal(this));
        this.goalSelector.addGoal(2, new GreetingGoal(this, 5.0));
        this.goalSelector.addGoal(2, new FollowAndLookAtPlayerGoal(this, 1.1, 3.0f, 10.0f));
        // Ahead of greeting and following, which hold the same controls and would otherwise keep a
        // hurt Borin from ever striking back.
        this.goalSelector.addGoal(1, new BorinMeleeAttackGoal(this, 1.2, true, 20));
        // Gives the melee goal its target: whatever last hurt Borin, never its owner.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));

        // Kept in a field so that tame and readAdditionalSaveData can remove this exact instance
        // later.
        wanderGoal = new WaterAvoidingRandomStrollGoal(this, 1.0);
        if (!isTame()) {
            this.goalSelector.addGoal(4, wanderGoal);
        }

        this.goalSelector.addGoal(5, new LookAtPlayerGoal(this, Player.class, 6.0f));
        this.goalSelector.addGoal(6, new RandomLookAroundGoal(this));
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        compound.putInt("DigPhase", digPhase);
        compound.putBoolean("IsDigging", isDigging);

        if (digTargetPos != null) {
            compound.putInt("DigTargetX", digTargetPos.getX());
            compound.putInt("DigTargetY", digTargetPos.getY());
            compound.putInt("DigTargetZ", digTargetPos.getZ());
        }
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        // super has just restored the owner data, so isTame now reflects the saved state.
        if (isTame()) {
            this.goalSelector.removeGoal(wanderGoal);
        }
        digPhase = compound.getInt("DigPhase");
        isDigging = compound.getBoolean("IsDigging");

        // If any of the three keys is missing, digTargetPos keeps its current value, which is null
        // on a fresh entity.
        if (compound.contains("DigTargetX") && compound.contains("DigTargetY") && compound.contains("DigTargetZ")) {
            digTargetPos = new BlockPos(
                    compound.getInt("DigTargetX"),
                    compound.getInt("DigTargetY"),
                    compound.getInt("DigTargetZ")
            );
        }

        // An entity saved mid-dig restarts the dig task on load, and that clears all its other
        // goals.
        if (isDigging && this.level() instanceof ServerLevel serverLevel) {
            startDigDownTask(serverLevel);
        }
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        // Diamonds are consumed by an untamed Borin for any player; creative players keep theirs.
        // The stack shrinks on both sides, but only the server counts the diamond.
        ItemStack itemInHand = player.getItemInHand(hand);
        if (!isTame() && itemInHand.is(Items.DIAMOND)) {
            if (!player.getAbilities().instabuild) {
                itemInHand.shrink(1);
            }
            if (!this.level().isClientSide) {
                this.diamondsGiven++;
                // With diamondsRequired at 5, the fifth diamond tames and plays the level-up
                // sound; the first four play the eat sound.
                if (diamondsGiven >= this.diamondsRequired) {
                    this.tame(player);
                    this.level().broadcastEntityEvent(this, (byte) 7);
                    this.level().playSound(null, this.blockPosition(),
                            SoundEvents.PLAYER_LEVELUP, SoundSource.NEUTRAL, 1.0F, 1.0F);
                } else {
                    this.level().playSound(null, this.blockPosition(),
                            SoundEvents.GENERIC_EAT, SoundSource.NEUTRAL, 1.0F, 1.0F);
                    this.level().broadcastEntityEvent(this, (byte) 6);
                }
            }
            // sidedSuccess gives SUCCESS on the client and CONSUME on the server, so the vanilla
            // code beneath never sees this click.
            return InteractionResult.sidedSuccess(this.level().isClientSide);
        }
        // Only the owner reaches the screen, and it opens on the client only; everyone else falls
        // through to the inherited handling.
        if (isTame() && isOwnedBy(player)) {
            if (this.level().isClientSide) {
                Minecraft.getInstance().setScreen(new BorinScreen(this));
            }
            return InteractionResult.sidedSuccess(this.level().isClientSide);
        }
        return super.mobInteract(player, hand);
    }

    /**
     * Reuses one goal instance across calls, and it strips every other goal, follow and melee
     * included, from the goal selector; the target selector keeps its goals. restoreDefaultGoals
     * is what brings the normal behaviour back.
     */
    public void startDigDownTask(ServerLevel level) {
        if (digDownGoal == null) {
            digDownGoal = new DigDownGoal(this, level);
        }
        this.goalSelector.removeAllGoals(goal -> !(goal instanceof DigDownGoal));
        this.goalSelector.addGoal(1, digDownGoal);
    }

    public void startLightUpTask(ServerLevel level) {
        if (lightUpAreaGoal == null) {
            lightUpAreaGoal = new LightUpAreaGoal(this, level);
        }
        this.goalSelector.removeAllGoals(goal -> !(goal instanceof LightUpAreaGoal));
        this.goalSelector.addGoal(1, lightUpAreaGoal);
    }

    public void startStripMineTask(ServerLevel level) {
        if (stripMineGoal == null) {
            stripMineGoal = new StripMineGoal(this, level);
        }
        this.goalSelector.removeAllGoals(goal -> !(goal instanceof StripMineGoal));
        this.goalSelector.addGoal(1, stripMineGoal);
    }

    /**
     * After a start*Task call, only the task goal is left, so removing the three task goals and
     * calling registerGoals leaves a freshly built default set; wandering comes back only while
     * untamed.
     */
    public void restoreDefaultGoals() {
        this.goalSelector.removeGoal(digDownGoal);
        this.goalSelector.removeGoal(lightUpAreaGoal);
        this.goalSelector.removeGoal(stripMineGoal);
        this.registerGoals();
    }

    public void teleportToOwner() {
        // Works only on the server, and only when the owner resolves to a loaded Player; the sound
        // plays at the owner's position.
        if (!this.level().isClientSide && this.getOwner() instanceof Player player) {
            this.teleportTo(player.getX(), player.getY(), player.getZ());
            this.level().playSound(null, player.blockPosition(),
                    SoundEvents.ENDERMAN_TELEPORT, this.getSoundSource(), 1.0F, 1.0F);
        }
    }

    public boolean isFollowing() {
        return isFollowing;
    }

    public void setFollowing(boolean following) {
        // Turning following off also halts any path already in progress, so the mob stops where it
        // stands.
        isFollowing = following;
        if (!following) {
            this.getNavigation().stop();
        }
    }

    public boolean isLightingUp() {
        return isLightingUp;
    }

    public void setLightingUp(boolean lightingUp) {
        isLightingUp = lightingUp;
    }

    public boolean isStripMine() {
        return isStripMine;
    }

    public void setStripMine(boolean stripMine) {
        isStripMine = stripMine;
    }

    /**
     * Cost getters read synced data and work on both sides; a client copy reads 0 until the
     * server's values arrive.
     */
    public int getMineshaftCost() {
        return this.entityData.get(MINESHAFT_COST);
    }

    public int getLightUpCost() {
        return this.entityData.get(LIGHT_UP_COST);
    }

    public int getStripMineCost() {
        return this.entityData.get(STRIP_MINE_COST);
    }

    public int getSpelunkerCost() {
        return this.entityData.get(SPELUNKER_COST);
    }

    public boolean isDigging() {
        return isDigging;
    }

    /**
     * This flag is saved, and when true on load it makes readAdditionalSaveData restart the dig
     * task.
     */
    public void setDigging(boolean digging) {
        this.isDigging = digging;
    }

    public boolean isAttacking() {
        return this.entityData.get(IS_ATTACKING);
    }

    public void setAttacking(boolean attacking) {
        this.entityData.set(IS_ATTACKING, attacking);
    }

    /**
     * Sets both the flag and the timer; tick clears the flag when the timer reaches zero.
     */
    public void setAttackTimer(int duration) {
        this.attackTimer = duration;
        this.setAttacking(true);
    }

    /**
     * Overrides Entity's yaw-based facing with the stored field, so callers get whatever
     * setDirection last stored.
     */
    public Direction getDirection() {
        return currentDirection;
    }

    public void setDirection(Direction direction) {
        this.currentDirection = direction;
    }

    public boolean isPointing() {
        return this.entityData.get(IS_POINTING);
    }

    public void setPointing(boolean pointing) {
        this.entityData.set(IS_POINTING, pointing);
    }

    public String getAssignedName() {
        return assignedName;
    }

    public int getDigPhase() {
        return digPhase;
    }

    public void setDigPhase(int phase) {
        this.digPhase = phase;
    }
    public BlockPos getDigTargetPos() {
        return digTargetPos;
    }

    public void setDigTargetPos(BlockPos pos) {
        this.digTargetPos = pos;
    }

    @Override
    public boolean doHurtTarget(Entity target) {
        boolean success = super.doHurtTarget(target);
        if (success && !this.level().isClientSide && !this.isAttacking()) {
            this.setAttacking(true);
            this.attackTimer = 10;
        }
        return success;
    }

    @Override
    public void tick() {
        super.tick();
        // Pickup and throwing run only on the server.
        if (!level().isClientSide) {
            if (pickupCooldown > 0) {
                pickupCooldown--;
            }
            if (isTame() && pickupCooldown == 0) {
                // An item entity is discarded only when addItemToInventory reports the whole stack
                // placed; on a partial fit the entity stays on the ground.
                level().getEntitiesOfClass(ItemEntity.class, getBoundingBox().inflate(1.5)).forEach(itemEntity -> {
                    ItemStack itemStack = itemEntity.getItem();
                    if (isCollectibleItem(itemStack) && addItemToInventory(itemStack)) {
                        itemEntity.discard();
                    }
                });
            }
            // No cooldown gates this, so while the owner stays within 2 blocks one stack is thrown
            // each tick until the inventory is empty.
            level().getEntitiesOfClass(Player.class, getBoundingBox().inflate(2.0)).forEach(player -> {
                if (player.isAlive() && isTame() && isOwnedBy(player)) {
                    throwItemsToPlayer(player);
                }
            });
        }
        // Counts down on both sides; the timer is only ever started by server-side calls.
        if (attackTimer > 0) {
            attackTimer--;
            if (attackTimer == 0) {
                setAttacking(false);
            }
        }
    }

    /**
     * Scans slots in order: an empty slot takes a copy of the whole incoming stack, and a partial
     * matching slot takes what fits. E.g. slot 0 holds 60 of 64 diamonds and 10 arrive: slot 0
     * grows to 64, 6 remain, and the next empty slot takes those 6. An empty slot that comes
     * before a matching partial slot takes the whole stack. With no room it returns false, even
     * though some of the stack may already have been merged.
     */
    private boolean addItemToInventory(ItemStack itemStack) {
        for (int i = 0; i < INVENTORY_SIZE; i++) {
            if (inventory[i].isEmpty()) {
                inventory[i] = itemStack.copy();
                return true;
            } else if (ItemStack.isSameItemSameComponents(inventory[i], itemStack) &&
                    inventory[i].getCount() < inventory[i].getMaxStackSize()) {
                int space = inventory[i].getMaxStackSize() - inventory[i].getCount();
                int countToAdd = Math.min(space, itemStack.getCount());
                inventory[i].grow(countToAdd);
                itemStack.shrink(countToAdd);
                if (itemStack.isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Throws only the first non-empty slot per call, emptying that slot before the item entity
     * spawns 1.5 blocks above Borin.
     */
    private void throwItemsToPlayer(Player player) {
        for (int i = 0; i < INVENTORY_SIZE; i++) {
            if (!inventory[i].isEmpty()) {
                ItemStack stackToThrow = inventory[i].copy();
                inventory[i] = ItemStack.EMPTY;
                ItemEntity itemEntity = new ItemEntity(
                        level(),
                        this.getX(),
                        this.getY() + 1.5,
                        this.getZ(),
                        stackToThrow
                );
                double dx = player.getX() - this.getX();
                double dy = player.getY() - this.getY();
                double dz = player.getZ() - this.getZ();
                // The offset is divided by this distance to get a unit direction: for an owner 4
                // blocks east at the same height, the velocity is (0.2, 0.2, 0), with the extra
                // 0.2 giving upward lift.
                double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
                double velocityFactor = 0.2;
                itemEntity.setDeltaMovement(
                        (dx / distance) * velocityFactor,
                        (dy / distance) * velocityFactor + 0.2,
                        (dz / distance) * velocityFactor
                );
                // 20 ticks must pass before the thrown item can be picked up.
                itemEntity.setPickUpDelay(20);
                if (!level().isClientSide) {
                    level().addFreshEntity(itemEntity);
                }
                setAttacking(true);
                setAttackTimer(10);
                // Pauses ground pickup for 40 ticks, which keeps the item just thrown from being
                // collected again straight away.
                pickupCooldown = 40;
                break;
            }
        }
    }

    private boolean isCollectibleItem(ItemStack stack) {
        // Only these six item types are collected; anything else is left on the ground.
        return stack.is(Items.DIAMOND) || stack.is(Items.LAPIS_LAZULI) ||
                stack.is(Items.EMERALD) || stack.is(Items.RAW_GOLD) ||
                stack.is(Items.RAW_IRON) || stack.is(Items.COAL);
    }

    @Override
    public void die(DamageSource damageSource) {
        super.die(damageSource);
        // The message is built with fixed text instead of assignedName and is broadcast to every
        // player on the server; it is queued through the server executor twice, nested, instead of
        // being sent inside die.
        if (this.level() instanceof ServerLevel serverLevel) {
            serverLevel.getServer().execute(() -> {
                serverLevel.getServer().execute(() -> {
                    Component leaveMessage = Component.literal("Borin left the game").withStyle(ChatFormatting.YELLOW);
                    serverLevel.getServer().getPlayerList().broadcastSystemMessage(leaveMessage, false);
                });
            });
        }
    }

    /**
     * Since no item counts as food, the inherited food checks in super.mobInteract never match.
     */
    public boolean isFood(ItemStack stack) {
        return false;
    }

    public boolean isTamed() {
        return super.isTame();
    }

    /**
     * Removes wandering once tamed. readAdditionalSaveData removes it from a reloaded tame entity,
     * as registerGoals runs in the constructor, before the saved data makes it tame.
     */
    @Override
    public void tame(Player player) {
        super.tame(player);
        if (wanderGoal != null) {
            this.goalSelector.removeGoal(wanderGoal);
        }
    }

    @Nullable
    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
        // No offspring is ever produced.
        return null;
    }

    @Nullable
    @Override
    protected SoundEvent getAmbientSound() {
        // Plays the custom sound directly and returns null, so the base ambient-sound code has
        // nothing further to play; the hurt and death methods below work the same way, with pitch
        // 4.0.
        playSound(EldertideSoundEvent.BORIN_AMBIENT.get(), 1.0F, 1.0F);
        return null;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        playSound(SoundEvents.WITHER_SKELETON_HURT, 1.0F, 4.0F);
        return null;
    }

    @Override
    protected SoundEvent getDeathSound() {
        playSound(SoundEvents.WITHER_SKELETON_DEATH, 1.0F, 4.0F);
        return null;
    }
}
