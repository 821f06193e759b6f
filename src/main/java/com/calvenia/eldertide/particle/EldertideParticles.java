/*
 * Declares three simple particle types in a deferred register under the eldertide namespace. The
 * holders are created when the class loads but stay unbound until register attaches PARTICLE_TYPES
 * to the mod event bus and the registry event has run, so calling get on them earlier fails.
 */
package com.calvenia.eldertide.particle;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class EldertideParticles {
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES = DeferredRegister.create(Registries.PARTICLE_TYPE, "eldertide");

    /**
     * The false argument leaves the client's particle limiter in effect for this type rather than
     * overriding it.
     */
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> GREETING_PARTICLES = PARTICLE_TYPES.register("greeting_particle", () -> new SimpleParticleType(false));

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> NO_PARTICLES = PARTICLE_TYPES.register("no_particle", () -> new SimpleParticleType(false));

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> STOP = PARTICLE_TYPES.register("stop", () -> new SimpleParticleType(false));

    /**
     * This has to run while the mod is being constructed, before the registry event fires, or none
     * of the three types will exist.
     */
    public static void register(IEventBus eventBus) {
        PARTICLE_TYPES.register(eventBus);
    }
}
