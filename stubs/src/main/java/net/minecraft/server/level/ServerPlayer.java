// Stand-in for Minecraft's ServerPlayer: the player on the server, with the connection to its client.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl connection;

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        connection.sendMessage(message, actionBar);
    }

    @Override
    public void closeContainer() {
        connection.closeScreen();
    }
}
