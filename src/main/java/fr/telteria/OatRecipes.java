/*
 * Matches a container's five fixed slots against a list of oat meal recipes. match is the entry
 * point, all() supplies the candidates in order, and isMilk accepts either milk item.
 */
package fr.telteria;

import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Fixed-slot oat recipes: oats, milk, flavour, topping and an empty jar. */
public final class OatRecipes {
    /**
     * The result is the registered meal with the recipe's id; coins is carried with the recipe.
     */
    public record Recipe(String id, Item flavour, Item topping, int coins) {
        public ItemStack result() { return new ItemStack(Telteria.MEALS.get(id).get()); }
    }

    private OatRecipes() {}

    public static List<Recipe> all() {
        return List.of(
            new Recipe("strawberry_white_chocolate", Telteria.ingredient("strawberry"), Telteria.ingredient("white_chocolate"), 8),
            new Recipe("banana_chocolate", Telteria.ingredient("banana"), Telteria.ingredient("chocolate"), 8),
            new Recipe("blueberry_vanilla", Telteria.ingredient("blueberry"), Telteria.ingredient("vanilla"), 8),
            new Recipe("raspberry_coconut", Telteria.ingredient("raspberry"), Telteria.ingredient("coconut"), 8),
            new Recipe("apple_cinnamon", Items.APPLE, Telteria.ingredient("cinnamon"), 6),
            new Recipe("chocolate_hazelnut", Telteria.ingredient("chocolate"), Telteria.ingredient("hazelnut"), 8),
            new Recipe("honey_fruit", Items.SWEET_BERRIES, Items.HONEY_BOTTLE, 6),
            new Recipe("rosalie", Telteria.ingredient("hazelnut_spread"), Telteria.ingredient("speculoos"), 10));
    }

    /**
     * Slot 0 must hold rolled oats, slot 1 milk and slot 4 an empty jar, while slots 2 and 3
     * select the flavour and topping. Only item types are compared, never counts. The first recipe
     * in all() order wins, and the method returns null when none fits.
     */
    public static Recipe match(Container inventory) {
        if (!inventory.getItem(0).is(Telteria.ROLLED_OATS.get())) return null;
        if (!isMilk(inventory.getItem(1))) return null;
        if (!inventory.getItem(4).is(Telteria.EMPTY_JAR.get())) return null;
        for (Recipe recipe : all()) {
            if (inventory.getItem(2).is(recipe.flavour) && inventory.getItem(3).is(recipe.topping)) return recipe;
        }
        return null;
    }

    public static boolean isMilk(ItemStack stack) {
        return stack.is(Telteria.MILK.get()) || stack.is(Telteria.OAT_MILK.get());
    }
}
