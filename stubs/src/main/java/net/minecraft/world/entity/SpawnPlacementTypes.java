// Stand-in for Minecraft's SpawnPlacementTypes: where natural spawns may stand.
package net.minecraft.world.entity;

public enum SpawnPlacementTypes {
    ON_GROUND
}
