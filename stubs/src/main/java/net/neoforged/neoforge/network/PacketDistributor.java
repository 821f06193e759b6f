// Stand-in for NeoForge's PacketDistributor: sends a payload from the client to the integrated server.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketDistributor {
    public static void sendToServer(CustomPacketPayload payload) {
        Minecraft minecraft = Minecraft.getInstance();
        PayloadRegistrar.deliver(payload, true, minecraft.getSingleplayerServer().getPlayerList().getPlayer(minecraft.player.getUUID()));
    }
}
