// Stand-in for Minecraft's TextureSheetParticle: a particle drawn with one sprite of its set.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;

public abstract class TextureSheetParticle extends Particle {
    protected ResourceLocation sprite;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
    }

    public ResourceLocation getSprite() {
        return sprite;
    }

    public void pickSprite(SpriteSet sprites) {
        sprite = sprites.get(random.nextInt(lifetime + 1), lifetime);
    }
}
