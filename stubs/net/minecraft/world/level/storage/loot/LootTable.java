// Stand-in for Minecraft's LootTable: a block's table read from data/<namespace>/loot_table/blocks/<path>.json.
// It knows what the mod's tables use: pools with "rolls", "minecraft:item" entries and the
// "minecraft:block_state_property" condition. A block without a table drops nothing.
package net.minecraft.world.level.storage.loot;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public final class LootTable {
    private final JsonArray pools;

    private LootTable(JsonArray pools) { this.pools = pools; }

    public static LootTable forBlock(Block block) {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
        InputStream in = LootTable.class.getClassLoader().getResourceAsStream("data/" + id.getNamespace() + "/loot_table/blocks/" + id.getPath() + ".json");
        if (in == null) return new LootTable(new JsonArray());
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new LootTable(JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("pools"));
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    // Each pool whose conditions all hold gives, per roll, one of its entries.
    public List<ItemStack> getRandomItems(BlockState state, RandomSource random) {
        List<ItemStack> drops = new ArrayList<>();
        for (JsonElement element : pools) {
            JsonObject pool = element.getAsJsonObject();
            if (pool.has("conditions") && !pool.getAsJsonArray("conditions").asList().stream().allMatch(c -> holds(c.getAsJsonObject(), state))) continue;
            JsonArray entries = pool.getAsJsonArray("entries");
            // Rolls must be a plain integer here, while Minecraft also accepts number providers
            // such as uniform ranges.
            for (int roll = 0; roll < pool.get("rolls").getAsInt(); roll++) {
                // Entries are picked with equal chance, while Minecraft weighs each by its weight
                // field, which defaults to 1.
                JsonObject entry = entries.get(random.nextInt(entries.size())).getAsJsonObject();
                // Each pick drops one item, because entry functions such as set_count are never
                // read, unlike in Minecraft.
                drops.add(new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(entry.get("name").getAsString()))));
            }
        }
        return drops;
    }

    // minecraft:block_state_property: the block, then each named property's value.
    private static boolean holds(JsonObject condition, BlockState state) {
        // Every condition is read as block_state_property, whatever its condition field names.
        if (!BuiltInRegistries.BLOCK.getKey(state.getBlock()).equals(ResourceLocation.parse(condition.get("block").getAsString()))) return false;
        for (Map.Entry<String, JsonElement> wanted : condition.getAsJsonObject("properties").entrySet())
            if (state.getValues().entrySet().stream().noneMatch(v -> v.getKey().getName().equals(wanted.getKey()) && v.getValue().toString().equals(wanted.getValue().getAsString()))) return false;
        return true;
    }
}
