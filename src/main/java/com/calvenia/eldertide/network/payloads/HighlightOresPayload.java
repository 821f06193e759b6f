/*
 * Sends a list of block positions on the eldertide:highlight_ores channel using a hand-written
 * codec. The encoder writes a count followed by each position, and the decoder reads them back in
 * the same order into a fresh list. The constructor keeps the caller's list without copying it,
 * and getOrePositions returns that same list.
 */
package com.calvenia.eldertide.network.payloads;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public class HighlightOresPayload implements CustomPacketPayload {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("eldertide", "highlight_ores");
    private final List<BlockPos> orePositions;

    public static final StreamCodec<FriendlyByteBuf, HighlightOresPayload> STREAM_CODEC =
            StreamCodec.of(
                    (buffer, payload) -> {
                        // A count prefix is needed because the decoder has no other way of knowing
                        // where the list ends; three positions cost one count byte plus three
                        // packed 8-byte longs, 25 bytes in all.
                        buffer.writeVarInt(payload.orePositions.size());
                        for (BlockPos pos : payload.orePositions) {
                            buffer.writeBlockPos(pos);
                        }
                    },
                    buffer -> {
                        // An empty list encodes as a lone zero, so this loop runs no times and
                        // yields an empty list.
                        int size = buffer.readVarInt();
                        // The list is pre-sized to the count read, and a negative count makes this
                        // constructor throw IllegalArgumentException.
                        List<BlockPos> orePositions = new ArrayList<>(size);
                        for (int i = 0; i < size; i++) {
                            orePositions.add(buffer.readBlockPos());
                        }
                        return new HighlightOresPayload(orePositions);
                    }
            );

    public static final Type<HighlightOresPayload> TYPE = new Type<>(ID);

    public HighlightOresPayload(List<BlockPos> orePositions) {
        // The list is stored by reference, so any changes the caller makes before encoding appear
        // in what gets sent.
        this.orePositions = orePositions;
    }

    public List<BlockPos> getOrePositions() {
        return orePositions;
    }

    @Override
    public Type<HighlightOresPayload> type() {
        return TYPE;
    }
}
