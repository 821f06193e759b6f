/*
 * Registers the Borin entity type in the entity-type registry under the "eldertide" namespace
 * through a deferred register. Nothing is registered until register(eventBus) attaches
 * ENTITY_TYPES to the mod event bus; after that, BORIN's supplier returns the built type.
 */
package com.calvenia.eldertide.entity;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class EldertideEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(BuiltInRegistries.ENTITY_TYPE, "eldertide");

    /**
     * Borin::new matches the (EntityType, Level) factory signature; sized gives a hitbox 0.75 wide
     * and 1.45 tall, and the CREATURE category places it among passive mobs.
     */
    public static final Supplier<EntityType<Borin>> BORIN = ENTITY_TYPES.register("borin", () -> EntityType.Builder.of(Borin::new, MobCategory.CREATURE)
            .sized(0.75F, 1.45F)
            .build("borin"));

    public static void register(IEventBus eventBus) {
        ENTITY_TYPES.register(eventBus);
    }
}
