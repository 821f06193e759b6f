/*
 * Sets up the mod's custom network channel and sends payloads from the server to a client.
 * register creates a registrar with protocol version "1" and binds each payload type to its stream
 * codec and handler. Six client-to-server requests go to ServerPayloadHandler, and the one
 * server-to-client ore highlight goes to ClientPayloadHandler.
 */
package com.calvenia.eldertide.network;

import com.calvenia.eldertide.network.payloads.CancelTaskPayload;
import com.calvenia.eldertide.network.payloads.DigDownPayload;
import com.calvenia.eldertide.network.payloads.FollowTogglePayload;
import com.calvenia.eldertide.network.payloads.HighlightOresPayload;
import com.calvenia.eldertide.network.payloads.LightUpPayload;
import com.calvenia.eldertide.network.payloads.SpelunkerPayload;
import com.calvenia.eldertide.network.payloads.StripMinePayload;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.DirectionalPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Holds only static methods: one for sending, and one for registration that NeoForge calls through
 * the event.
 */
public class EldertideNetworking {

    //  Send payload to the client
    public static void sendToClient(CustomPacketPayload payload, ServerPlayer player) {
        // toVanillaClientbound wraps the payload in a vanilla custom-payload packet, which is
        // encoded with the STREAM_CODEC registered below for that type; of those types only
        // HighlightOresPayload travels toward the client.
        Packet<?> packet = payload.toVanillaClientbound();
        // Sends on this player's own connection, so no other player receives the packet.
        player.connection.send(packet);
    }

    /**
     * RegisterPayloadHandlersEvent is fired on the mod event bus, so this listener has to be
     * registered there for any payload below to be known.
     */
    @SubscribeEvent
    public static void register(final RegisterPayloadHandlersEvent event) {
        // The version string is compared between client and server when they connect. Each
        // DirectionalPayloadHandler below takes (client handler, server handler), and null fills
        // the side the payload never arrives on, matching playToServer or playToClient.
        final PayloadRegistrar registrar = event.registrar("1");

        // Register dig down payload
        registrar.playToServer(
                DigDownPayload.TYPE,
                DigDownPayload.STREAM_CODEC,
                new DirectionalPayloadHandler<>(
                        null,
                        (payload, context) -> ServerPayloadHandler.handleDigDown(payload, context)
                )
        );

        // Register Spelunker payload
        registrar.playToServer(
                SpelunkerPayload.TYPE,
                SpelunkerPayload.STREAM_CODEC,
                new DirectionalPayloadHandler<>(
                        null,
                        (payload, context) -> ServerPayloadHandler.handleSpelunker(payload, context)
                )
        );

        // Register highlight ores payload
        registrar.playToClient(
                HighlightOresPayload.TYPE,
                HighlightOresPayload.STREAM_CODEC,
                new DirectionalPayloadHandler<>(
                        (payload, context) -> ClientPayloadHandler.handleHighlightOres(payload, context),
                        null
                )
        );

        // Register StripMinePayload
        registrar.playToServer(
                StripMinePayload.TYPE,
                StripMinePayload.STREAM_CODEC,
                new DirectionalPayloadHandler<>(
                        null,
                        (payload, context) -> ServerPayloadHandler.handleStripMine(payload, context)
                )
        );

        // Register CancelTaskPayload
        registrar.playToServer(
                CancelTaskPayload.TYPE,
                CancelTaskPayload.STREAM_CODEC,
                new DirectionalPayloadHandler<>(
                        null,
                        (payload, context) -> ServerPayloadHandler.handleCancelTask(payload, context)
                )
        );

        // Register LightUpPayload
        registrar.playToServer(
                LightUpPayload.TYPE,
                LightUpPayload.STREAM_CODEC,
                new DirectionalPayloadHandler<>(
                        null,
                        (payload, context) -> ServerPayloadHandler.handleLightUp(payload, context)
                )
        );

        // Register FollowTogglePayload
        registrar.playToServer(
                FollowTogglePayload.TYPE,
                FollowTogglePayload.STREAM_CODEC,
                new DirectionalPayloadHandler<>(
                        null,
                        (payload, context) -> ServerPayloadHandler.handleFollowToggle(payload, context)
                )
        );
    }
}
