// Stand-in for Minecraft's Screen.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    private final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = new Font();
        this.width = width;
        this.height = height;
        init();
    }

    protected void init() {
    }

    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        renderBackground(guiGraphics, mouseX, mouseY, partialTick);
    }

    /**
     * Always the menu background here; Minecraft's Screen draws the panorama when no level is
     * loaded, and a blur.
     */
    public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        renderMenuBackground(guiGraphics);
    }

    /** The title screen's moving background; not drawn here. */
    protected void renderPanorama(GuiGraphics guiGraphics, float partialTick) {
    }

    /** The blurred world behind a menu; reported, not drawn. */
    protected void renderMenuBackground(GuiGraphics guiGraphics) {
        System.out.println("[draw] menu background");
    }

    /**
     * Clicks reach no widgets here, unlike Minecraft's Screen, which passes them to its children.
     */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        return false;
    }

    /** Escape (256) closes the screen when it allows it. */
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && shouldCloseOnEsc()) {
            onClose();
            return true;
        }
        return false;
    }

    public boolean shouldCloseOnEsc() {
        return true;
    }

    public void onClose() {
        minecraft.setScreen(null);
    }

    public boolean isPauseScreen() {
        return true;
    }
}
