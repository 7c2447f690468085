// Stand-in for Minecraft's HolderLookup.
package net.minecraft.core;

public interface HolderLookup<T> {
    /**
     * Empty here, unlike Minecraft's Provider.
     */
    interface Provider {}
}
