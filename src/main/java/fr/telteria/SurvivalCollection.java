/*
 * Loads a fixed JSON catalogue from the classpath once, when the class initialises, and checks
 * every entry strictly; any bad entry throws and stops the class from loading. addOffers turns the
 * stored entries into market offers paid in coins, skipping items that are not registered.
 */
package fr.telteria;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class SurvivalCollection {
    /**
     * price is the coin count paid; count is the size of the stack received.
     */
    public record Entry(String id, String name, int price, int count, String category) {}

    public static final Set<String> EXCLUDED = Set.of(
            "doggytalents:creative_collar", "doggytalents:creative_canine_tracker",
            "doggytalents:dog_anim_debug_stick", "customers:advancement_icon");

    /**
     * Loaded at class initialisation, so a missing or invalid catalogue fails the first use of
     * this class.
     */
    public static final List<Entry> ENTRIES = load();

    private static List<Entry> load() {
        try (InputStream in = SurvivalCollection.class.getResourceAsStream(
                "/telteria/survival-catalogue.json")) {
            // getResourceAsStream returns null when the resource is absent, so this is checked
            // before parsing.
            if (in == null) throw new IllegalStateException("Missing survival catalogue");
            JsonArray array = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray();
            ArrayList<Entry> list = new ArrayList<>();
            HashSet<String> unique = new HashSet<>();
            for (JsonElement value : array) {
                JsonObject v = value.getAsJsonObject();
                Entry entry = new Entry(v.get("id").getAsString(), v.get("name").getAsString(),
                        v.get("price").getAsInt(), v.get("count").getAsInt(), v.get("category").getAsString());
                // An entry is rejected if its id does not parse, is excluded or repeats, or if its
                // price or count lies outside 1 to 64. For example, a second entry with the same
                // id fails because unique.add returns false.
                if (ResourceLocation.tryParse(entry.id) == null || EXCLUDED.contains(entry.id) || !unique.add(entry.id)
                        || entry.price < 1 || entry.price > 64
                        || entry.count < 1 || entry.count > 64)
                    throw new IllegalStateException("Invalid survival catalogue entry: " + entry.id);
                list.add(entry);
            }
            // The list is returned as an unmodifiable copy.
            return List.copyOf(list);
        } catch (IOException error) {
            throw new IllegalStateException("Cannot load survival catalogue", error);
        }
    }

    public static void addOffers(List<Market.Offer> offers) {
        for (Entry entry : ENTRIES) {
            ResourceLocation id = ResourceLocation.parse(entry.id);
            // Unregistered items are skipped, not rejected, so unregistered ids pass the load
            // checks and are only dropped here.
            if (!BuiltInRegistries.ITEM.containsKey(id)) continue;
            ItemStack output = new ItemStack(BuiltInRegistries.ITEM.get(id), entry.count);
            // A count over the item's stack limit throws. For example, count 64 for an item that
            // stacks to 16.
            if (output.getCount() > output.getMaxStackSize())
                throw new IllegalStateException("Invalid catalogue stack: " + entry.id);
            offers.add(new Market.Offer(new ItemStack(Telteria.COIN.get(), entry.price),
                    output, "Collection · " + entry.category));
        }
    }
}
