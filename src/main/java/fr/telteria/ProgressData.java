/*
 * Keeps one world-wide progress profile per player UUID as a CompoundTag of counters, XP,
 * per-recipe counts, claimed rewards and pending coins. The data lives in the overworld's storage,
 * so every dimension shares one instance. record raises a counter and XP, then marks each newly
 * reached goal as claimed and adds its coins to PendingCoins; deliver passes the player to
 * Wallet.settle. load and save convert the profiles to and from a list of Id/Progress entries.
 */
package fr.telteria;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;

public final class ProgressData extends SavedData {
    private final Map<UUID, CompoundTag> profiles = new HashMap<>();

    public static ProgressData get(ServerLevel level) {
        // Always resolved through the overworld, so calls from any dimension get the same
        // instance.
        return level.getServer().overworld().getDataStorage()
                .computeIfAbsent(new SavedData.Factory<>(ProgressData::new, ProgressData::load), "telteria_progress");
    }

    /**
     * The first access stores an empty profile in the map, so later writes to the returned tag are
     * kept; creating it does not mark the data dirty.
     */
    public CompoundTag profile(UUID id) { return profiles.computeIfAbsent(id, key -> new CompoundTag()); }

    public static ProgressData load(CompoundTag tag, HolderLookup.Provider registries) {
        ProgressData data = new ProgressData();
        // Entries without an Id are skipped.
        ListTag list = tag.getList("Players", Tag.TAG_COMPOUND);
        for (Tag raw : list) {
            CompoundTag player = (CompoundTag) raw;
            if (player.hasUUID("Id")) data.profiles.put(player.getUUID("Id"), player.getCompound("Progress"));
        }
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        profiles.forEach((id, progress) -> {
            CompoundTag entry = new CompoundTag();
            entry.putUUID("Id", id);
            // Saved as a copy, so the written tag is not the live profile object.
            entry.put("Progress", progress.copy());
            list.add(entry);
        });
        tag.put("Players", list);
        return tag;
    }

    /**
     * Thresholds are checked from the top down: 150 XP fails 400 and 200, passes 90, and gives
     * level 3.
     */
    public static int level(int xp) { return xp >= 400 ? 5 : xp >= 200 ? 4 : xp >= 90 ? 3 : xp >= 30 ? 2 : 1; }
    public static String title(int xp) {
        // level returns 1..5, so level - 1 indexes the five titles 0..4.
        return new String[]{"Petite pousse", "Cuisinier du cœur", "Artisan des douceurs", "Café du quartier", "Étoile des Pookies"}[level(xp) - 1];
    }

    public record Goal(String id, String label, int target, int coins) {}
    public static final List<Goal> GOALS = List.of(
            new Goal("Prepared", "Premier overnight", 1, 5),
            new Goal("Recipes", "Quatre saveurs", 4, 12),
            new Goal("AllRecipes", "Le carnet gourmand", 8, 24),
            new Goal("Opened", "Première boutique", 1, 8),
            new Goal("Sales", "Premier service", 1, 5),
            new Goal("Services10", "Dix petites attentions", 10, 15),
            new Goal("Services50", "Café du quartier", 50, 40),
            new Goal("Decorated", "Un coin à soi", 10, 10),
            new Goal("Adopted", "Une nouvelle amitié", 1, 12)
    );

    /**
     * The two recipe goals count distinct recipe keys, both service goals read Sales, and every
     * other goal reads the counter named after its id; for example, Services10 with Sales 12 gives
     * 12, which meets its target of 10.
     */
    public static int value(CompoundTag p, Goal g) {
        return switch (g.id) {
            case "Recipes", "AllRecipes" -> p.getCompound("Recipes").getAllKeys().size();
            case "Services10", "Services50" -> p.getInt("Sales");
            default -> p.getInt(g.id);
        };
    }

    public void record(UUID id, String counter, int amount, int xp, String recipe) {
        // Non-positive amounts change nothing at all, including the XP passed with them.
        if (amount <= 0) return;
        CompoundTag p = profile(id);
        // Adding as a long and capping at one million keeps the counter from overflowing int.
        p.putInt(counter, (int) Math.min(1_000_000L, (long) p.getInt(counter) + amount));
        // Negative XP counts as zero.
        p.putInt("XP", (int) Math.min(1_000_000L, (long) p.getInt("XP") + Math.max(0, xp)));
        if (recipe != null && !recipe.isEmpty()) {
            CompoundTag recipes = p.getCompound("Recipes");
            recipes.putInt(recipe, Math.min(1_000_000, recipes.getInt(recipe) + amount));
            // Written back because getCompound returns a new, unattached tag when the key is
            // missing; the same holds for Rewards below.
            p.put("Recipes", recipes);
        }
        CompoundTag rewards = p.getCompound("Rewards");
        for (Goal goal : GOALS) {
            // The Rewards flag makes each goal pay only once; a first Prepared gives value 1,
            // meets target 1, sets the flag and adds 5 pending coins.
            if (value(p, goal) >= goal.target && !rewards.getBoolean(goal.id)) {
                rewards.putBoolean(goal.id, true);
                p.putInt("PendingCoins", p.getInt("PendingCoins") + goal.coins);
            }
        }
        p.put("Rewards", rewards);
        setDirty();
    }

    public void deliver(ServerPlayer player) {
        Wallet.settle(player);
    }

    /**
     * Convenience form for an online player: records progress, then settles their coins at once.
     */
    public static void record(ServerPlayer player, String counter, int amount, int xp, String recipe) {
        ProgressData data = get(player.serverLevel());
        data.record(player.getUUID(), counter, amount, xp, recipe);
        data.deliver(player);
    }

    public static void prepared(ServerLevel level, UUID cook, String recipe) {
        // A station with no cook credits nobody.
        if (cook == null) return;
        ProgressData data = get(level);
        data.record(cook, "Prepared", 1, 2, recipe);
        ServerPlayer player = level.getServer().getPlayerList().getPlayer(cook);
        // For an offline cook, the coins stay in PendingCoins until a later deliver, such as the
        // one at login.
        if (player != null) data.deliver(player);
    }
}
