// Stand-in for NeoForge's DeferredHolder: bound once registered.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceKey<R> key;
    private final Registry<R> registry;

    protected DeferredHolder(ResourceKey<R> key, Registry<R> registry) { this.key = key; this.registry = registry; }
    public ResourceLocation getId() { return key.location(); }
    public boolean isBound() { return registry.containsKey(key.location()); }
    @SuppressWarnings("unchecked")
    @Override public T get() {
        if (!isBound()) throw new NullPointerException("Trying to access unbound value: " + key.location());
        return (T) registry.get(key.location());
    }
    @Override public R value() { return get(); }
}
