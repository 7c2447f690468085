/*
 * Connects player progression to game events and builds the player's journal page. initialize must
 * be called once to register its two listeners: login settles pending coins and unlocks recipes,
 * and placing any CafeCollection block counts as decoration. journal reads the player's profile
 * and turns it into a PanelMenu page. openJournal settles coins before opening it, and its click
 * action settles again before the page is rebuilt.
 */
package fr.telteria;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

public final class ProgressEvents {
    public static void initialize() {
        // On login: settle pending coins, unlock every telteria recipe, then greet.
        NeoForge.EVENT_BUS.addListener((PlayerEvent.PlayerLoggedInEvent event) -> {
            if (event.getEntity() instanceof ServerPlayer player) {
                ProgressData.get(player.serverLevel()).deliver(player);
                // Every recipe whose id namespace is telteria is awarded again at each login.
                player.awardRecipes(player.server.getRecipeManager().getRecipes().stream().filter(recipe -> recipe.id().getNamespace().equals("telteria")).toList());
                player.sendSystemMessage(Component.literal("Bienvenue chez les Pookies ♥ /pookie guide te remet ton carnet et le catalogue du marché. Avance à ton rythme."));
            }
        });
        // LOWEST priority lets every higher-priority listener run before a placement is counted.
        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, (BlockEvent.EntityPlaceEvent event) -> {
            if (event.getEntity() instanceof ServerPlayer player && CafeCollection.BLOCKS.values().stream().anyMatch(block -> event.getPlacedBlock().is(block.get()))) {
                // One Decorated count per placed block, with no XP and an empty recipe, so no
                // recipe count changes.
                ProgressData.record(player, "Decorated", 1, 0, "");
            }
        });
    }

    public static CompoundTag journal(ServerPlayer player) {
        // profile creates an empty entry for a new player, so every line reads as zero.
        CompoundTag p = ProgressData.get(player.serverLevel()).profile(player.getUUID());
        int xp = p.getInt("XP");
        CompoundTag page = PanelMenu.page("MON CARNET", ProgressData.title(xp) + " · niveau " + ProgressData.level(xp) + " · " + xp + " XP");
        page.putBoolean("Journal", true);
        PanelMenu.row(page, "Mon portefeuille", Wallet.balance(player) + " Pookie Coins · sauvegardés avec ton profil", -1, "telteria:pookie_coin");
        PanelMenu.row(page, "Mes préparations", p.getInt("Prepared") + " bocaux · " + p.getCompound("Recipes").getAllKeys().size() + " / 8 recettes", -1, "telteria:rosalie_oats");
        PanelMenu.row(page, "Mes services", p.getInt("Sales") + " commandes · " + p.getInt("Earned") + " coins gagnés", -1, "telteria:pookie_coin");
        PanelMenu.row(page, "Les petites distinctions", "Niveau 3 : trophée · niveau 5 : étoile du café", -1, "telteria:artisan_trophy");
        // Progress is shown capped at the target, so 12 sales against Services10 reads 10 / 10.
        for (var goal : ProgressData.GOALS) PanelMenu.row(page, goal.label(), Math.min(goal.target(), ProgressData.value(p, goal)) + " / " + goal.target() + " · " + goal.coins() + " coins" + (p.getCompound("Rewards").getBoolean(goal.id()) ? " · obtenu" : ""), -1, "minecraft:paper");
        for (OatRecipes.Recipe recipe : OatRecipes.all()) PanelMenu.row(page, recipe.result().getHoverName().getString(), p.getCompound("Recipes").getInt(recipe.id()) + " préparation(s)", -1, "telteria:" + recipe.id() + "_oats");
        int pending = p.getInt("PendingCoins");
        // The row appears only when coins are still pending after the settlement done before the
        // page was built.
        if (pending > 0) PanelMenu.row(page, "Récompenses en attente", pending + " coins · portefeuille à sa limite", 0, "telteria:pookie_coin");
        return page;
    }

    public static void openJournal(ServerPlayer player) {
        // Settling first makes the page show the current balance and pending coins.
        ProgressData.get(player.serverLevel()).deliver(player);
        PanelMenu.open(player, () -> journal(player), (actor, click) -> {
            // Each click settles again; the returned text is the feedback for the refreshed page.
            ProgressData.get(actor.serverLevel()).deliver(actor);
            return "Carnet actualisé.";
        }, Player::isAlive, "");
    }
}
