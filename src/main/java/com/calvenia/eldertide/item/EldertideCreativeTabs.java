/*
 * Registers one creative-mode tab under the eldertide namespace, with the Borin spawn egg as both
 * its icon and its only entry. register must be given the mod event bus for the deferred tab to be
 * created.
 */
package com.calvenia.eldertide.item;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class EldertideCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "eldertide");

    /**
     * The icon and display lambdas call EldertideItems.BORIN_SPAWN.get() lazily, so they depend on
     * the items register having already created that entry.
     */
    public static final Supplier<CreativeModeTab> ELDERTIDE_TAB =
            CREATIVE_MODE_TABS.register("eldertide_tab", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.eldertide.eldertide_tab"))
                    .icon(() -> new ItemStack(EldertideItems.BORIN_SPAWN.get()))
                    .displayItems((pParameters, pOutput) -> {
                        pOutput.accept(EldertideItems.BORIN_SPAWN.get());
                    })
                    .build());

    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TABS.register(eventBus);
    }
}
