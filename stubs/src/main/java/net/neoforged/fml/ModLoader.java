// Stand-in for FML's mod loading: finds the mods, constructs them, and posts the loading events in the game's order.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.locale.Language;
import net.minecraft.world.entity.EntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public class ModLoader {
    /** The host's own packages, left out of the scan. */
    private static final List<String> HOST_PACKAGES = List.of("net/minecraft/", "com/mojang/", "net/neoforged/");

    /**
     * Loads each mod a META-INF/neoforge.mods.toml names, from the class folder that holds the
     * file. Its config files go to gameDir/config; the client gets the renderers and particle
     * providers.
     */
    public static void load(Path gameDir, Minecraft client) throws Exception {
        // All mods share this one bus in this stub, whereas NeoForge gives each mod its own mod
        // bus.
        IEventBus modBus = BusBuilder.builder().build();
        List<ModContainer> mods = new ArrayList<>();
        for (URL url : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            Path root = Path.of(url.toURI()).getParent().getParent();
            List<Class<?>> classes = scan(root);
            Config toml = TomlFormat.instance().createParser().parse(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8));
            for (Config mod : toml.<List<Config>>get("mods")) {
                ModContainer container = new ModContainer(mod.get("modId"));
                construct(container, classes, modBus);
                mods.add(container);
            }
        }
        modBus.post(new RegisterEvent());
        modBus.post(new EntityAttributeCreationEvent());
        modBus.post(new RegisterSpawnPlacementsEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        for (ModContainer mod : mods) {
            for (ModConfig config : mod.getConfigs()) {
                Path file = gameDir.resolve("config").resolve(config.fileName());
                config.spec().load(file);
                System.out.println("[loader] config " + file + " loaded");
                // Posted without the config and to every mod on the shared bus, whereas NeoForge's
                // event names its config and goes only to the owning mod.
                modBus.post(new ModConfigEvent.Loading());
            }
        }
        Map<ModelLayerLocation, Supplier<LayerDefinition>> layers = new HashMap<>();
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions(layers));
        Map<EntityType<?>, EntityRendererProvider<?>> renderers = new LinkedHashMap<>();
        modBus.post(new EntityRenderersEvent.RegisterRenderers(renderers));
        renderers.forEach((type, provider) -> {
            EntityRenderer<?> renderer = provider.create(new EntityRendererProvider.Context(layers));
            client.getEntityRenderDispatcher().register(type, renderer);
            System.out.println("[loader] renderer for " + type + ": " + renderer.getClass().getSimpleName());
        });
        modBus.post(new RegisterParticleProvidersEvent(client.particleEngine));
    }

    private static List<Class<?>> scan(Path root) throws Exception {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                String name = root.relativize(file).toString().replace('\\', '/');
                if (HOST_PACKAGES.stream().noneMatch(name::startsWith)) {
                    classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, ModLoader.class.getClassLoader()));
                }
            }
        }
        return classes;
    }

    /** Constructs the @Mod class with (mod bus, container), then registers the mod's client and common subscribers. */
    private static void construct(ModContainer container, List<Class<?>> classes, IEventBus modBus) throws Exception {
        String modId = container.getModId();
        Class<?> modClass = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod(\"" + modId + "\") class"));
        System.out.println("[loader] mod " + modId + ": " + modClass.getName());
        Language.getInstance().load(modId);
        // Only a constructor taking exactly (IEventBus, ModContainer) is looked up here, whereas
        // FML also accepts other parameter sets, such as none.
        modClass.getDeclaredConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        for (Class<?> type : classes) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            // Subscribers are chosen as if on the client, so those limited to DEDICATED_SERVER
            // never register, whereas FML picks by the side it runs on.
            if (subscriber != null && subscriber.modid().equals(modId) && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
            }
        }
    }
}
