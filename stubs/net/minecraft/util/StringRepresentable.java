// Stand-in for Minecraft's StringRepresentable.
package net.minecraft.util;

/**
 * An empty interface, where Minecraft's declares getSerializedName.
 */
public interface StringRepresentable {}
