// Stand-in for Minecraft's SynchedEntityData: entity values the client copy receives every tick.
package net.minecraft.network.syncher;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final Map<EntityDataAccessor<?>, Object> values;

    private SynchedEntityData(Map<EntityDataAccessor<?>, Object> values) {
        this.values = values;
    }

    /**
     * owner is ignored and one counter serves every class, while the game numbers ids per entity
     * class, after its superclass's ids.
     */
    public static <T> EntityDataAccessor<T> defineId(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        return new EntityDataAccessor<>(NEXT_ID.getAndIncrement(), serializer);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> accessor) {
        if (!values.containsKey(accessor)) {
            throw new IllegalStateException("Entity data " + accessor.id() + " was never defined");
        }
        return (T) values.get(accessor);
    }

    public <T> void set(EntityDataAccessor<T> accessor, T value) {
        get(accessor);
        values.put(accessor, value);
    }

    /** Takes the values of the server entity; used on the client copy. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void copyFrom(SynchedEntityData other) {
        other.values.forEach((accessor, value) -> values.put(accessor, ((EntityDataSerializer) accessor.serializer()).copy(value)));
    }

    /** Values in the order they were defined, numbered from 0. */
    @Override
    public String toString() {
        StringBuilder out = new StringBuilder();
        int index = 0;
        for (Object value : values.values()) {
            out.append(index == 0 ? "" : " ").append(index++).append('=').append(value);
        }
        return out.toString();
    }

    public static class Builder {
        private final Map<EntityDataAccessor<?>, Object> values = new LinkedHashMap<>();

        public Builder(Entity entity) {
        }

        public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
            // A repeated accessor silently replaces its value; the game's builder throws on a
            // duplicate id.
            values.put(accessor, value);
            return this;
        }

        public SynchedEntityData build() {
            return new SynchedEntityData(values);
        }
    }
}
