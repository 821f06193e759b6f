// Stand-in for Minecraft's SpriteSet: the sprites a particle's JSON lists.
package net.minecraft.client.particle;

import net.minecraft.resources.ResourceLocation;

public interface SpriteSet {
    /** The sprite for that point of the particle's life. */
    ResourceLocation get(int age, int lifetime);
}
