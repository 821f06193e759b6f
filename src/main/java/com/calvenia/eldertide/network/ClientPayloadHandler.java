/*
 * Turns a list of ore positions sent by the server into glowing particle outlines on the client.
 * For each position it spawns END_ROD particles at the block's eight corners, drifting slowly
 * outward. Nothing is spawned unless the local player currently has the Spelunker effect.
 */
package com.calvenia.eldertide.network;

import com.calvenia.eldertide.effect.EldertideEffects;
import com.calvenia.eldertide.network.payloads.HighlightOresPayload;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class ClientPayloadHandler {

    public static void handleHighlightOres(final HighlightOresPayload payload, final IPayloadContext context) {
        Minecraft mc = Minecraft.getInstance();
        ClientLevel world = mc.level;

        // The effect is checked on the client's own copy of the player, so highlights stop as soon
        // as the client sees the effect end, even if packets keep arriving.
        if (world == null || mc.player == null || !mc.player.hasEffect(EldertideEffects.SPELUNKER)) return;

        List<BlockPos> orePositions = payload.getOrePositions();

        for (BlockPos pos : orePositions) {
            // Adding 0.5 moves from the block's minimum corner to its center, and the ±0.5 offsets
            // below then land exactly on the corners; e.g. pos (10, 12, -4) gives corners spanning
            // (10, 12, -4) to (11, 13, -3).
            double centerX = pos.getX() + 0.5;
            double centerY = pos.getY() + 0.5;
            double centerZ = pos.getZ() + 0.5;
            double speed = 0.005;

            // Each row is {dx, dy, dz, vx, vy, vz}, with velocity signs matching the offset so
            // particles move away from the center at 0.005 blocks per tick on each moving axis.
            // The first eight rows keep z velocity at zero and the other sixteen move on all three
            // axes, so every corner gets three particles, 24 per ore.
            double[][] corners = {
                    {0.5, 0.5, 0.5, speed, speed, 0.0},
                    {0.5, -0.5, 0.5, speed, -speed, 0.0},
                    {0.5, 0.5, -0.5, speed, speed, 0.0},
                    {0.5, -0.5, -0.5, speed, -speed, 0.0},
                    {-0.5, 0.5, 0.5, -speed, speed, 0.0},
                    {-0.5, -0.5, 0.5, -speed, -speed, 0.0},
                    {-0.5, 0.5, -0.5, -speed, speed, 0.0},
                    {-0.5, -0.5, -0.5, -speed, -speed, 0.0},

                    {0.5, 0.5, 0.5, speed, speed, speed},
                    {-0.5, 0.5, 0.5, -speed, speed, speed},
                    {0.5, 0.5, -0.5, speed, speed, -speed},
                    {-0.5, 0.5, -0.5, -speed, speed, -speed},
                    {0.5, -0.5, 0.5, speed, -speed, speed},
                    {-0.5, -0.5, 0.5, -speed, -speed, speed},
                    {0.5, -0.5, -0.5, speed, -speed, -speed},
                    {-0.5, -0.5, -0.5, -speed, -speed, -speed},

                    {0.5, 0.5, 0.5, speed, speed, speed},
                    {0.5, -0.5, 0.5, speed, -speed, speed},
                    {-0.5, 0.5, 0.5, -speed, speed, speed},
                    {-0.5, -0.5, 0.5, -speed, -speed, speed},
                    {0.5, 0.5, -0.5, speed, speed, -speed},
                    {0.5, -0.5, -0.5, speed, -speed, -speed},
                    {-0.5, 0.5, -0.5, -speed, speed, -speed},
                    {-0.5, -0.5, -0.5, -speed, -speed, -speed}
            };

            for (double[] corner : corners) {
                double offsetX = centerX + corner[0];
                double offsetY = centerY + corner[1];
                double offsetZ = centerZ + corner[2];
                double velocityX = corner[3];
                double velocityY = corner[4];
                double velocityZ = corner[5];

                // A client level spawns these particles locally, so only this player sees them.
                world.addParticle(ParticleTypes.END_ROD, offsetX, offsetY, offsetZ, velocityX, velocityY, velocityZ);
            }
        }
    }
}
