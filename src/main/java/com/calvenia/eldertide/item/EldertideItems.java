/*
 * Declares the mod's items through a deferred register. Once register attaches it to the mod event
 * bus, BORIN_SPAWN resolves to a spawn egg built for the Borin entity type.
 */
package com.calvenia.eldertide.item;

import com.calvenia.eldertide.entity.EldertideEntities;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class EldertideItems {
    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("eldertide");

    public static final DeferredItem<Item> BORIN_SPAWN = ITEMS.register("borin_spawn",
            () -> new CustomSpawnEggItem(EldertideEntities.BORIN, new Item.Properties()
            ));

    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
