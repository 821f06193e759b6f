/*
 * Registers the mod's content, networking and config at load time. The mod loader calls the
 * constructor once with the mod's event bus and container. It hands that bus to each registry
 * holder, subscribes the networking class, and attaches the common config spec.
 */
package com.calvenia.eldertide;

import com.calvenia.eldertide.effect.EldertideEffects;
import com.calvenia.eldertide.entity.EldertideEntities;
import com.calvenia.eldertide.item.EldertideCreativeTabs;
import com.calvenia.eldertide.item.EldertideItems;
import com.calvenia.eldertide.network.EldertideNetworking;
import com.calvenia.eldertide.particle.EldertideParticles;
import com.calvenia.eldertide.sound.EldertideSoundEvent;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

/**
 * The mod's entry point. Hooks every deferred register and the payload registration to the mod
 * bus, and registers the common config.
 */
@Mod("eldertide")
public class Eldertide {
    /**
     * Runs before the registry events fire, so each register call here is in time for its entries
     * to be added.
     */
    public Eldertide(IEventBus modEventBus, ModContainer modContainer) {
        EldertideEntities.register(modEventBus);
        EldertideItems.register(modEventBus);
        EldertideCreativeTabs.register(modEventBus);
        EldertideEffects.register(modEventBus);
        EldertideSoundEvent.register(modEventBus);
        EldertideParticles.register(modEventBus);
        // Passing a Class subscribes only its static event-handler methods, so listeners in
        // EldertideNetworking must be static.
        modEventBus.register(EldertideNetworking.class);
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }
}
