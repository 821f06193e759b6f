// Stand-in for Minecraft's client: the player, the client level, the open screen, sounds and particles.
package net.minecraft.client;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.Window;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static Minecraft instance;
    public Player player;
    public ClientLevel level;
    public Screen screen;
    public final ParticleEngine particleEngine = new ParticleEngine();
    /**
     * Always 427 by 240 here; Minecraft's window size follows the display and the GUI scale
     * option.
     */
    private final Window window = new Window(427, 240);
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final Map<String, JsonObject> soundsByNamespace = new HashMap<>();
    private MinecraftServer singleplayerServer;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public void joinWorld(MinecraftServer server, ClientLevel level, Player player) {
        this.singleplayerServer = server;
        this.level = level;
        this.player = player;
        level.addFreshEntity(player);
    }

    public MinecraftServer getSingleplayerServer() {
        return singleplayerServer;
    }

    public Window getWindow() {
        return window;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }

    public RenderBuffers renderBuffers() {
        return renderBuffers;
    }

    /** Opens the screen at the window's GUI-scaled size, or closes the open one for null. */
    public void setScreen(Screen screen) {
        // Unlike Minecraft, the old screen gets no removed call and a null screen never becomes
        // the title or death screen; each change is printed.
        if (this.screen != null) {
            System.out.println("[screen] closed " + this.screen.getClass().getSimpleName());
        }
        this.screen = screen;
        if (screen != null) {
            screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
            System.out.println("[screen] opened " + screen.getClass().getSimpleName() + " \"" + screen.getTitle().getString() + "\"");
        }
    }

    /**
     * Only entities and particles move on; Minecraft's tick also handles input, screens, sound and
     * the rest.
     */
    public void tick() {
        level.tickEntities();
        particleEngine.tick();
    }

    /** A mod's sound plays only when its namespace's sounds.json names it. */
    public void playSound(SoundEvent sound, SoundSource source, float volume, float pitch) {
        ResourceLocation id = sound.getLocation();
        boolean known = id.getNamespace().equals("minecraft") || soundsJson(id.getNamespace()).has(id.getPath());
        System.out.println("[sound] " + id + " " + source.name().toLowerCase() + " volume " + volume + " pitch " + pitch
                + (known ? "" : " (missing from sounds.json, not played)"));
    }

    private JsonObject soundsJson(String namespace) {
        return soundsByNamespace.computeIfAbsent(namespace, ns -> {
            try (InputStream in = Minecraft.class.getResourceAsStream("/assets/" + ns + "/sounds.json")) {
                return in == null ? new JsonObject() : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Whether assets/<namespace>/<path> is among the resources. */
    public static boolean hasResource(ResourceLocation location) {
        return Minecraft.class.getResource("/assets/" + location.getNamespace() + "/" + location.getPath()) != null;
    }
}
