// Stand-in for Minecraft's RecipeManager: the data packs' recipes.
package net.minecraft.world.item.crafting;

import java.util.Collection;
import java.util.List;

public class RecipeManager {
    private final List<RecipeHolder<?>> recipes;
    /**
     * This holds a fixed list, while Minecraft loads recipes from data packs on reload.
     */
    public RecipeManager(List<RecipeHolder<?>> recipes) { this.recipes = List.copyOf(recipes); }
    public Collection<RecipeHolder<?>> getRecipes() { return recipes; }
}
