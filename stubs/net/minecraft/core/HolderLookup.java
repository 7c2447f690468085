// Stand-in for Minecraft's HolderLookup; the registries handed to save and load.
package net.minecraft.core;

public interface HolderLookup<T> {
    interface Provider {}
}
