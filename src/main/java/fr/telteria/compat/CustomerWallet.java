/*
 * Takes over right-clicks on customer villagers that have a supported coin order and serves those
 * orders through a panel instead of the vanilla trade screen. interact cancels the click and, on
 * the main hand, calls open, which lists each supported offer as a row whose id is the offer's
 * index. A click sends that index to serve, which checks everything again, runs the exchange
 * through Market, and then lets the customer react as if a trade happened. valid is the shared
 * guard for opening, serving and the panel's actor check.
 */
package fr.telteria.compat;

import com.vikingkittens.mc.customers.customer.CustomerState;
import com.vikingkittens.mc.customers.customer.CustomerVillagerEntity;

import fr.telteria.Market;
import fr.telteria.OatRecipes;
import fr.telteria.PanelMenu;
import fr.telteria.Telteria;
import fr.telteria.Wallet;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.MerchantOffer;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * Serves Customers orders through a panel that pays Pookie Coins straight
 * into the player's wallet. Only indices of the customer's current offers
 * are accepted.
 */
public final class CustomerWallet {
    /**
     * Both entity-click events go to the same handler, so the click is cancelled whichever of the
     * two fires.
     */
    public static void initialize() {
        // Highest priority so the interaction is cancelled before other handlers run.
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGHEST, (PlayerInteractEvent.EntityInteract event) ->
                interact(event, event.getTarget()));
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGHEST, (PlayerInteractEvent.EntityInteractSpecific event) ->
                interact(event, event.getTarget()));
    }

    /**
     * An offer qualifies only when it pays coins, asks for a single stack, and that stack is some
     * oat recipe's result item. For example, jars of a recipe's result for coins qualify, but the
     * same order with a second cost stack does not.
     */
    private static boolean supported(MerchantOffer offer) {
        return offer.getResult().is(Telteria.COIN.get())
                && offer.getCostB().isEmpty()
                && OatRecipes.all().stream()
                .anyMatch(recipe -> offer.getCostA().is(recipe.result().getItem()));
    }

    /**
     * The 64.0 limit is a squared distance, so the player must be within 8 blocks.
     */
    public static boolean valid(Player player, CustomerVillagerEntity customer) {
        return player.isAlive()
                && customer.isAlive()
                && player.level() == customer.level()
                && player.distanceToSqr(customer) <= 64.0D
                && customer.getState() == CustomerState.BUYING;
    }

    /**
     * On the client the entity is not a ServerPlayer, so the event passes through there untouched,
     * as it does for customers with no supported offer.
     */
    private static void interact(PlayerInteractEvent event, Entity target) {
        if (!(event.getEntity() instanceof ServerPlayer player)
                || !(target instanceof CustomerVillagerEntity customer)
                || customer.getOffers().stream().noneMatch(CustomerWallet::supported)) {
            return;
        }

        // Cancel for both hands and before the range check, so the vanilla
        // trade screen never opens for these customers.
        if (event instanceof PlayerInteractEvent.EntityInteract e) {
            e.setCanceled(true);
            e.setCancellationResult(InteractionResult.SUCCESS);
        } else if (event instanceof PlayerInteractEvent.EntityInteractSpecific e) {
            e.setCanceled(true);
            e.setCancellationResult(InteractionResult.SUCCESS);
        }

        // Only open the panel on the server, on the main hand to avoid double-firing.
        if (event.getHand() == InteractionHand.MAIN_HAND && valid(player, customer)) {
            open(player, customer);
        }
    }

    /**
     * Every early return happens before any item or coin moves. Out-of-stock rows carry id -1, so
     * clicking one fails the index check and gets the first message.
     */
    public static String serve(ServerPlayer player, CustomerVillagerEntity customer, int offerIndex) {
        if (!valid(player, customer) || player.isSpectator() || offerIndex < 0 || offerIndex >= customer.getOffers().size()) {
            return "Cette commande n’est plus disponible.";
        }
        MerchantOffer offer = customer.getOffers().get(offerIndex);
        // A customer that already has a trading partner is refused, so this path never overlaps
        // another trade on the same customer.
        if (!supported(offer) || offer.isOutOfStock() || customer.getTradingPlayer() != null) {
            return "Cette commande a déjà été servie.";
        }

        // Cost and reward are copied, so Market works on its own stacks.
        Market.Offer exchange = new Market.Offer(offer.getCostA().copy(), offer.getResult().copy(), "");
        if (!Market.transact(player, exchange)) {
            return Market.failure(player, exchange);
        }

        // The player is set as trading partner only for the duration of this call.
        customer.setTradingPlayer(player);
        // The finally clears the partner even if a step throws. Without it, the partner check
        // above would refuse every later order from this customer.
        try {
            customer.notifyTrade(offer);
            player.awardStat(Stats.TRADED_WITH_VILLAGER);
            customer.playSound(customer.getNotifyTradeSound(), 1.0F, 1.0F);
        } finally {
            customer.setTradingPlayer(null);
        }
        return "Merci ! +" + offer.getResult().getCount() + " Pookie Coins dans ton portefeuille.";
    }

    private static void open(ServerPlayer player, CustomerVillagerEntity customer) {
        Wallet.settle(player);
        PanelMenu.open(player, () -> {
            CompoundTag definition = PanelMenu.page(
                    "LA COMMANDE DU CLIENT",
                    Wallet.balance(player) + " Pookie Coins · portefeuille");
            definition.putString("ActionLabel", "Servir");
            definition.putString("Hint", "Apporte les bocaux demandés. Le paiement arrive directement dans ton portefeuille.");
            // Rows keep the real offer index i, not their position on the page: with offers
            // [unsupported, supported], one row is shown and it carries id 1.
            for (int i = 0; i < customer.getOffers().size(); i++) {
                MerchantOffer offer = customer.getOffers().get(i);
                if (!supported(offer)) continue;
                PanelMenu.row(
                        definition,
                        offer.getCostA().getCount() + " × " + offer.getCostA().getHoverName().getString(),
                        offer.isOutOfStock() ? "Déjà servi" : "+" + offer.getResult().getCount() + " Pookie Coins",
                        offer.isOutOfStock() ? -1 : i,
                        BuiltInRegistries.ITEM.getKey(offer.getCostA().getItem()).toString());
                // Extend the row just added with its label key and count.
                var row = definition.getList("Rows", Tag.TAG_COMPOUND)
                        .getCompound(definition.getList("Rows", Tag.TAG_COMPOUND).size() - 1);
                row.putString("LabelKey", offer.getCostA().getDescriptionId());
                row.putInt("Count", offer.getCostA().getCount());
            }
            return definition;
        }, (actor, click) -> serve(actor, customer, click.id()), actor -> valid(actor, customer), "");
    }
}
