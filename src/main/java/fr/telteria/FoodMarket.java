/*
 * Builds the grocery price list and turns it into Market offers for buying or selling. Both
 * directions use the same quantity and coin price.
 */
package fr.telteria;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Tarifs de l'épicerie : chaque denrée se vend au même prix qu'elle s'achète. */
public final class FoodMarket {
    public record Entry(Item item, int quantity, int coins) {}

    /**
     * Builds a new list on each call. Every entry is 4 items for 2 coins except rolled oats, which
     * are 8 for 2.
     */
    public static List<Entry> entries() {
        var list = new ArrayList<Entry>();
        list.add(new Entry(Telteria.MILK.get(), 4, 2));
        list.add(new Entry(Telteria.OAT_MILK.get(), 4, 2));
        Telteria.INGREDIENTS.values().forEach(i -> list.add(new Entry(i.get(), 4, 2)));
        list.add(new Entry(Telteria.OATS.get(), 4, 2));
        list.add(new Entry(Telteria.ROLLED_OATS.get(), 8, 2));
        for (Item item : List.of(
                Items.APPLE, Items.SWEET_BERRIES, Items.HONEY_BOTTLE, Items.BREAD,
                Items.BAKED_POTATO)) list.add(new Entry(item, 4, 2));
        return list;
    }

    public static List<Market.Offer> offers(boolean selling) {
        return entries().stream().map(e -> {
            var food = new ItemStack(e.item, e.quantity);
            var money = new ItemStack(Telteria.COIN.get(), e.coins);
            // Selling puts the food stack first and the coins second; buying swaps them, so both
            // directions trade the same amounts.
            return selling ? new Market.Offer(food, money, "Vendre · même prix qu’à l’épicerie")
                    : new Market.Offer(money, food, "Épicerie");
        }).toList();
    }
}
