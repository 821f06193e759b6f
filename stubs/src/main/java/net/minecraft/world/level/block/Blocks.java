// Stand-in for Minecraft's Blocks: the blocks of the flat world and those the mod places.
package net.minecraft.world.level.block;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public class Blocks {
    public static final Block AIR = register("air", false, '.', () -> null);
    public static final Block STONE = register("stone", true, '#', () -> Items.COBBLESTONE);
    public static final Block GRASS_BLOCK = register("grass_block", true, 'g', () -> Items.DIRT);
    public static final Block DIRT = register("dirt", true, 'd', () -> Items.DIRT);
    public static final Block BEDROCK = register("bedrock", true, 'X', () -> null);
    public static final Block COBBLESTONE = register("cobblestone", true, 'c', () -> Items.COBBLESTONE);
    /**
     * Stone bricks, chests, furnaces and crafting tables drop nothing in this stub, unlike
     * Minecraft, where each drops its own item when mined with a suitable tool.
     */
    public static final Block STONE_BRICKS = register("stone_bricks", true, 'B', () -> null);
    public static final Block TORCH = register("torch", false, 'i', () -> Items.TORCH);
    public static final Block CHEST = register("chest", false, 'C', () -> null);
    public static final Block FURNACE = register("furnace", true, 'F', () -> null);
    public static final Block CRAFTING_TABLE = register("crafting_table", true, 'T', () -> null);
    public static final Block WATER = register("water", false, '~', () -> null);
    public static final Block LAVA = register("lava", false, 'L', () -> null);
    public static final Block COAL_ORE = register("coal_ore", true, 'K', () -> Items.COAL);
    public static final Block IRON_ORE = register("iron_ore", true, 'I', () -> Items.RAW_IRON);
    public static final Block GOLD_ORE = register("gold_ore", true, 'G', () -> Items.RAW_GOLD);
    public static final Block DIAMOND_ORE = register("diamond_ore", true, 'D', () -> Items.DIAMOND);
    public static final Block LAPIS_ORE = register("lapis_ore", true, 'P', () -> Items.LAPIS_LAZULI);
    public static final Block EMERALD_ORE = register("emerald_ore", true, 'E', () -> Items.EMERALD);

    private static Block register(String name, boolean solid, char symbol, Supplier<Item> drop) {
        Block block = new Block(solid, symbol, drop);
        BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(name), block);
        return block;
    }
}
