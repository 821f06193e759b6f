// Stand-in for Minecraft's LightLayer: only block light is modelled.
package net.minecraft.world.level;

public enum LightLayer {
    BLOCK
}
