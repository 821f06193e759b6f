// Stand-in for Minecraft's Animal.
package net.minecraft.world.entity.animal;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public abstract class Animal extends AgeableMob {
    protected Animal(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    /** Animals spawn naturally on grass. */
    public static boolean checkAnimalSpawnRules(EntityType<? extends Animal> type, Level level, BlockPos pos, Random random) {
        // Light is not checked; Minecraft also needs a bright enough spot.
        return level.getBlockState(pos.below()).is(Blocks.GRASS_BLOCK);
    }
}
