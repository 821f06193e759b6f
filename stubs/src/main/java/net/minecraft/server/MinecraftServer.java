// Stand-in for Minecraft's MinecraftServer: the integrated server with one world and a task queue.
package net.minecraft.server;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final PlayerList playerList = new PlayerList();
    private final ServerLevel overworld = new ServerLevel(this);

    /** Queues the task for the next tick; any thread may call this. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    /** Runs the queued tasks (and those they queue), ticks the world, then updates the clients. */
    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
        overworld.tickEntities();
        for (ServerPlayer player : playerList.getPlayers()) {
            player.connection.syncEntities(overworld);
        }
    }
}
