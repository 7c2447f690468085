// Stand-in for Minecraft's Recipe; recipes here are known by id only.
package net.minecraft.world.item.crafting;

/**
 * None of Minecraft's methods, such as matches, assemble or getType.
 */
public interface Recipe<T extends RecipeInput> {}
