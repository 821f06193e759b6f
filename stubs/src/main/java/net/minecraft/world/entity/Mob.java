// Stand-in for Minecraft's Mob: goals, target, navigation, looking, melee hits and ambient sounds.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public abstract class Mob extends LivingEntity {
    public final GoalSelector goalSelector = new GoalSelector();
    public final GoalSelector targetSelector = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation(this);
    private final LookControl lookControl = new LookControl(this);
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        if (!level.isClientSide) {
            registerGoals();
        }
    }

    protected void registerGoals() {
    }

    public PathNavigation getNavigation() {
        return navigation;
    }

    public LookControl getLookControl() {
        return lookControl;
    }

    @Nullable
    public LivingEntity getTarget() {
        return target;
    }

    public void setTarget(@Nullable LivingEntity target) {
        this.target = target;
    }

    public boolean canAttack(LivingEntity target) {
        // Always true here; Minecraft refuses, for one, to let mobs attack players on a peaceful
        // world.
        return true;
    }

    public int getMaxHeadXRot() {
        return 40;
    }

    /** A player's right-click on this mob. */
    public InteractionResult interact(Player player, InteractionHand hand) {
        // Goes straight to mobInteract; Minecraft first handles leads, name tags and spawn eggs.
        return mobInteract(player, hand);
    }

    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public boolean doHurtTarget(Entity target) {
        return target instanceof LivingEntity living
                && living.hurt(new DamageSource(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
    }

    @Nullable
    protected SoundEvent getAmbientSound() {
        return null;
    }

    @Override
    protected void aiStep() {
        targetSelector.tick();
        goalSelector.tick();
        navigation.tick();
        lookControl.tick();
        // Now and then: about once every four seconds.
        if (random.nextInt(80) == 0) {
            SoundEvent ambient = getAmbientSound();
            if (ambient != null) {
                playSound(ambient, 1.0F, 1.0F);
            }
        }
        super.aiStep();
    }

    /** One step sideways: up onto a block with room above it, never into a wall. */
    public void walk(double dx, double dz) {
        double nx = getX() + dx, nz = getZ() + dz;
        BlockPos feet = BlockPos.containing(nx, getY(), nz);
        if (!level().getBlockState(feet).isSolid()) {
            setPos(nx, getY(), nz);
        } else if (!level().getBlockState(feet.above()).isSolid()) {
            setPos(nx, feet.getY() + 1, nz);
        }
        setYRot((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
        yBodyRot = getYRot();
    }
}
