// Stand-in for NeoForge's VanillaGuiLayers: the names of the HUD layers the game draws.
package net.neoforged.neoforge.client.gui;

import net.minecraft.resources.ResourceLocation;

public final class VanillaGuiLayers {
    public static final ResourceLocation CAMERA_OVERLAYS = ResourceLocation.withDefaultNamespace("camera_overlays");

    private VanillaGuiLayers() {
    }
}
