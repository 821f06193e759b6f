/*
 * Hooks the Borin mob and the mod's particles into the game's loading events. The layer definition
 * registered here is what BorinRenderer bakes, and the renderer factory is tied to the Borin
 * entity type. The handlers also give Borin its attribute set and a ground spawn rule, and give
 * three particle types sprite-based providers. Every handler is static and is called by the mod
 * event bus. The annotation subscribes the class only for the client distribution.
 */
package com.calvenia.eldertide.event;

import com.calvenia.eldertide.entity.Borin;
import com.calvenia.eldertide.entity.EldertideEntities;
import com.calvenia.eldertide.entity.model.BorinModel;
import com.calvenia.eldertide.entity.model.EldertideModelLayers;
import com.calvenia.eldertide.entity.renderer.BorinRenderer;
import com.calvenia.eldertide.particle.EldertideParticles;
import com.calvenia.eldertide.particle.particles.GreetingParticles;
import com.calvenia.eldertide.particle.particles.NoParticles;

import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

@EventBusSubscriber(modid = "eldertide", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class EldertideBusEvents {
    @SubscribeEvent
    public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Maps the BORIN layer to the model's mesh builder, which runs when the layers are baked.
        event.registerLayerDefinition(EldertideModelLayers.BORIN, BorinModel::createBodyLayer);
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(EldertideEntities.BORIN.get(), BorinRenderer::new);
    }

    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(EldertideEntities.BORIN.get(), Borin.createAttributes().build());
    }

    @SubscribeEvent
    public static void registerSpawnPlacements(RegisterSpawnPlacementsEvent event) {
        // Borin spawns on solid ground, with height taken from the highest motion-blocking block
        // that is not leaves, and it must pass the vanilla animal spawn check. REPLACE overrides
        // any placement already set for this type.
        event.register(EldertideEntities.BORIN.get(), SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Animal::checkAnimalSpawnRules, RegisterSpawnPlacementsEvent.Operation.REPLACE);
    }

    @SubscribeEvent
    public static void registerParticleProviders(RegisterParticleProvidersEvent event) {
        event.registerSpriteSet(EldertideParticles.GREETING_PARTICLES.get(), GreetingParticles.Provider::new);
        event.registerSpriteSet(EldertideParticles.NO_PARTICLES.get(), NoParticles.Provider::new);

        // STOP reuses the NoParticles provider, so it looks like NO_PARTICLES but stays a separate
        // particle type.
        event.registerSpriteSet(EldertideParticles.STOP.get(), NoParticles.Provider::new);
    }

}
