/*
 * Offers trades between Pookie Coins and items and runs them from a menu panel. offers() builds
 * the catalogue fresh on each call. open() freezes a copy and gives PanelMenu a page builder plus
 * a click handler that maps the clicked row index to an offer. A click goes through exchange,
 * transact and failure: the wallet is settled, every condition is checked again, and the cost is
 * taken from the wallet or the main inventory before the result is credited or added. Coins on
 * either side of an offer move through Wallet, not as inventory stacks.
 */
package fr.telteria;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.DyedItemColor;

/** Compact Pookie Coin market backed by checked inventory operations. */
public final class Market {
    /**
     * A trade in which the player pays cost and receives result. Sell offers have coins as the
     * result and buy offers have coins as the cost; note is shown on the row.
     */
    public record Offer(ItemStack cost, ItemStack result, String note) {}

    /**
     * The order of this list is the row order in the panel, and click ids index into it, so
     * entries must be built in the same order on every call.
     */
    public static List<Offer> offers() {
        ArrayList<Offer> list = new ArrayList<>();
        list.add(new Offer(new ItemStack(Items.WHEAT, 16), new ItemStack(Telteria.COIN.get(), 2), "Vendre la récolte"));
        list.addAll(FoodMarket.offers(false));
        buy(list, Telteria.OAT_SEEDS.get(), 4, 1, "Jardin");
        Telteria.FRUIT_SEEDS.values().forEach(item -> buy(list, item.get(), 4, 2, "Jardin"));
        // Decor items locked above level 1 show only the unlock note. The rest get Cuisine for
        // sink, fridge, cabinet or counter ids and Maison otherwise, followed by the collection
        // suffix.
        CafeCollection.ITEMS.forEach((id, item) -> buy(list, item.get(), 1, CafeCollection.PRICES.get(id),
            CafeCollection.requiredLevel(id) > 1 ? "Débloqué au niveau " + CafeCollection.requiredLevel(id) : ((id.endsWith("_sink") || id.endsWith("_fridge") || id.endsWith("_cabinet") || id.endsWith("_counter")) ? "Cuisine" : "Maison") + " · collection pâtissière"));
        for (String id : List.of("pink_bed","pink_carpet","pink_candle","flower_pot","painting","cherry_sign","cherry_hanging_sign"))
            buy(list, BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace(id)), 1, 3, "La maison");
        // These companion items come from another mod's namespace and are offered only when
        // registered. The bed costs 6 coins and the others cost 3.
        for (String id : List.of("dog_bed","food_bowl","throw_bone","throw_stick","wool_collar","training_treat")) {
            ResourceLocation key = ResourceLocation.fromNamespaceAndPath("doggytalents", id);
            if (BuiltInRegistries.ITEM.containsKey(key)) buy(list, BuiltInRegistries.ITEM.get(key), 1, id.equals("dog_bed") ? 6 : 3, "Les compagnons");
        }
        ResourceLocation collarId = ResourceLocation.parse("doggytalents:wool_collar");
        if (BuiltInRegistries.ITEM.containsKey(collarId)) {
            ItemStack collar = new ItemStack(BuiltInRegistries.ITEM.get(collarId));
            // The dye and custom name are components, so count and fits treat this collar apart
            // from an undyed one. snapshot also shows its custom name instead of a translated
            // label.
            collar.set(DataComponents.DYED_COLOR, new DyedItemColor(0xdda9bb, false));
            collar.set(DataComponents.CUSTOM_NAME, Component.literal("Collier rose poudré"));
            list.add(new Offer(new ItemStack(Telteria.COIN.get(), 4), collar, "Les compagnons"));
        }
        buy(list, Telteria.PINK_TILE_ITEM.get(), 4, 2, "Maison · carrelage");
        SurvivalCollection.addOffers(list);
        return list;
    }

    /**
     * Builds a purchase offer: pay coins Pookie Coins, receive count of item.
     */
    private static void buy(List<Offer> list, Item item, int count, int coins, String note) {
        list.add(new Offer(new ItemStack(Telteria.COIN.get(), coins), new ItemStack(item, count), note));
    }

    /**
     * Sums the matching stacks over the main inventory slots. A match needs the same item and the
     * same components, so renamed or dyed stacks of the same item are not counted.
     */
    public static int count(Player player, ItemStack requested) {
        int total = 0;
        for (int i = 0; i < Inventory.INVENTORY_SIZE; i++) {
            ItemStack held = player.getInventory().getItem(i);
            if (ItemStack.isSameItemSameComponents(held, requested)) total += held.getCount();
        }
        return total;
    }

    /**
     * Counts the free room for requested: a full stack for each empty slot plus the gap left in
     * each matching partial stack. For example, 4 tiles with a max stack of 64, no empty slot and
     * one matching stack of 62 give room 2, so the result is false.
     */
    public static boolean fits(Player player, ItemStack requested) {
        int room = 0;
        for (int i = 0; i < Inventory.INVENTORY_SIZE; i++) {
            ItemStack held = player.getInventory().getItem(i);
            if (held.isEmpty()) room += requested.getMaxStackSize();
            else if (ItemStack.isSameItemSameComponents(held, requested)) room += held.getMaxStackSize() - held.getCount();
        }
        return room >= requested.getCount();
    }

    public static String exchange(Player player, Offer offer) {
        // Runs the trade and reports either the success text or the reason given by failure.
        return transact(player, offer) ? "Échange effectué. Merci de ta visite ♥" : failure(player, offer);
    }

    /** Empty means that the exchange can be performed now. */
    public static String failure(Player player, Offer offer) {
        // Checks run in a fixed order and return the first reason found: view only, level lock,
        // payment, then room for the result.
        if (!(player instanceof ServerPlayer serverPlayer) || player.isSpectator()) return "Consultation uniquement.";
        // The unlock level is looked up by the result item's registry path alone, without its
        // namespace.
        int required = CafeCollection.requiredLevel(BuiltInRegistries.ITEM.getKey(offer.result.getItem()).getPath());
        if (ProgressData.level(ProgressData.get(serverPlayer.serverLevel()).profile(serverPlayer.getUUID()).getInt("XP")) < required) {
            return "Cette décoration se débloque au niveau " + required + ".";
        }
        // Coin costs are checked against the wallet balance and item costs against count over the
        // inventory.
        boolean enough = offer.cost.is(Telteria.COIN.get()) ? Wallet.balance(serverPlayer) >= offer.cost.getCount() : count(player, offer.cost) >= offer.cost.getCount();
        if (!enough) return "Tu n’as pas assez de pièces ou d’ingrédients.";
        if (offer.result.is(Telteria.COIN.get())) {
            // The wallet caps at Wallet.MAX. The subtraction form avoids int overflow from
            // adding first.
            if (offer.result.getCount() > Wallet.MAX - Wallet.balance(serverPlayer)) return "Ton portefeuille a atteint sa limite.";
        } else if (!fits(player, offer.result)) return "Libère une case dans ton inventaire.";
        return "";
    }

    public static boolean transact(Player player, Offer offer) {
        // failure is evaluated again here, after Wallet.settle, so the check and the payment
        // happen in the same call.
        if (!(player instanceof ServerPlayer serverPlayer) || player.isSpectator()) return false;
        Wallet.settle(serverPlayer);
        if (!failure(player, offer).isEmpty()) return false;
        if (offer.cost.is(Telteria.COIN.get())) {
            // If the debit is refused, the method stops before anything is given.
            if (!Wallet.debit(serverPlayer, offer.cost.getCount())) return false;
        } else {
            // Item costs are taken slot by slot, starting from the first slot. failure already
            // ensured there are enough matching items, so left reaches zero. For example, a cost
            // of 16 wheat with two slots holding 10 each leaves 0 and 4.
            int left = offer.cost.getCount();
            for (int i = 0; i < Inventory.INVENTORY_SIZE && left > 0; i++) {
                ItemStack stack = player.getInventory().getItem(i);
                if (!ItemStack.isSameItemSameComponents(stack, offer.cost)) continue;
                int n = Math.min(left, stack.getCount());
                stack.shrink(n);
                left -= n;
            }
        }
        // A copy is added so that the offer's own stack, which later clicks reuse, never goes into
        // the inventory.
        if (offer.result.is(Telteria.COIN.get())) Wallet.credit(serverPlayer, offer.result.getCount());
        else player.getInventory().add(offer.result.copy());
        // Marks the inventory changed after the direct stack edits above.
        player.getInventory().setChanged();
        return true;
    }

    /**
     * Builds the panel page. Each row is added by PanelMenu.row at index i and then read back from
     * the Rows list at i - 1 after the increment, which relies on row appending in order.
     * Translation keys let the client localise the labels, while custom-named items keep the text
     * built on the server.
     */
    private static CompoundTag snapshot(ServerPlayer player, String title, List<Offer> offers) {
        CompoundTag page = PanelMenu.page(title, Wallet.balance(player) + " Pookie Coins · portefeuille");
        page.putBoolean("Search", true);
        int i = 0;
        for (Offer offer : offers) {
            PanelMenu.row(page, offer.result.getCount() + " × " + offer.result.getHoverName().getString(),
                offer.note + " · " + offer.cost.getCount() + " " + offer.cost.getHoverName().getString(), i++, BuiltInRegistries.ITEM.getKey(offer.result.getItem()).toString());
            CompoundTag row = page.getList("Rows", Tag.TAG_COMPOUND).getCompound(i - 1);
            if (!offer.result.has(DataComponents.CUSTOM_NAME)) {
                row.putString("LabelKey", offer.result.getItem().getDescriptionId());
                row.putInt("Count", offer.result.getCount());
            }
            row.putString("Button", offer.result.is(Telteria.COIN.get()) ? "Vendre" : "Acheter");
            row.putString("CostKey", offer.cost.getItem().getDescriptionId());
            row.putInt("CostCount", offer.cost.getCount());
            row.putString("Note", offer.note);
            DyedItemColor tint = offer.result.get(DataComponents.DYED_COLOR);
            if (tint != null) row.putInt("Tint", tint.rgb());
            // Sell rows describe the item handed over rather than the coins. The label keys are
            // dropped, and the icon, label, detail and sell keys point at the cost item.
            if (offer.result.is(Telteria.COIN.get())) {
                row.remove("LabelKey");
                row.remove("CostKey");
                row.putString("Icon", BuiltInRegistries.ITEM.getKey(offer.cost.getItem()).toString());
                row.putString("Label", "Vendre " + offer.cost.getCount() + " × " + offer.cost.getHoverName().getString());
                row.putString("Detail", "+" + offer.result.getCount() + " Pookie Coins dans ton portefeuille");
                row.putString("SellKey", offer.cost.getItem().getDescriptionId());
                row.putInt("SellCount", offer.cost.getCount());
            }
        }
        return page;
    }

    /**
     * Default market with the full catalogue, usable while the player is alive.
     */
    public static void open(ServerPlayer player) { open(player, "LE PETIT MARCHÉ", offers(), LivingEntity::isAlive); }

    public static void open(ServerPlayer player, String title, List<Offer> offers, Predicate<Player> valid) {
        Wallet.settle(player);
        // The frozen copy keeps row indices matched to offers for the life of this panel. Click
        // ids outside the list get an unknown-offer reply.
        List<Offer> list = List.copyOf(offers);
        PanelMenu.open(player, () -> snapshot(player, title, list), (p, click) -> click.id() >= 0 && click.id() < list.size() ? exchange(p, list.get(click.id())) : "Offre inconnue.", valid, "");
    }
}
