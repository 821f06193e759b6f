// Stand-in for Minecraft's Block: whether it is a full block, its drop and its letter on a map.
package net.minecraft.world.level.block;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final boolean solid;
    private final char symbol;
    private final Supplier<Item> drop;
    private final BlockState defaultState = new BlockState(this);

    public Block(boolean solid, char symbol, Supplier<Item> drop) {
        this.solid = solid;
        this.symbol = symbol;
        this.drop = drop;
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public boolean isSolid() {
        return solid;
    }

    public char symbol() {
        return symbol;
    }

    /** The item dropped when the block is broken, or null. */
    public Item getDrop() {
        return drop.get();
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.BLOCK.getKey(this));
    }
}
