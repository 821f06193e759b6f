/*
 * Draws an animated full-screen texture over the HUD while the local player has the Spelunker
 * effect and the config flag allows it. The event handler narrows the per-layer render events down
 * to the camera overlays layer. It then calls renderOverlay, which advances a shared static frame
 * counter and draws the current texture stretched across the scaled window. The animation state
 * lives in two static fields, so it carries over between effect applications and moves only while
 * the overlay is being drawn.
 */
package com.calvenia.eldertide.gui;

import com.calvenia.eldertide.Config;
import com.calvenia.eldertide.effect.EldertideEffects;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

@EventBusSubscriber(modid = "eldertide", bus = EventBusSubscriber.Bus.GAME, value = Dist.CLIENT)
public class SpelunkerOverlay {

    /**
     * Number of overlay textures, loaded from files numbered 1 through 21.
     */
    private static final int TOTAL_FRAMES = 21;
    /**
     * Counted in overlay draws, not game ticks: renderOverlay bumps the counter once per draw. At
     * 60 frames per second each image stays about 37.5 seconds (2250 / 60), and a full cycle of 21
     * images takes 47250 draws.
     */
    private static final int FRAME_INTERVAL = 2250;

    private static int currentFrame = 0;
    private static int frameTickCounter = 0;

    private static final ResourceLocation[] FRAMES = new ResourceLocation[TOTAL_FRAMES];

    static {
        for (int i = 0; i < TOTAL_FRAMES; i++) {
            // Index i maps to file number i + 1, so FRAMES[0] is spelunker_overlay1.png and
            // FRAMES[20] is spelunker_overlay21.png.
            FRAMES[i] = ResourceLocation.fromNamespaceAndPath("eldertide", "textures/gui/spelunker_overlay" + (i + 1) + ".png");
        }
    }

    @SubscribeEvent
    public static void onRenderGuiOverlay(RenderGuiLayerEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        // With no player in the world or the overlay turned off in config, nothing is drawn and
        // the animation counter does not move.
        if (minecraft.player == null || !Config.enableSpelunkerOverlay) return;
        // The event follows every HUD layer; the overlay is drawn once a frame, after the camera
        // overlays and below the rest of the HUD.
        if (!event.getName().equals(VanillaGuiLayers.CAMERA_OVERLAYS)) return;

        if (minecraft.player.hasEffect(EldertideEffects.SPELUNKER)) {
            renderOverlay(event.getGuiGraphics());
        }
    }

    private static void renderOverlay(GuiGraphics guiGraphics) {
        Minecraft minecraft = Minecraft.getInstance();
        int screenWidth = minecraft.getWindow().getGuiScaledWidth();
        int screenHeight = minecraft.getWindow().getGuiScaledHeight();

        // The modulo wraps the index from 20 back to 0, so FRAMES is never indexed past its end.
        frameTickCounter++;
        if (frameTickCounter >= FRAME_INTERVAL) {
            frameTickCounter = 0;
            currentFrame = (currentFrame + 1) % TOTAL_FRAMES;
        }

        RenderSystem.enableBlend();
        RenderSystem.setShaderTexture(0, FRAMES[currentFrame]);

        // The draw size equals the declared texture size, so the whole image is mapped onto the
        // full scaled screen at any window size or GUI scale.
        guiGraphics.blit(FRAMES[currentFrame], 0, 0, 0, 0, screenWidth, screenHeight, screenWidth, screenHeight);
    }
}
