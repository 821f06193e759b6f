// Stand-in for Minecraft's ParticleEngine: makes particles through their providers and prints, per tick, how many of each were made and expired.
package net.minecraft.client.particle;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class ParticleEngine {
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final Map<Particle, ResourceLocation> particles = new LinkedHashMap<>();
    private final Map<String, Integer> made = new LinkedHashMap<>();

    /** Gives the provider the sprites listed in assets/<namespace>/particles/<name>.json, which must exist. */
    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        // Reads the sprite list from the classpath at once and throws if it is absent, unlike
        // Minecraft, which loads it on resource reload.
        ResourceLocation id = BuiltInRegistries.PARTICLE_TYPE.getKey(type);
        String path = "/assets/" + id.getNamespace() + "/particles/" + id.getPath() + ".json";
        List<ResourceLocation> sprites = new ArrayList<>();
        try (InputStream in = ParticleEngine.class.getResourceAsStream(path)) {
            if (in == null) {
                throw new IllegalStateException("Missing particle definition " + path);
            }
            for (JsonElement sprite : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("textures")) {
                sprites.add(ResourceLocation.parse(sprite.getAsString()));
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        // Index is age times sprite count over lifetime, capped at the last; Minecraft uses count
        // minus one: four sprites, lifetime 20, age 10 gives 2 here.
        providers.put(type, registration.create((age, lifetime) -> sprites.get(Math.min(sprites.size() - 1, age * sprites.size() / Math.max(1, lifetime)))));
        System.out.println("[loader] particle provider for " + id + " with sprites " + sprites);
    }

    /**
     * Returns nothing here, unlike Minecraft, which returns the particle, or null when the type
     * has no provider.
     */
    @SuppressWarnings("unchecked")
    public void createParticle(ParticleOptions options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        ResourceLocation id = BuiltInRegistries.PARTICLE_TYPE.getKey(options.getType());
        ParticleProvider<ParticleOptions> provider = (ParticleProvider<ParticleOptions>) providers.get(options.getType());
        String line = String.valueOf(id);
        if (provider != null) {
            Particle particle = provider.createParticle(options, Minecraft.getInstance().level, x, y, z, xSpeed, ySpeed, zSpeed);
            particles.put(particle, id);
            line += " by " + particle.getClass().getSimpleName();
            if (particle instanceof TextureSheetParticle sheet) {
                ResourceLocation texture = ResourceLocation.fromNamespaceAndPath(sheet.getSprite().getNamespace(), "textures/particle/" + sheet.getSprite().getPath() + ".png");
                line += " sprite " + sheet.getSprite() + (Minecraft.hasResource(texture) ? "" : " (texture missing)");
            }
        } else if (!id.getNamespace().equals("minecraft")) {
            line += " (no provider, not shown)";
        }
        made.merge(line, 1, Integer::sum);
    }

    /** Ages the particles, then prints one line per type made or expired since the last tick. */
    public void tick() {
        particles.entrySet().removeIf(entry -> {
            entry.getKey().tick();
            if (entry.getKey().isAlive()) {
                return false;
            }
            made.merge(entry.getValue() + " expired after " + entry.getKey().age + " ticks", 1, Integer::sum);
            return true;
        });
        flush();
    }

    public void flush() {
        made.forEach((line, count) -> System.out.println("[particle] " + line + " x" + count));
        made.clear();
    }

    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }
}
