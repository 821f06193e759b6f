/*
 * Wraps a single entity id as a custom network payload on the eldertide:cancel_task channel.
 * STREAM_CODEC writes the id through getBorinEntityId and rebuilds the payload with the
 * constructor, while type() gives the networking layer TYPE to match the channel.
 */
package com.calvenia.eldertide.network.payloads;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public class CancelTaskPayload implements CustomPacketPayload {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("eldertide", "cancel_task");
    private final int borinEntityId;

    public CancelTaskPayload(int borinEntityId) {
        this.borinEntityId = borinEntityId;
    }

    public int getBorinEntityId() {
        return borinEntityId;
    }

    /**
     * VAR_INT uses seven data bits per byte, so an id of 300 takes two bytes and any negative id
     * takes five.
     */
    public static final StreamCodec<FriendlyByteBuf, CancelTaskPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, CancelTaskPayload::getBorinEntityId,
            CancelTaskPayload::new
    );

    @Override
    public Type<CancelTaskPayload> type() {
        return TYPE;
    }

    public static final Type<CancelTaskPayload> TYPE = new Type<>(ID);
}
