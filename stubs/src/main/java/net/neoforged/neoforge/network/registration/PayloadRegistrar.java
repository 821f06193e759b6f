// Stand-in for NeoForge's PayloadRegistrar: records each payload's codec, direction and handler, and delivers payloads.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    private static final Map<ResourceLocation, Registration> REGISTRATIONS = new HashMap<>();
    private final String version;

    public PayloadRegistrar(String version) {
        this.version = version;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        return register(type, codec, handler, true);
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        return register(type, codec, handler, false);
    }

    private PayloadRegistrar register(CustomPacketPayload.Type<?> type, StreamCodec<? super FriendlyByteBuf, ?> codec,
                                      IPayloadHandler<?> handler, boolean toServer) {
        if (REGISTRATIONS.putIfAbsent(type.id(), new Registration(codec, handler, toServer)) != null) {
            throw new IllegalStateException("Payload " + type.id() + " registered twice");
        }
        // The version is only logged here, whereas NeoForge compares it with the other side's when
        // a connection is made.
        System.out.println("[loader] payload " + type.id() + " to the " + (toServer ? "server" : "client") + ", version " + version);
        return this;
    }

    /**
     * Encodes the payload with its registered codec, decodes it again and runs the handler with
     * the receiving player. An unregistered payload, or one sent the wrong way, throws.
     */
    @SuppressWarnings("unchecked")
    public static void deliver(CustomPacketPayload payload, boolean toServer, Player receiver) {
        Registration registration = REGISTRATIONS.get(payload.type().id());
        if (registration == null || registration.toServer != toServer) {
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered to go to the " + (toServer ? "server" : "client"));
        }
        StreamCodec<FriendlyByteBuf, CustomPacketPayload> codec = (StreamCodec<FriendlyByteBuf, CustomPacketPayload>) registration.codec;
        // The payload goes through a fresh buffer in the same process, so nothing crosses a
        // network connection as it does in NeoForge.
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        codec.encode(buffer, payload);
        CustomPacketPayload received = codec.decode(buffer);
        ((IPayloadHandler<CustomPacketPayload>) registration.handler).handle(received, () -> receiver);
    }

    private record Registration(StreamCodec<? super FriendlyByteBuf, ?> codec, IPayloadHandler<?> handler, boolean toServer) {
    }
}
