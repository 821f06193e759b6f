/*
 * Wraps one entity id as a custom network payload on the eldertide:strip_mine channel. The codec
 * writes the id read by getBorinEntityId and feeds the decoded value to the constructor, and
 * type() returns TYPE so the networking layer can pair the payload with its channel and codec.
 */
package com.calvenia.eldertide.network.payloads;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public class StripMinePayload implements CustomPacketPayload {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("eldertide", "strip_mine");
    /**
     * The field is final, so after construction the payload always carries the id it was built
     * with.
     */
    private final int borinEntityId;

    public StripMinePayload(int borinEntityId) {
        this.borinEntityId = borinEntityId;
    }

    public int getBorinEntityId() {
        return borinEntityId;
    }

    public static final StreamCodec<FriendlyByteBuf, StripMinePayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, StripMinePayload::getBorinEntityId,
            StripMinePayload::new
    );

    @Override
    public Type<StripMinePayload> type() {
        return TYPE;
    }

    public static final Type<StripMinePayload> TYPE = new Type<>(ID);
}
