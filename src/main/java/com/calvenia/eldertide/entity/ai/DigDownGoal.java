/*
 * Drives Borin to dig a two-block-wide staircase down to y = 0, then builds a stocked room with
 * side tunnels there and teleports Borin to its owner. tick does work only every tenth call. Each
 * working step may build the room, finish the dig, seal nearby water and turn, or place a torch,
 * then runs one step of a phase cycle (0 once, then 1 to 4 repeating) that alternates clearing the
 * blocks ahead with stepping one forward and one down. The phase is mirrored onto Borin through
 * setDigPhase and read back in the constructor, so a new instance of the goal resumes at the same
 * step.
 */
package com.calvenia.eldertide.entity.ai;

import com.calvenia.eldertide.entity.Borin;
import com.calvenia.eldertide.particle.EldertideParticles;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class DigDownGoal extends Goal {
    private final Borin borin;
    private final ServerLevel level;
    /**
     * Dig steps run once every this many tick calls: with 10, calls one to nine return early and
     * the tenth does the work.
     */
    private int tickDelay = 10;
    private int tickCounter = 0;
    /**
     * Step of the dig cycle: 0 is the first drop straight down, 1 clears ahead, 2 steps forward
     * and down, 3 clears a two-high face, and 4 steps again and loops back to 1.
     */
    private int phase = 0;
    /**
     * Taken from Borin's facing at construction and turned clockwise when water is found.
     * widthDirection is set to its clockwise neighbour in both places, so the tunnel widens to the
     * right of the digging direction.
     */
    private Direction miningDirection;
    private Direction widthDirection;
    private final Random random = new Random();
    /**
     * Starts one cooldown in the past, so the first refusal effect shows at once, even at game
     * time 0.
     */
    private long lastParticleSpawnTime = -PARTICLE_COOLDOWN_TICKS;
    private static final long PARTICLE_COOLDOWN_TICKS = 130L;
    private static final int TORCH_PLACEMENT_LIGHT_THRESHOLD = 7;
    /**
     * Keeps the room to one build per dig; completeMiningTask clears it for the next dig.
     */
    private boolean roomBuilt = false;

    /**
     * Facing and phase are read once here, so later turns of Borin don't change the dig direction;
     * only water turns it.
     */
    public DigDownGoal(Borin borin, ServerLevel level) {
        this.borin = borin;
        this.level = level;
        this.miningDirection = borin.getDirection();
        this.widthDirection = miningDirection.getClockWise();
        this.phase = borin.getDigPhase();
    }

    /**
     * At y = 0 or below the goal refuses to start: it plays a villager "no" sound at half pitch,
     * shows the refusal particles and gives Borin its normal goals back.
     */
    @Override
    public boolean canUse() {
        if (borin.getY() <= 0) {
            level.playSound(null, borin.blockPosition(), SoundEvents.VILLAGER_NO, SoundSource.NEUTRAL, 1.0F, 0.5F);
            summonNoParticleEffect();
            borin.restoreDefaultGoals();
            return false;
        }
        return true;
    }

    /**
     * Limited by game time to once per 130 ticks. Each time it sends one custom particle 2.3
     * blocks above Borin and seven angry-villager particles, each at a random offset of up to one
     * block on every axis.
     */
    private void summonNoParticleEffect() {
        long currentTime = level.getGameTime();
        if (currentTime - lastParticleSpawnTime >= PARTICLE_COOLDOWN_TICKS) {
            lastParticleSpawnTime = currentTime;
            if (level instanceof ServerLevel) {
                level.sendParticles(
                        EldertideParticles.NO_PARTICLES.get(),
                        borin.getX(),
                        borin.getY() + 2.3,
                        borin.getZ(),
                        1,
                        0,
                        0,
                        0,
                        0.0
                );

                for (int i = 0; i < 7; i++) {
                    double offsetX = (random.nextDouble() - 0.5) * 2.0;
                    double offsetY = (random.nextDouble() - 0.5) * 2.0;
                    double offsetZ = (random.nextDouble() - 0.5) * 2.0;

                    level.sendParticles(
                            ParticleTypes.ANGRY_VILLAGER,
                            borin.getX() + offsetX,
                            borin.getY() + offsetY,
                            borin.getZ() + offsetZ,
                            1,
                            0,
                            0,
                            0,
                            0.0
                    );
                }
            }
        }
    }

    @Override
    public void tick() {
        // Pre-increment: with tickDelay 10 the counter reaches 10 on the tenth call, which falls
        // through and resets it.
        if (++tickCounter < tickDelay) {
            return;
        }
        tickCounter = 0;

        BlockPos borinPos = borin.blockPosition();
        borin.setDigging(true);

        // Checked before the y <= 0 exit so a Borin already at the bottom still gets its room, and
        // only once per dig.
        if (borin.getY() <= 4 && !roomBuilt) {
            BlockPos projectedRoomPos = calculateProjectedPositionForRoom(borinPos);
            buildRoomAtPosition(projectedRoomPos);
            roomBuilt = true;
        }

        if (borin.getY() <= 0) {
            completeMiningTask();
            return;
        }

        // Scans a 9 x 9 x 9 cube (radius 4) and turns every water block in it into cobblestone. If
        // any was found, this step only turns clockwise and digs nothing, and the next step scans
        // again.
        if (blockNearbyWaterSources(borinPos, 4)) {
            changeMiningDirection();
            return;
        }

        // In block light under 7 there is a one-in-five chance per dig step to place a torch, so a
        // dark stretch gets one about every fifth step.
        if (level.getBrightness(LightLayer.BLOCK, borinPos) < TORCH_PLACEMENT_LIGHT_THRESHOLD && random.nextInt(5) == 0) {
            placeTorchOnWall(borinPos);
        }

        switch (phase) {
            // First drop: the block under Borin and the one beside it are mined and Borin is sent
            // down into the gap. Each target needs solid ground beneath it; otherwise cobblestone
            // is laid there and the same phase is retried next step.
            case 0 -> {
                BlockPos targetPos1 = borinPos.below();
                BlockPos targetPos2 = borinPos.below().relative(widthDirection);
                if (isSolidGroundBelow(targetPos1) && isSolidGroundBelow(targetPos2)) {
                    mineBlock(targetPos1);
                    mineBlock(targetPos2);
                    // Navigation is only asked to go one block lower, and the next step works from
                    // wherever Borin then stands.
                    borin.getNavigation().moveTo(borin.getX(), borin.getY() - 1, borin.getZ(), 1.0);
                    updatePhase(1);
                } else {
                    buildBridge(targetPos1, targetPos2);
                }
            }
            // Clears the two blocks ahead at foot level, so the block Borin steps down into next
            // has open space above it.
            case 1 -> {
                BlockPos targetPos1 = borinPos.relative(miningDirection);
                BlockPos targetPos2 = targetPos1.relative(widthDirection);
                mineBlock(targetPos1);
                mineBlock(targetPos2);
                updatePhase(2);
            }
            // Steps one forward and one down; the bridge fallback works as in phase 0 and keeps
            // the phase.
            case 2 -> {
                BlockPos targetPos1 = borinPos.relative(miningDirection).below();
                BlockPos targetPos2 = targetPos1.relative(widthDirection);
                if (isSolidGroundBelow(targetPos1) && isSolidGroundBelow(targetPos2)) {
                    mineBlock(targetPos1);
                    mineBlock(targetPos2);
                    borin.getNavigation().moveTo(borin.getX() + miningDirection.getStepX(), borin.getY() - 1, borin.getZ() + miningDirection.getStepZ(), 1.0);
                    updatePhase(3);
                } else {
                    buildBridge(targetPos1, targetPos2);
                }
            }
            // Clears a 2 x 2 face ahead (feet and head level, both columns), so the next step has
            // room.
            case 3 -> {
                BlockPos upperBlockInFront1 = borinPos.relative(miningDirection).above();
                BlockPos lowerBlockInFront1 = borinPos.relative(miningDirection);
                BlockPos upperBlockInFront2 = upperBlockInFront1.relative(widthDirection);
                BlockPos lowerBlockInFront2 = lowerBlockInFront1.relative(widthDirection);
                mineBlock(upperBlockInFront1);
                mineBlock(lowerBlockInFront1);
                mineBlock(upperBlockInFront2);
                mineBlock(lowerBlockInFront2);
                updatePhase(4);
            }
            // Same move as phase 2 but loops back to 1, so each full cycle goes down two blocks
            // and forward two.
            case 4 -> {
                BlockPos targetPos1 = borinPos.relative(miningDirection).below();
                BlockPos targetPos2 = targetPos1.relative(widthDirection);
                if (isSolidGroundBelow(targetPos1) && isSolidGroundBelow(targetPos2)) {
                    mineBlock(targetPos1);
                    mineBlock(targetPos2);
                    borin.getNavigation().moveTo(borin.getX() + miningDirection.getStepX(), borin.getY() - 1, borin.getZ() + miningDirection.getStepZ(), 1.0);
                    updatePhase(1);
                } else {
                    buildBridge(targetPos1, targetPos2);
                }
            }
        }
    }

    // The staircase goes one block forward per block down, so the room sits where it reaches y = 0
    private BlockPos calculateProjectedPositionForRoom(BlockPos currentPos) {
        int finalYLevel = 0;
        // The cast truncates: at y = 4.0 the difference is 4, so the room centre is 4 blocks ahead
        // and 4 below, at y = 0.
        int yDifference = (int) (borin.getY() - finalYLevel);
        return currentPos.relative(miningDirection, yDifference).below(yDifference);
    }

    /**
     * Builds a 15 x 7 x 15 box aligned to world axes, centred 5 blocks further along the dig
     * direction than the given point, with its floor one below that point. The floor and ceiling
     * are stone bricks, the side walls are cobblestone, and the inside is air, replacing whatever
     * was there.
     */
    private void buildRoomAtPosition(BlockPos centerPos) {
        int roomWidth = 15;
        int roomHeight = 7;
        int roomDepth = 15;

        // roomWidth / 2 is 7, so on x and z the box runs from 7 before the centre to 7 after it.
        BlockPos startPos = centerPos.relative(miningDirection, 5).offset(-roomWidth / 2, -1, -roomDepth / 2);
        BlockPos endPos = startPos.offset(roomWidth - 1, roomHeight - 1, roomDepth - 1);

        for (int x = startPos.getX(); x <= endPos.getX(); x++) {
            for (int y = startPos.getY(); y <= endPos.getY(); y++) {
                for (int z = startPos.getZ(); z <= endPos.getZ(); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    if (y == startPos.getY()) {
                        // Flag 3 updates neighbours and sends the change to clients.
                        level.setBlock(pos, Blocks.STONE_BRICKS.defaultBlockState(), 3);
                    } else if (y == endPos.getY()) {
                        level.setBlock(pos, Blocks.STONE_BRICKS.defaultBlockState(), 3);
                    } else if (x == startPos.getX() || x == endPos.getX() || z == startPos.getZ() || z == endPos.getZ()) {
                        level.setBlock(pos, Blocks.COBBLESTONE.defaultBlockState(), 3);
                    } else {
                        level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
                    }
                }
            }
        }

        // Torches go one block in from each wall midpoint and from each inner corner, all on the
        // first layer above the floor.
        level.setBlock(startPos.offset(1, 1, roomDepth / 2), Blocks.TORCH.defaultBlockState(), 3);
        level.setBlock(startPos.offset(roomWidth - 2, 1, roomDepth / 2), Blocks.TORCH.defaultBlockState(), 3);
        level.setBlock(startPos.offset(roomWidth / 2, 1, 1), Blocks.TORCH.defaultBlockState(), 3);
        level.setBlock(startPos.offset(roomWidth / 2, 1, roomDepth - 2), Blocks.TORCH.defaultBlockState(), 3);
        level.setBlock(startPos.offset(1, 1, 1), Blocks.TORCH.defaultBlockState(), 3);
        level.setBlock(startPos.offset(roomWidth - 2, 1, 1), Blocks.TORCH.defaultBlockState(), 3);
        level.setBlock(startPos.offset(1, 1, roomDepth - 2), Blocks.TORCH.defaultBlockState(), 3);
        level.setBlock(startPos.offset(roomWidth - 2, 1, roomDepth - 2), Blocks.TORCH.defaultBlockState(), 3);

        // Chest in the middle, with a furnace on its +x side and a crafting table on its -x side.
        level.setBlock(startPos.offset(roomWidth / 2, 1, roomDepth / 2), Blocks.CHEST.defaultBlockState(), 3);
        level.setBlock(startPos.offset(roomWidth / 2 + 1, 1, roomDepth / 2), Blocks.FURNACE.defaultBlockState(), 3);
        level.setBlock(startPos.offset(roomWidth / 2 - 1, 1, roomDepth / 2), Blocks.CRAFTING_TABLE.defaultBlockState(), 3);

        // The tunnels leave the west, east and north walls at offsets 5 and 10 (15 / 3, 30 / 3),
        // each 10 long. Like their start points, their directions are fixed in world axes.
        carveStripMine(startPos.offset(0, 1, roomDepth / 3), Direction.WEST, 10);
        carveStripMine(startPos.offset(0, 1, 2 * roomDepth / 3), Direction.WEST, 10);
        carveStripMine(startPos.offset(roomWidth - 1, 1, roomDepth / 3), Direction.EAST, 10);
        carveStripMine(startPos.offset(roomWidth - 1, 1, 2 * roomDepth / 3), Direction.EAST, 10);
        carveStripMine(startPos.offset(roomWidth / 3, 1, 0), Direction.NORTH, 10);
        carveStripMine(startPos.offset(2 * roomWidth / 3, 1, 0), Direction.NORTH, 10);
    }

    /**
     * Clears a tunnel two wide and three high for length blocks. The second column lies on the
     * clockwise side of direction (for WEST that is NORTH). At i = 0 the clearing hits the wall
     * block itself, so the tunnel opens into the room.
     */
    private void carveStripMine(BlockPos start, Direction direction, int length) {
        for (int i = 0; i < length; i++) {
            BlockPos lowerBlock = start.relative(direction, i);
            BlockPos upperBlock1 = lowerBlock.above();
            BlockPos upperBlock2 = lowerBlock.above(2);

            level.setBlock(lowerBlock, Blocks.AIR.defaultBlockState(), 3);
            level.setBlock(lowerBlock.relative(direction.getClockWise()), Blocks.AIR.defaultBlockState(), 3);
            level.setBlock(upperBlock1, Blocks.AIR.defaultBlockState(), 3);
            level.setBlock(upperBlock1.relative(direction.getClockWise()), Blocks.AIR.defaultBlockState(), 3);
            level.setBlock(upperBlock2, Blocks.AIR.defaultBlockState(), 3);
            level.setBlock(upperBlock2.relative(direction.getClockWise()), Blocks.AIR.defaultBlockState(), 3);
        }
    }

    /**
     * Every water block in range is replaced, not only the first, so one call can seal a whole
     * pool near Borin; the cube holds 729 positions.
     */
    private boolean blockNearbyWaterSources(BlockPos center, int radius) {
        boolean waterDetected = false;
        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    BlockPos pos = center.offset(x, y, z);
                    if (level.getBlockState(pos).getBlock() == Blocks.WATER) {
                        level.setBlock(pos, Blocks.COBBLESTONE.defaultBlockState(), 3);
                        waterDetected = true;
                    }
                }
            }
        }
        return waterDetected;
    }

    /**
     * The phase is kept, so digging carries on in the new direction from the same step of the
     * cycle.
     */
    private void changeMiningDirection() {
        miningDirection = miningDirection.getClockWise();
        widthDirection = miningDirection.getClockWise();
        borin.setDirection(miningDirection);
    }

    /**
     * Clearing the phase, room and target makes the next dig begin at phase 0 with a new room. The
     * goal also removes itself, and its stop() gives Borin its normal goals back.
     */
    private void completeMiningTask() {
        if (!level.isClientSide) {
            borin.teleportToOwner();
        }
        updatePhase(0);
        roomBuilt = false;
        borin.setDigTargetPos(null);
        borin.goalSelector.removeGoal(this);
    }

    /**
     * Keeps Borin's copy in step; the constructor reads that copy to resume.
     */
    private void updatePhase(int newPhase) {
        phase = newPhase;
        borin.setDigPhase(newPhase);
    }

    /**
     * Air is left alone. Anything else is broken with drops, and Borin's attack state is set with
     * a timer of 10.
     */
    private boolean mineBlock(BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        if (state.getBlock() != Blocks.AIR) {
            level.destroyBlock(pos, true);
            borin.setAttacking(true);
            borin.setAttackTimer(10);
            return true;
        }
        return false;
    }

    /**
     * Air, or any block that doesn't render as a full opaque cube, counts as no ground.
     */
    private boolean isSolidGroundBelow(BlockPos pos) {
        return level.getBlockState(pos.below()).isSolidRender(level, pos.below());
    }

    /**
     * Fills the blocks beneath both targets where needed, so the next attempt finds solid ground.
     */
    private void buildBridge(BlockPos targetPos1, BlockPos targetPos2) {
        placeBlockIfNeeded(targetPos1.below());
        placeBlockIfNeeded(targetPos2.below());
    }

    /**
     * Only blocks that aren't full opaque cubes are replaced, so existing solid ground is never
     * overwritten.
     */
    private void placeBlockIfNeeded(BlockPos pos) {
        if (!level.getBlockState(pos).isSolidRender(level, pos)) {
            level.setBlock(pos, Blocks.COBBLESTONE.defaultBlockState(), 3);
        }
    }

    /**
     * Tries north, south, east and west at Borin's own height and puts a standing torch in the
     * first air spot with solid support under it. If no spot qualifies, no torch is placed.
     */
    private void placeTorchOnWall(BlockPos borinPos) {
        BlockPos[] wallPositions = {
                borinPos.relative(Direction.NORTH),
                borinPos.relative(Direction.SOUTH),
                borinPos.relative(Direction.EAST),
                borinPos.relative(Direction.WEST)
        };

        for (BlockPos wallPos : wallPositions) {
            if (level.getBlockState(wallPos).isAir() && level.getBlockState(wallPos.below()).isSolid()) {
                level.setBlock(wallPos, Blocks.TORCH.defaultBlockState(), 3);
                break;
            }
        }
    }

    @Override
    public boolean canContinueToUse() {
        // Runs on at y = 0 or lower until the next dig step completes the task and removes the goal.
        return true;
    }

    @Override
    public void stop() {
        super.stop();

        // Runs on every stop, so Borin always gets its normal goals back and leaves the attacking
        // and digging states.
        borin.restoreDefaultGoals();
        borin.setAttacking(false);
        borin.setDigging(false);
    }
}
