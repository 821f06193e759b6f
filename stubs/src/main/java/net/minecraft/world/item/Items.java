// Stand-in for Minecraft's Items: air and the game's items that the mod and the stand-in's blocks name.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Items {
    public static final Item AIR = register("air");
    public static final Item DIAMOND = register("diamond");
    public static final Item LAPIS_LAZULI = register("lapis_lazuli");
    public static final Item EMERALD = register("emerald");
    public static final Item RAW_GOLD = register("raw_gold");
    public static final Item RAW_IRON = register("raw_iron");
    public static final Item COAL = register("coal");
    public static final Item IRON_INGOT = register("iron_ingot");
    public static final Item GOLD_INGOT = register("gold_ingot");
    public static final Item GOLDEN_CARROT = register("golden_carrot");
    public static final Item COBBLESTONE = register("cobblestone");
    public static final Item DIRT = register("dirt");
    public static final Item TORCH = register("torch");

    /**
     * Each entry is a plain Item, so torch, dirt and cobblestone place nothing, unlike Minecraft's
     * block items.
     */
    private static Item register(String name) {
        Item item = new Item(new Item.Properties());
        BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(name), item);
        return item;
    }
}
