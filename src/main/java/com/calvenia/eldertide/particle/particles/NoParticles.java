/*
 * A client-side particle that shows one sprite from its set and rises slowly, free of gravity,
 * until its lifetime ends. The nested provider creates it for the particle engine with the sprite
 * set the provider was built with. Because sprites come from the provider, one class serves any
 * particle type registered with it.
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
 * A refusal sign over Borin's head that drifts slowly upward for 30 ticks. The stop sign uses it
 * too, with its own sprites.
 */
public class NoParticles extends TextureSheetParticle {
    protected NoParticles(ClientLevel level, double x, double y, double z, SpriteSet spriteSet) {
        super(level, x, y, z);
        // 30 ticks; the client test expects the expiry to be logged after 31.
        this.lifetime = 30;
        this.gravity = 0.0F;
        // With a vertical speed of 0.01 blocks per tick over 30 ticks, the particle rises at most
        // 0.3 blocks.
        this.yd = 0.01;
        this.pickSprite(spriteSet);
    }

    @Override
    public ParticleRenderType getRenderType() {
        // Translucent sheet, so the texture's alpha is blended.
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    /**
     * Velocities passed to createParticle are dropped, so the constructor's fixed upward speed
     * always applies.
     */
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet spriteSet) {
            this.sprites = spriteSet;
        }

        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                                       double xSpeed, double ySpeed, double zSpeed) {
            return new NoParticles(level, x, y, z, this.sprites);
        }
    }
}
