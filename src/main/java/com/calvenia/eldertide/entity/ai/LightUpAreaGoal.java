package com.calvenia.eldertide.entity.ai;

import com.calvenia.eldertide.entity.Borin;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Blocks;

/**
 * Places up to maxTorches torches on dark air spots with solid floor near Borin, at most one per
 * pass, then removes itself.
 */
public class LightUpAreaGoal extends Goal {
    private final Borin borin;
    private final ServerLevel level;
    private int torchesPlaced = 0;
    private final int maxTorches = 20; // How many torches Borin will place
    private final int torchCooldownTicks = 20; // 1-second cooldown between torches
    private int cooldownCounter = 0;
    private BlockPos lastTorchPosition = null;
    private final Random random = new Random();

    public LightUpAreaGoal(Borin borin, ServerLevel level) {
        this.borin = borin;
        this.level = level;
    }

    @Override
    public boolean canUse() {
        // Prevent task from starting if Borin is already lighting up, digging, or attacking
        if (borin.isLightingUp() || borin.isDigging() || borin.isAttacking()) {
            System.out.println("canUse() blocked due to Borin's current state: LightingUp=" + borin.isLightingUp() +
                    ", Digging=" + borin.isDigging() + ", Attacking=" + borin.isAttacking());
            return false;
        }

        // Only allow the task if Borin is underground
        if (borin.blockPosition().getY() > 47) {
            System.out.println("canUse() blocked because Borin is not underground (Y > 47).");
            // Refuses once: the task is dropped and Borin's normal goals come back.
            summonNoParticleEffect(); // Summon the NO particle effect when Borin tries to light up incorrectly
            borin.restoreDefaultGoals();
            return false;
        }

        return true;
    }

    // Summon the "NO" particle effect and play sound when Borin tries to light up in the wrong place
    private void summonNoParticleEffect() {
        level.sendParticles(ParticleTypes.ANGRY_VILLAGER, borin.getX(), borin.getY() + 2.3, borin.getZ(), 10, 0.5, 0.5, 0.5, 0.0);
        level.playSound(null, borin.blockPosition(), SoundEvents.VILLAGER_NO, SoundSource.NEUTRAL, 1.0F, 0.5F);
    }

    @Override
    public void start() {
        borin.setLightingUp(true); // Mark Borin as in the "Lighting Up" state
        System.out.println("Light up task started.");
    }

    @Override
    public void tick() {
        // Check cooldown and limit the number of torches placed
        if (cooldownCounter > 0) {
            cooldownCounter--;
            return;
        }
        if (torchesPlaced >= maxTorches) {
            completeTask();
            return;
        }

        BlockPos borinPos = borin.blockPosition();
        boolean torchPlacedThisTick = false;

        // Loop through the area to attempt placing a torch if conditions are met
        for (int x = -5; x <= 5; x++) {
            for (int y = -2; y <= 2; y++) {
                for (int z = -5; z <= 5; z++) {
                    BlockPos pos = borinPos.offset(x, y, z);

                    // Check if a torch can be placed in this position, with minimum distance from last torch
                    if (isValidTorchPosition(pos) && (lastTorchPosition == null || pos.distSqr(lastTorchPosition) >= 49.0)) {
                        // Move Borin to the torch position before placing the torch
                        borin.getNavigation().moveTo(pos.getX(), pos.getY(), pos.getZ(), 1.3);
                        placeTorch(pos);
                        lastTorchPosition = pos;
                        torchPlacedThisTick = true;
                        torchesPlaced++;
                        cooldownCounter = torchCooldownTicks; // Initiate cooldown after placing a torch
                        break;
                    }
                }
                if (torchPlacedThisTick) break;
            }
            if (torchPlacedThisTick) break;
        }

        // Move to a random nearby position if no torch was placed this tick
        if (!torchPlacedThisTick) {
            // Offsets range over -5..4 horizontally and -1..1 vertically. The move is made only
            // when the target is air above solid ground.
            BlockPos nextMove = borinPos.offset(random.nextInt(10) - 5, random.nextInt(3) - 1, random.nextInt(10) - 5);
            if (level.getBlockState(nextMove).isAir() && level.getBlockState(nextMove.below()).isSolidRender(level, nextMove.below())) {
                borin.getNavigation().moveTo(nextMove.getX(), nextMove.getY(), nextMove.getZ(), 1.3);
            }
        }
    }

    // Check if the block position is valid for placing a torch
    private boolean isValidTorchPosition(BlockPos pos) {
        // Only block light is compared, so sky light does not stop a torch. The Y bound matches
        // the one in canUse.
        return level.getBlockState(pos).isAir() && // Air block
                level.getBlockState(pos.below()).isSolidRender(level, pos.below()) && // Solid ground below
                level.getBrightness(LightLayer.BLOCK, pos) < 7 && // Low light level
                pos.getY() <= 47; // Underground (Y-level check)
    }

    // Place the torch and trigger the "attack" animation for arming
    private void placeTorch(BlockPos pos) {
        System.out.println("Borin placing a torch at: " + pos);
        level.setBlock(pos, Blocks.TORCH.defaultBlockState(), 3);

        // Trigger the "arm swing" animation for torch placement
        borin.setAttacking(true); // Start the arm swing animation
        borin.setAttackTimer(10); // Stop the arm swing after 10 ticks
    }

    // Complete the task; the selector then stops the goal, and stop() resets the goals
    private void completeTask() {
        System.out.println("Completing light-up task.");
        borin.setLightingUp(false);
        // The counters are reset so the same instance starts from zero if it is added again.
        torchesPlaced = 0; // Reset the torch counter
        lastTorchPosition = null; // Reset the last torch position
        System.out.println("Task completed.");
    }

    /**
     * completeTask clears the lighting-up flag, which ends the goal on the next check and leads to
     * stop().
     */
    @Override
    public boolean canContinueToUse() {
        // Continue as long as Borin is still in the lighting up state
        return borin.isLightingUp();
    }

    @Override
    public void stop() {
        System.out.println("Stopping light-up task.");
        // Restore Borin's default behaviors and reset relevant states
        borin.restoreDefaultGoals();
        borin.setAttacking(false);
        borin.setLightingUp(false);
        lastTorchPosition = null;
    }
}
