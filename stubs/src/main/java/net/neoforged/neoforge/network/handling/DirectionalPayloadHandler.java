// Stand-in for NeoForge's DirectionalPayloadHandler: one handler for the client, one for the server.
package net.neoforged.neoforge.network.handling;

import java.util.Objects;

public record DirectionalPayloadHandler<T>(IPayloadHandler<T> clientSide, IPayloadHandler<T> serverSide) implements IPayloadHandler<T> {
    @Override
    public void handle(T payload, IPayloadContext context) {
        IPayloadHandler<T> handler = context.player().level().isClientSide ? clientSide : serverSide;
        Objects.requireNonNull(handler, "No handler on this side for " + payload).handle(payload, context);
    }
}
