/*
 * Registers the /pookie command tree. Any player can use guide and boutique. The other subcommands
 * need permission level 2. They give test items, build showrooms, spawn villagers that stay in
 * place as merchants, or refresh merchants already in loaded worlds. catalogue builds the
 * coin-priced offers for the grocery or decoration stock. Item gifts go through give, which drops
 * to the ground whatever does not fit.
 */
package fr.telteria;

import fr.telteria.compat.CustomersBridge;

import net.minecraft.commands.Commands;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public final class PookieCommands {
    private PookieCommands() {}

    public static void register(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("pookie")
                .then(Commands.literal("guide").executes(ctx -> {
                    // getPlayerOrException makes the command fail when it runs without a player,
                    // for example from the console.
                    ServerPlayer player = ctx.getSource().getPlayerOrException();
                    // Each book is given only if the inventory does not already hold one, so
                    // running guide again does not pile up copies.
                    if (!player.getInventory().contains(new ItemStack(Telteria.JOURNAL.get())))
                        give(player, Telteria.JOURNAL.get(), 1);
                    if (!player.getInventory().contains(new ItemStack(Telteria.MARKET_BOOK.get())))
                        give(player, Telteria.MARKET_BOOK.get(), 1);
                    ctx.getSource().sendSuccess(() -> Component.literal(
                            "Ton carnet contient les huit recettes. Utilise-le pour le feuilleter. " +
                            "S’accroupir + utiliser un overnight permet de poser son bocal sur un comptoir."), false);
                    return 1;
                }))
                .then(Commands.literal("kit").requires(source -> source.hasPermission(2)).executes(ctx -> {
                    ServerPlayer p = ctx.getSource().getPlayerOrException();
                    give(p, Telteria.STATION_ITEM.get(), 1); give(p, Telteria.OAT_SEEDS.get(), 16);
                    give(p, Telteria.JOURNAL.get(), 1); give(p, Telteria.ROLLED_OATS.get(), 16);
                    give(p, Telteria.MILK.get(), 16); give(p, Telteria.EMPTY_JAR.get(), 16);
                    Telteria.INGREDIENTS.values().forEach(item -> give(p, item.get(), 8));
                    give(p, Items.SWEET_BERRIES, 8); give(p, Items.HONEY_BOTTLE, 8);
                    // Besides the items, the kit credits 32 through Wallet.
                    give(p, Items.APPLE, 8); Wallet.credit(p, 32);
                    give(p, Items.PINK_CARPET, 8);
                    // The Customers bridge is called only when the "customers" mod is loaded.
                    if (ModList.get().isLoaded("customers")) CustomersBridge.giveSpawner(p);
                    ctx.getSource().sendSuccess(() -> Component.literal("Kit de test remis. Les commandes de création sont réservées aux opérateurs."), false);
                    return 1;
                }))
                .then(Commands.literal("deco").requires(source -> source.hasPermission(2)).executes(ctx -> {
                    ServerPlayer p = ctx.getSource().getPlayerOrException();
                    CafeCollection.ITEMS.values().forEach(item -> give(p, item.get(), 4));
                    Telteria.FRUIT_SEEDS.values().forEach(item -> give(p, item.get(), 8));
                    return 1;
                }))
                .then(Commands.literal("cafe").requires(source -> source.hasPermission(2))
                        .executes(ctx -> CafeShowroom.build(ctx.getSource().getPlayerOrException())))
                .then(Commands.literal("village").requires(source -> source.hasPermission(2))
                        .executes(ctx -> GiftVillage.build(ctx.getSource().getPlayerOrException())))
                .then(Commands.literal("epicerie").requires(source -> source.hasPermission(2))
                        .executes(ctx -> createMerchant(ctx.getSource().getPlayerOrException(), false)))
                .then(Commands.literal("decoration").requires(source -> source.hasPermission(2))
                        .executes(ctx -> createMerchant(ctx.getSource().getPlayerOrException(), true)))
                .then(Commands.literal("reprise").requires(source -> source.hasPermission(2))
                        .executes(ctx -> createMerchant(ctx.getSource().getPlayerOrException(), "buyback")))
                .then(Commands.literal("vendeurs").requires(source -> source.hasPermission(2))
                        .then(Commands.literal("reparer").executes(ctx -> {
                            // Only entities loaded in some level are visited. Each villager for
                            // which SpawnMerchants.repair returns true counts once.
                            int count = 0;
                            for (ServerLevel level : ctx.getSource().getServer().getAllLevels())
                                for (Entity entity : level.getAllEntities())
                                    if (entity instanceof Villager v && SpawnMerchants.repair(v, true)) count++;
                            // The count is copied into a final local because the message lambda
                            // cannot capture the loop counter.
                            int repaired = count;
                            // The true flag also broadcasts the message to other operators.
                            ctx.getSource().sendSuccess(() -> Component.literal(
                                    repaired + " vendeur(s) TelteRia actualisé(s). Seuls les vendeurs chargés et sans échange en cours sont concernés."), true);
                            // Returning the count gives the number of refreshed merchants as the
                            // command's result.
                            return count;
                        })))
                .then(Commands.literal("boutique").executes(ctx -> {
                    if (!ModList.get().isLoaded("customers")) {
                        ctx.getSource().sendFailure(Component.literal("Le mod Customers est nécessaire pour ouvrir une boutique."));
                        return 0;
                    }
                    // When the mod is present, the command result is whatever the bridge returns.
                    return CustomersBridge.configureLookedAt(ctx.getSource().getPlayerOrException());
                })));
    }

    /**
     * addItem shrinks the stack by the amount that fits. When it returns false, only the remainder
     * is dropped at the player's position.
     */
    private static void give(ServerPlayer player, Item item, int count) {
        ItemStack stack = new ItemStack(item, count);
        if (!player.addItem(stack)) player.drop(stack, false);
    }

    /** Catalogues des PNJ. */
    public static MerchantOffers catalogue(boolean decoration) {
        MerchantOffers offers = new MerchantOffers();
        if (decoration) {
            offers.add(sell(Telteria.PINK_TILE_ITEM.get(), 8, 4));
            offers.add(sell(Items.PINK_CANDLE, 4, 3));
            offers.add(sell(Items.FLOWER_POT, 2, 2));
            CafeCollection.ITEMS.forEach((id, item) -> {
                if (CafeCollection.requiredLevel(id) == 1)
                    offers.add(sell(item.get(), 1, CafeCollection.PRICES.get(id)));
            });
            // The chair comes from another mod, so it is added only if the item registry contains
            // its id, and the catalogue still builds without that mod.
            var id = ResourceLocation.parse("handcrafted:cherry_chair");
            if (BuiltInRegistries.ITEM.containsKey(id))
                offers.add(sell(BuiltInRegistries.ITEM.get(id), 1, 6));
        } else {
            Telteria.INGREDIENTS.values().forEach(item -> offers.add(sell(item.get(), 4, 2)));
            offers.add(sell(Telteria.OAT_SEEDS.get(), 4, 1));
            Telteria.FRUIT_SEEDS.values().forEach(item -> offers.add(sell(item.get(), 4, 2)));
        }
        return offers;
    }
    /**
     * Each offer asks for price coins in exchange for count items. It allows 1,000,000 uses, gives
     * no experience, and uses a price multiplier of 0, which cancels demand-based price changes.
     */
    private static MerchantOffer sell(Item item, int count, int price) {
        return new MerchantOffer(
                new ItemCost(Telteria.COIN.get(), price),
                new ItemStack(item, count), 1_000_000, 0, 0.0F);
    }

    private static int createMerchant(ServerPlayer player, boolean decoration) {
        // The boolean form maps to the string kinds "decoration" and "grocery".
        return createMerchant(player, decoration ? "decoration" : "grocery");
    }

    private static int createMerchant(ServerPlayer player, String kind) {
        // A second buyback counter is refused when one already stands within 8 blocks in each
        // direction of the player's bounding box. The other kinds have no such limit.
        if (kind.equals("buyback") && !player.serverLevel().getEntitiesOfClass(
                Villager.class, player.getBoundingBox().inflate(8.0),
                v -> SpawnMerchants.kind(v).equals("buyback")).isEmpty()) {
            player.sendSystemMessage(Component.literal("Un comptoir des surplus est déjà installé à proximité."));
            return 0;
        }
        Villager v = EntityType.VILLAGER.create(player.serverLevel());
        // EntityType.create can return null. The command then reports 0 and spawns nothing.
        if (v == null) return 0;
        // The villager stands at the player's position and faces the opposite way. For example, a
        // player yaw of 90 gives the villager a yaw of 270, so it faces the player.
        v.moveTo(player.getX(), player.getY(), player.getZ(), player.getYRot() + 180.0F, 0.0F);
        v.setCustomName(Component.literal(kind.equals("buyback") ? "Le comptoir des surplus" :
                kind.equals("decoration") ? "La petite déco des Pookies" : "L’épicerie des Pookies"));
        // Without AI it does not walk away. Persistence keeps it from despawning, and
        // invulnerability protects it from damage.
        v.setCustomNameVisible(true); v.setNoAi(true); v.setInvulnerable(true); v.setPersistenceRequired();
        // Farmer at level 5. The merchant's setup for its kind is then applied through
        // SpawnMerchants.configure before the entity is added to the world.
        v.setVillagerData(v.getVillagerData().setProfession(VillagerProfession.FARMER).setLevel(5));
        SpawnMerchants.configure(v, kind);
        player.serverLevel().addFreshEntity(v);
        player.sendSystemMessage(Component.literal("Commerçant installé à ta position. Il restera sur place."));
        return 1;
    }
}
