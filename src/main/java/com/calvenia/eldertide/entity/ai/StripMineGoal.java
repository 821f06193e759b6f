package com.calvenia.eldertide.entity.ai;

import com.calvenia.eldertide.entity.Borin;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Mines a 3x3 tunnel in a random horizontal direction for 100 forward steps. It bridges drops,
 * plugs water and lava with cobblestone, and places torches along the way.
 */
public class StripMineGoal extends Goal {

    // Fields for handling task state
    private final Borin borin;
    private final ServerLevel level;
    private int tickCounter = 0;
    private int stuckCounter = 0;
    private final int tickDelay = 5; // Ticks between mining steps

    private Direction miningDirection; // Direction Borin is mining
    private Direction widthDirection; // Perpendicular direction for width
    private int blocksMined = 0; // Track the number of blocks mined
    private static final int MAX_BLOCKS = 100; // Maximum blocks Borin mines before completing the task

    private final Random random = new Random();

    // Borin's current mining position
    private BlockPos currentMiningPos;

    private BlockPos lastPosition;
    private final Set<BlockPos> placedCobblestones = new HashSet<>();

    private int blocksSinceLastTorch = 0;

    public StripMineGoal(Borin borin, ServerLevel level) {
        this.borin = borin;
        this.level = level;
    }

    /**
     * This call picks a new direction and resets the position and block count every time it runs,
     * and it always returns true.
     */
    @Override
    public boolean canUse() {
        // Choose a random horizontal direction for mining
        miningDirection = getRandomHorizontalDirection();
        // Width runs clockwise of the heading, so offsets -1..1 centre the 3-wide tunnel on the
        // mining line.
        widthDirection = miningDirection.getClockWise();
        blocksMined = 0;

        // Initialize Borin's current mining position as his starting position
        currentMiningPos = borin.blockPosition();
        lastPosition = currentMiningPos;

        // Clear placed cobblestones set
        placedCobblestones.clear();

        return true;
    }

    @Override
    public void tick() {
        // Add a mining delay to make the mining process slower
        tickCounter++;
        // With tickDelay 5, the body runs once every 5 ticks.
        if (tickCounter < tickDelay) {
            return; // Skip ticks until the delay is reached
        }
        tickCounter = 0; // Reset after the delay

        // Check if Borin is stuck by comparing current position to last position
        if (borin.blockPosition().equals(lastPosition)) {
            stuckCounter++;
            if (stuckCounter >= 20) { // Stuck for 20 mining steps
                clearAllObstructions();
                stuckCounter = 0;
            }
        } else {
            stuckCounter = 0;
        }

        // lastPosition is refreshed every step, so the stuck count grows only while Borin stays in
        // the same block across consecutive steps.
        lastPosition = borin.blockPosition();

        // Check if Borin has completed mining 100 blocks
        if (blocksMined >= MAX_BLOCKS) {
            completeMiningTask();
            return;
        }

        // Detect hazards and avoid them
        if (detectAndHandleHazards()) {
            // Hazards handled; continue to next tick
            return;
        }

        // Clear blocks in front of Borin
        boolean wallCleared = clearWallInFront();

        // Only move forward if the wall ahead is cleared
        if (!wallCleared) {
            // The wall counts as cleared only on a pass that finds no block left to mine. Each 3x3
            // face therefore takes at least two steps: one to mine and one to confirm.
            return; // Wait until the wall is cleared before moving
        }

        // Place torches at intervals
        if (blocksSinceLastTorch >= 8) {
            placeTorch();
            blocksSinceLastTorch = 0;
        }

        // Move Borin one block forward after clearing the wall
        moveBorinForward();
        blocksMined++;
        blocksSinceLastTorch++;
    }

    // Detect hazards ahead and handle them
    private boolean detectAndHandleHazards() {
        // Scan ahead for hazards up to 10 blocks
        int lookAheadDistance = 10;
        // Only the centre line is scanned, 1 to 10 blocks ahead. The first drop or fluid found
        // wins, and a drop is checked before fluid at the same distance.
        for (int i = 1; i <= lookAheadDistance; i++) {
            BlockPos checkPos = currentMiningPos.relative(miningDirection, i);
            BlockState stateBelow = level.getBlockState(checkPos.below());
            if (stateBelow.isAir()) {
                // Drop detected, build a bridge
                buildBridge(checkPos.below());
                return true;
            }
            BlockState state = level.getBlockState(checkPos);
            if (state.getBlock() == Blocks.WATER || state.getBlock() == Blocks.LAVA) {
                // Fluid detected, block it
                blockHazard(checkPos);
                // The mining position stays put. Only the heading turns 90 degrees clockwise.
                changeMiningDirection();
                return true;
            }
        }
        return false;
    }

    // Build a bridge over a drop
    private void buildBridge(BlockPos belowPos) {
        // Place blocks across the width of the tunnel
        for (int offset = -1; offset <= 1; offset++) {
            // The bridge is three blocks wide, one level below the floor line. Only air is
            // replaced.
            BlockPos pos = belowPos.relative(widthDirection, offset);
            if (level.getBlockState(pos).isAir()) {
                level.setBlock(pos, Blocks.COBBLESTONE.defaultBlockState(), 3);
                placedCobblestones.add(pos); // Mark as placed cobblestone
            }
        }
    }

    // Block an obstacle like water or lava
    private void blockHazard(BlockPos pos) {
        level.setBlock(pos, Blocks.COBBLESTONE.defaultBlockState(), 3);
        placedCobblestones.add(pos); // Mark as placed cobblestone
    }

    // Change mining direction
    private void changeMiningDirection() {
        // Rotate mining direction
        miningDirection = miningDirection.getClockWise();
        widthDirection = miningDirection.getClockWise();
        borin.setDirection(miningDirection);
    }

    // Mine the wall ahead, leaving placed cobblestone in place
    private boolean clearWallInFront() {
        boolean wallCleared = true;
        for (int y = 0; y <= 2; y++) { // Tunnel height is 3 blocks
            for (int x = -1; x <= 1; x++) { // Tunnel width is 3 blocks
                BlockPos targetPos = currentMiningPos.relative(miningDirection).relative(widthDirection, x).above(y);
                BlockState state = level.getBlockState(targetPos);
                if (!state.isAir()) {
                    // Check if this block is man-made cobblestone
                    if (isPlacedCobblestone(targetPos)) {
                        // Skip mining man-made cobblestone
                        continue;
                    }
                    mineBlock(targetPos);
                    wallCleared = false; // Wall is not fully cleared yet
                }
            }
        }
        return wallCleared;
    }

    // Check if the block has been man-placed cobblestone
    private boolean isPlacedCobblestone(BlockPos pos) {
        // Both conditions are needed. Natural cobblestone is mined, and so is a recorded position
        // that now holds another block.
        return placedCobblestones.contains(pos) && level.getBlockState(pos).getBlock() == Blocks.COBBLESTONE;
    }

    // Mine a block
    private void mineBlock(BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        if (state.getBlock() != Blocks.AIR) {
            level.destroyBlock(pos, true);
            // Trigger animation
            borin.setAttacking(true);
            borin.setAttackTimer(10);
        }
    }

    // Move Borin forward one block
    private void moveBorinForward() {
        // Update Borin's current mining position
        currentMiningPos = currentMiningPos.relative(miningDirection);

        // Move Borin to the new position
        borin.getNavigation().moveTo(
                currentMiningPos.getX() + 0.5,
                currentMiningPos.getY(),
                currentMiningPos.getZ() + 0.5,
                1.5
        );
    }

    // Clear all obstructions in front
    private void clearAllObstructions() {
        for (int y = 0; y <= 2; y++) { // Tunnel height is 3 blocks
            for (int x = -1; x <= 1; x++) { // Tunnel width is 3 blocks
                BlockPos targetPos = borin.blockPosition().relative(miningDirection).relative(widthDirection, x).above(y);
                BlockState state = level.getBlockState(targetPos);
                if (!state.isAir()) {
                    mineBlock(targetPos);
                }
            }
        }
    }

    // Place a torch on the floor behind the current mining position
    private void placeTorch() {
        // Attempt to place torch on the block behind
        BlockPos torchPos = currentMiningPos.relative(miningDirection.getOpposite()).below();
        if (canPlaceTorchAt(torchPos)) {
            level.setBlock(torchPos.above(), Blocks.TORCH.defaultBlockState(), 3);
        } else {
            // Try the horizontally adjacent blocks
            for (Direction direction : Direction.Plane.HORIZONTAL) {
                BlockPos adjacentPos = torchPos.relative(direction);
                if (canPlaceTorchAt(adjacentPos)) {
                    level.setBlock(adjacentPos.above(), Blocks.TORCH.defaultBlockState(), 3);
                    return;
                }
            }
            if (canPlaceTorchAt(torchPos)) {
                level.setBlock(torchPos.above(), Blocks.TORCH.defaultBlockState(), 3);
            }
        }
    }

    // Helper method to check if a torch can be placed at a given position
    private boolean canPlaceTorchAt(BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        BlockState stateAbove = level.getBlockState(pos.above());
        return state.isFaceSturdy(level, pos, Direction.UP) && stateAbove.isAir();
    }

    // Get a random horizontal direction (North, South, East, West)
    private Direction getRandomHorizontalDirection() {
        Direction[] horizontalDirections = {Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST};
        return horizontalDirections[random.nextInt(horizontalDirections.length)];
    }

    // Complete the mining task
    private void completeMiningTask() {
        // Stop mining and reset Borin
        borin.setDigging(false);
        borin.restoreDefaultGoals();
        borin.goalSelector.removeGoal(this);
    }

    @Override
    public boolean canContinueToUse() {
        // Continuing depends only on blocksMined. completeMiningTask also removes the goal
        // directly.
        return blocksMined < MAX_BLOCKS;
    }

    @Override
    public void stop() {
        super.stop();
        borin.setDigging(false);
        borin.restoreDefaultGoals();
    }
}
