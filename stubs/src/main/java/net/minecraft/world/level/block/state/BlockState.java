// Stand-in for Minecraft's BlockState: a block without properties.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    public boolean is(Block other) {
        return block == other;
    }

    public boolean is(TagKey<Block> tag) {
        return tag.contains(block);
    }

    public boolean isAir() {
        return block == Blocks.AIR;
    }

    public boolean isSolid() {
        return block.isSolid();
    }

    public boolean isSolidRender(Level level, BlockPos pos) {
        return block.isSolid();
    }

    /**
     * Level, position and face are ignored here and the block's one solid flag is returned,
     * whereas Minecraft tests the block's shape on that face.
     */
    public boolean isFaceSturdy(Level level, BlockPos pos, Direction face) {
        return block.isSolid();
    }
}
