/*
 * Carries an entity id together with a follow flag on the eldertide:follow_toggle channel.
 * STREAM_CODEC writes both values through their getters and passes them back to the two-argument
 * constructor, and type() returns TYPE so the networking layer can tie the payload to that
 * channel.
 */
package com.calvenia.eldertide.network.payloads;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public class FollowTogglePayload implements CustomPacketPayload {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("eldertide", "follow_toggle");
    private final int borinEntityId;
    private final boolean isFollowing;

    public FollowTogglePayload(int borinEntityId, boolean isFollowing) {
        this.borinEntityId = borinEntityId;
        this.isFollowing = isFollowing;
    }

    public int getBorinEntityId() {
        return borinEntityId;
    }

    public boolean isFollowing() {
        return isFollowing;
    }

    /**
     * Fields are written and read in the listed order, id first and flag second, so reordering
     * them on one side only breaks decoding; id 5 with true encodes as the two bytes 0x05 0x01.
     */
    public static final StreamCodec<FriendlyByteBuf, FollowTogglePayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT,
            FollowTogglePayload::getBorinEntityId,
            ByteBufCodecs.BOOL,
            FollowTogglePayload::isFollowing,
            FollowTogglePayload::new
    );

    @Override
    public Type<FollowTogglePayload> type() {
        return TYPE;
    }

    public static final Type<FollowTogglePayload> TYPE = new Type<>(ID);
}
