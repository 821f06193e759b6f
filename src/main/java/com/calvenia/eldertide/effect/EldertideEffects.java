/*
 * Registers the spelunker mob effect in the mob-effect registry under the "eldertide" namespace
 * through a deferred register. The entry is only added once register(eventBus) has attached
 * MOB_EFFECTS to the mod event bus.
 */
package com.calvenia.eldertide.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class EldertideEffects {
    public static final DeferredRegister<MobEffect> MOB_EFFECTS =
            DeferredRegister.create(BuiltInRegistries.MOB_EFFECT, "eldertide");

    /**
     * The holder is a reference that resolves once registration has run; the effect is built with
     * the beneficial category and the RGB colour 0xFFFF00.
     */
    public static final Holder<MobEffect> SPELUNKER = MOB_EFFECTS.register("spelunker", () ->
            new SpelunkerEffect(MobEffectCategory.BENEFICIAL, 0xFFFF00));

    public static void register(IEventBus eventBus) {
        MOB_EFFECTS.register(eventBus);
    }
}
