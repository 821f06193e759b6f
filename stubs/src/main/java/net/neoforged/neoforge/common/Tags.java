// Stand-in for NeoForge's Tags: the common ore tag, filled with the stand-in's ores.
package net.neoforged.neoforge.common;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

import static net.minecraft.world.level.block.Blocks.*;

public class Tags {
    public static class Blocks {
        public static final TagKey<Block> ORES = new TagKey<>(ResourceLocation.fromNamespaceAndPath("c", "ores"),
                Set.of(COAL_ORE, IRON_ORE, GOLD_ORE, DIAMOND_ORE, LAPIS_ORE, EMERALD_ORE));
    }
}
