// Stand-in for Minecraft's CustomPacketPayload: a mod's own network message.
package net.minecraft.network.protocol.common.custom;

import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceLocation;

public interface CustomPacketPayload {
    Type<? extends CustomPacketPayload> type();

    default Packet<?> toVanillaClientbound() {
        return () -> this;
    }

    record Type<T extends CustomPacketPayload>(ResourceLocation id) {
    }
}
