// Stand-in for Minecraft's SpawnPlacements: the rule a natural spawn has to pass.
package net.minecraft.world.entity;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class SpawnPlacements {
    public interface SpawnPredicate<T extends Entity> {
        boolean test(EntityType<T> type, Level level, BlockPos pos, Random random);
    }
}
