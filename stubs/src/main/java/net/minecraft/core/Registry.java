package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistry;

/** Stand-in for Minecraft's registry, which Forge's registry of the same kind wraps: values by id and ids by value. */
public class Registry<T> implements IForgeRegistry<T> {
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();

    public <V extends T> V register(String id, V value) {
        ResourceLocation key = new ResourceLocation(id);
        // A repeated id silently replaces the earlier value here, while the game's registries
        // reject duplicate keys.
        byId.put(key, value);
        byValue.put(value, key);
        return value;
    }

    public ResourceLocation m_7981_(T value) { return byValue.get(value); }

    @Override public ResourceLocation getKey(T value) { return byValue.get(value); }

    @Override public T getValue(ResourceLocation id) { return byId.get(id); }

    @Override public Iterator<T> iterator() { return byId.values().iterator(); }
}
