/*
 * Declares two sound events in a deferred register under the eldertide namespace, each built as a
 * fixed-range event. As with the other registers, the holders only resolve after register has
 * hooked SOUND_EVENTS onto the mod event bus and registration has taken place.
 */
package com.calvenia.eldertide.sound;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class EldertideSoundEvent {

    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(Registries.SOUND_EVENT, "eldertide");

    /**
     * A fixed range of 16 means the sound is heard out to 16 blocks no matter what volume it is
     * played at.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> BORIN_AMBIENT =
            SOUND_EVENTS.register("borin_ambient", () -> SoundEvent.createFixedRangeEvent(
                    ResourceLocation.fromNamespaceAndPath("eldertide", "borin_ambient"), 16.0f));

    public static final DeferredHolder<SoundEvent, SoundEvent> BUTTON =
            SOUND_EVENTS.register("button", () -> SoundEvent.createFixedRangeEvent(
                    ResourceLocation.fromNamespaceAndPath("eldertide", "button"), 16.0f));

    /**
     * Call this once during mod construction so both sounds are registered before anything tries
     * to play them.
     */
    public static void register(IEventBus eventBus) {
        SOUND_EVENTS.register(eventBus);
    }
}
