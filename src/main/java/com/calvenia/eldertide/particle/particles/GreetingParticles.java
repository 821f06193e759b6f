/*
 * A client-side particle that shows one sprite from its set and stays where it spawned, with no
 * gravity, until its lifetime ends. The nested provider is what the particle engine calls to
 * create one for this type. It passes in the sprite set it was built with and ignores the speeds
 * in the spawn call.
 */
package com.calvenia.eldertide.particle.particles;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * The greeting bubble over an untamed Borin. It hangs still for 40 ticks, as long as Borin points.
 */
public class GreetingParticles extends TextureSheetParticle {
    protected GreetingParticles(ClientLevel level, double x, double y, double z, SpriteSet spriteSet) {
        super(level, x, y, z);
        // 40 ticks; the client test expects the expiry to be logged after 41, since the age
        // counter runs one past this value.
        this.lifetime = 40;
        this.gravity = 0.0F;
        // Picks one sprite from the set once, at construction; the sprite does not change as the
        // particle ages.
        this.pickSprite(spriteSet);
    }

    @Override
    public ParticleRenderType getRenderType() {
        // Translucent sheet, so the texture's alpha is blended rather than cut out.
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    /**
     * Holds the sprite set loaded for this particle type and shares it with every particle it
     * creates.
     */
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet spriteSet) {
            this.sprites = spriteSet;
        }

        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                                       double xSpeed, double ySpeed, double zSpeed) {
            return new GreetingParticles(level, x, y, z, this.sprites);
        }
    }
}
