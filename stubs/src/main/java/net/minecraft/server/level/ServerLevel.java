// Stand-in for Minecraft's ServerLevel: the world on the server; sounds, particles and events go to the clients.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count,
                                                         double xDist, double yDist, double zDist, double speed) {
        // Every player gets them at any distance; the game skips players more than 32 blocks away.
        for (Player player : players()) {
            ((ServerPlayer) player).connection.sendParticles(type, x, y, z, count, xDist, yDist, zDist, speed);
        }
        // Returns count, where the game returns how many players the particles were sent to.
        return count;
    }

    /** Heard by every player in range but the one given, whose client plays it itself. */
    @Override
    public void playSound(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        double range = sound.getRange(volume);
        for (Player player : players()) {
            if (player != except && player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= range * range) {
                ((ServerPlayer) player).connection.sendSound(sound, source, volume, pitch);
            }
        }
    }

    @Override
    public void broadcastEntityEvent(Entity entity, byte event) {
        for (Player player : players()) {
            ((ServerPlayer) player).connection.sendEntityEvent(entity, event);
        }
    }
}
