/*
 * Wraps one entity id as a custom network payload on the eldertide:dig_down channel. The codec
 * encodes the id read by getBorinEntityId and decodes it straight into the constructor, and type()
 * returns TYPE so the networking layer can match the payload to its channel.
 */
package com.calvenia.eldertide.network.payloads;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public class DigDownPayload implements CustomPacketPayload {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("eldertide", "dig_down");

    private final int borinEntityId;

    public DigDownPayload(int borinEntityId) {
        this.borinEntityId = borinEntityId;
    }

    public int getBorinEntityId() {
        return borinEntityId;
    }

    /**
     * The getter is the encoder half and the constructor the decoder half; an id of 5 goes out as
     * the single byte 0x05.
     */
    public static final StreamCodec<FriendlyByteBuf, DigDownPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT,
            DigDownPayload::getBorinEntityId,
            DigDownPayload::new
    );

    @Override
    public Type<DigDownPayload> type() {
        return TYPE;
    }

    public static final Type<DigDownPayload> TYPE = new Type<>(ID);
}
