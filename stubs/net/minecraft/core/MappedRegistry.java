// Stand-in for Minecraft's MappedRegistry, with an optional default value.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();
    private final ResourceLocation defaultId;
    private final Supplier<T> bootstrap;
    private boolean booted;

    public MappedRegistry(ResourceKey<? extends Registry<T>> key, String defaultId, Supplier<T> bootstrap) {
        this.key = key;
        this.defaultId = defaultId == null ? null : ResourceLocation.parse(defaultId);
        this.bootstrap = bootstrap;
    }
    // Vanilla entries are created on first use, as Minecraft's bootstrap does before any mod runs.
    private void boot() { if (!booted && bootstrap != null) { booted = true; bootstrap.get(); } }
    @Override public ResourceKey<? extends Registry<T>> key() { return key; }
    @Override public T get(ResourceLocation id) { boot(); T v = byId.get(id); return v == null && defaultId != null ? byId.get(defaultId) : v; }
    @Override public ResourceLocation getKey(T value) { boot(); ResourceLocation id = byValue.get(value); return id == null ? defaultId : id; }
    @Override public boolean containsKey(ResourceLocation id) { boot(); return byId.containsKey(id); }
    @Override public Set<ResourceLocation> keySet() { boot(); return byId.keySet(); }
    @Override public Iterator<T> iterator() { boot(); return byId.values().iterator(); }
    /**
     * Accepts entries at any time; Minecraft's registry throws once it is frozen after startup.
     */
    @Override public <V extends T> V register(ResourceLocation id, V value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id);
        byId.put(id, value);
        byValue.put(value, id);
        return value;
    }
}
