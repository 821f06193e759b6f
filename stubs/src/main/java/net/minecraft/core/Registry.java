// Stand-in for Minecraft's Registry: values by name, in registration order.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final ResourceKey<Registry<T>> key;
    private final Map<ResourceLocation, T> byName = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new LinkedHashMap<>();

    public Registry(ResourceKey<Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<Registry<T>> key() {
        return key;
    }

    public void register(ResourceLocation name, T value) {
        if (byName.putIfAbsent(name, value) != null) {
            throw new IllegalStateException("Duplicate registration " + name + " in " + key.location());
        }
        // A value registered twice is accepted and getKey gives its newer name; the game's
        // registry throws on a duplicate value.
        byValue.put(value, name);
    }

    public T get(ResourceLocation name) {
        return byName.get(name);
    }

    public ResourceLocation getKey(T value) {
        return byValue.get(value);
    }

    public Map<ResourceLocation, T> entries() {
        return byName;
    }
}
