// Stand-in for NeoForge's RegisterSpawnPlacementsEvent: where and when an entity type spawns naturally.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.Event;

public class RegisterSpawnPlacementsEvent extends Event {
    public <T extends Entity> void register(EntityType<T> type, SpawnPlacementTypes placement, Heightmap.Types heightmap,
                                           SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
        // Only logs, dropping the predicate, whereas NeoForge stores the placement for natural
        // spawning.
        System.out.println("[loader] spawn placement of " + type + ": " + placement + ", " + heightmap + ", " + operation);
    }

    public enum Operation {
        REPLACE
    }
}
