/*
 * Wraps one entity id as a custom network payload whose channel path is spelunker_effect under
 * eldertide. STREAM_CODEC writes the id through getBorinEntityId and decodes it back via the
 * constructor, and type() gives the networking layer TYPE to look up this codec.
 */
package com.calvenia.eldertide.network.payloads;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public class SpelunkerPayload implements CustomPacketPayload {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("eldertide", "spelunker_effect");
    private final int borinEntityId;

    public SpelunkerPayload(int borinEntityId) {
        this.borinEntityId = borinEntityId;
    }

    public int getBorinEntityId() {
        return borinEntityId;
    }

    /**
     * Small non-negative ids stay short on the wire; for example, an id of 100 fits in a single
     * byte.
     */
    public static final StreamCodec<FriendlyByteBuf, SpelunkerPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, SpelunkerPayload::getBorinEntityId,
            SpelunkerPayload::new
    );

    @Override
    public Type<SpelunkerPayload> type() {
        return TYPE;
    }

    public static final Type<SpelunkerPayload> TYPE = new Type<>(ID);
}
