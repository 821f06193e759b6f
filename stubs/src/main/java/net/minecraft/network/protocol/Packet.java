// Stand-in for Minecraft's Packet: what a connection carries; here, one custom payload.
package net.minecraft.network.protocol;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public interface Packet<T> {
    CustomPacketPayload payload();
}
