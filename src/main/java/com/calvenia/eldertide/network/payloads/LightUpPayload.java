/*
 * Wraps one entity id as a custom network payload on the eldertide:light_up channel. The codec
 * sends the id from getBorinEntityId as a VarInt and rebuilds the payload from it through the
 * constructor, and type() returns TYPE so the networking layer can match this payload to its
 * channel.
 */
package com.calvenia.eldertide.network.payloads;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public class LightUpPayload implements CustomPacketPayload {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("eldertide", "light_up");

    private final int borinEntityId;

    public LightUpPayload(int borinEntityId) {
        this.borinEntityId = borinEntityId;
    }

    public int getBorinEntityId() {
        return borinEntityId;
    }

    /**
     * With only one field, decoding consists of reading a single VarInt and passing it to the
     * constructor.
     */
    public static final StreamCodec<FriendlyByteBuf, LightUpPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT,
            LightUpPayload::getBorinEntityId,
            LightUpPayload::new
    );

    @Override
    public Type<LightUpPayload> type() {
        return TYPE;
    }

    public static final Type<LightUpPayload> TYPE = new Type<>(ID);
}
