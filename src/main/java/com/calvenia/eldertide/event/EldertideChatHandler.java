/*
 * Lets a player ask their tamed Borin where it is through chat. When a server chat message
 * contains either phrase, the first tamed Borin owned by that player within 50 blocks replies two
 * seconds later with its rounded coordinates in gold. One scheduler thread waits out the delay,
 * and the reply is built and sent on the server thread.
 */
package com.calvenia.eldertide.event;

import com.calvenia.eldertide.entity.Borin;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.ServerChatEvent;

@EventBusSubscriber(modid = "eldertide", bus = EventBusSubscriber.Bus.GAME)
public class EldertideChatHandler {

    /**
     * A single daemon thread only waits out the delay, so it never keeps the game from exiting;
     * all game work is handed back to the server.
     */
    private static final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1, task -> {
        Thread thread = new Thread(task, "Eldertide chat reply");
        thread.setDaemon(true);
        return thread;
    });

    @SubscribeEvent
    public static void onPlayerChat(ServerChatEvent event) {
        ServerPlayer player = event.getPlayer();
        // Lowercasing makes the phrase match ignore case, so "Borin Location" also triggers a
        // reply.
        String message = event.getRawText().toLowerCase();
        ServerLevel level = (ServerLevel) player.level();

        if (message.contains("borin location") || message.contains("borin where are you")) {
            // inflate(50) grows the player's box by 50 on each side, so the search area is a box,
            // not a sphere.
            for (Borin borin : level.getEntitiesOfClass(Borin.class, player.getBoundingBox().inflate(50))) {
                if (borin.isTame() && borin.isOwnedBy(player)) {
                    // Reply after two seconds, back on the server thread
                    scheduler.schedule(() -> {
                        level.getServer().execute(() -> {
                            // The position is read when the reply runs, so it shows where Borin
                            // stands two seconds after the question.
                            Component response = Component.literal("<Borin> I am currently at X: " + Math.round(borin.getX()) + ", Y: " + Math.round(borin.getY()) + ", Z: " + Math.round(borin.getZ()))
                                    .withStyle(ChatFormatting.GOLD);
                            player.sendSystemMessage(response);
                        });
                    }, 2, TimeUnit.SECONDS);
                    // Stopping at the first match means a player with several tamed Borin nearby
                    // gets only one reply.
                    break;
                }
            }
        }
    }
}
