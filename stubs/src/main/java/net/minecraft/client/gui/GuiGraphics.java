// Stand-in for Minecraft's GuiGraphics: prints what is drawn, and any texture missing from the resources.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        System.out.printf("[draw] text \"%s\" centred at %d,%d colour %06X%n", text, x, y, color);
    }

    public void blit(ResourceLocation texture, int x, int y, float uOffset, float vOffset, int width, int height,
                     int textureWidth, int textureHeight) {
        System.out.printf("[draw] blit %s at %d,%d size %dx%d%s%n", texture, x, y, width, height,
                Minecraft.hasResource(texture) ? "" : " (texture missing)");
    }
}
