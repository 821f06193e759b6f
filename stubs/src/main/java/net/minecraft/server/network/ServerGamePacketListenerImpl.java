// Stand-in for Minecraft's ServerGamePacketListenerImpl: one player's link between the server and its client.
package net.minecraft.server.network;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.ServerChatEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;
    private final Minecraft client;

    public ServerGamePacketListenerImpl(ServerPlayer player, Minecraft client) {
        this.player = player;
        this.client = client;
        player.connection = this;
    }

    /** Encodes the payload with its registered codec and runs the client's handler on what arrives. */
    public void send(Packet<?> packet) {
        PayloadRegistrar.deliver(packet.payload(), false, client.player);
    }

    public void sendMessage(Component message, boolean actionBar) {
        client.player.displayClientMessage(message, actionBar);
    }

    public void closeScreen() {
        client.setScreen(null);
    }

    public void sendSound(SoundEvent sound, SoundSource source, float volume, float pitch) {
        client.playSound(sound, source, volume, pitch);
    }

    /** The client shows count particles spread by the given distances, moving at about the given speed. */
    public void sendParticles(ParticleOptions particle, double x, double y, double z, int count,
                              double xDist, double yDist, double zDist, double speed) {
        java.util.Random random = client.level.random;
        for (int i = 0; i < count; i++) {
            client.level.addParticle(particle, x + random.nextGaussian() * xDist, y + random.nextGaussian() * yDist,
                    z + random.nextGaussian() * zDist, random.nextGaussian() * speed, random.nextGaussian() * speed,
                    random.nextGaussian() * speed);
        }
    }

    public void sendEntityEvent(Entity entity, byte event) {
        Entity copy = client.level.getEntity(entity.getId());
        if (copy != null) {
            copy.handleEntityEvent(event);
        }
    }

    /** Mirrors the world's entities into the client level, created through their types. */
    public void syncEntities(ServerLevel level) {
        for (Entity entity : level.getAllEntities()) {
            Entity copy = client.level.getEntity(entity.getId());
            if (copy == null) {
                copy = entity.getType().create(client.level);
                copy.setId(entity.getId());
                copy.setUUID(entity.getUUID());
                client.level.addFreshEntity(copy);
            }
            copy.syncFrom(entity);
        }
        client.level.getAllEntities().removeIf(copy -> level.getEntity(copy.getId()) == null);
    }

    /** A chat line from the player: the game bus hears it, then everyone sees it. */
    public void handleChat(String text) {
        ServerChatEvent event = new ServerChatEvent(player, text);
        NeoForge.EVENT_BUS.post(event);
        player.level().players().forEach(p -> p.sendSystemMessage(Component.literal("<Player> " + text)));
    }
}
