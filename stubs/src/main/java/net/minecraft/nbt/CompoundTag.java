// Stand-in for Minecraft's CompoundTag: named values of an entity's save data.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

public class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public void putDouble(String key, double value) {
        values.put(key, value);
    }

    public void putFloat(String key, float value) {
        values.put(key, value);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    /** A missing key reads as 0, false or "", as in the game. */
    public int getInt(String key) {
        return values.get(key) instanceof Number n ? n.intValue() : 0;
    }

    public boolean getBoolean(String key) {
        // Only putBoolean values read true, and the numeric getters read them as 0; the game
        // stores booleans as bytes, so any nonzero number reads true and true reads as 1.
        return values.get(key) instanceof Boolean b && b;
    }

    public double getDouble(String key) {
        return values.get(key) instanceof Number n ? n.doubleValue() : 0;
    }

    public float getFloat(String key) {
        return values.get(key) instanceof Number n ? n.floatValue() : 0;
    }

    public String getString(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    @Override
    public String toString() {
        return values.entrySet().stream().map(e -> e.getKey() + ":" + format(e.getValue()))
                .collect(Collectors.joining(",", "{", "}"));
    }

    private static String format(Object value) {
        if (value instanceof Boolean b) {
            return b ? "1b" : "0b";
        }
        if (value instanceof String s) {
            return '"' + s + '"';
        }
        return value instanceof Double ? value + "d" : value instanceof Float ? value + "f" : String.valueOf(value);
    }
}
