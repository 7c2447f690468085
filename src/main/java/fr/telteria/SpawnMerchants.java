/*
 * Turns villagers into shop merchants that open a custom market instead of the vanilla trade
 * screen. When a villager joins a server level, it goes through repair, which empties its vanilla
 * offers and stamps its shop kind and a revision number into its persistent data. Interaction
 * listeners cancel clicks on shop villagers, and a main-hand click by a server player opens Market
 * with the offers for that villager's kind. kind() reads the stored tag first and otherwise
 * recognises a villager by its name and fixed attributes. configure writes the tag and then forces
 * a repair.
 */
package fr.telteria;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.trading.MerchantOffer;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public final class SpawnMerchants {
    private static final String KIND = "TelteriaMerchant";
    private static final String REVISION = "TelteriaMerchantRevision";
    /**
     * Revision stamped by repair; a stored value below this makes repair report a change, and an
     * absent key reads as 0.
     */
    private static final int CURRENT = 2;

    private SpawnMerchants() {}

    public static void initialize() {
        NeoForge.EVENT_BUS.addListener((EntityJoinLevelEvent event) -> {
            // Only server-side joins are repaired, so the stored data is changed only on the
            // server.
            if (!event.getLevel().isClientSide()
                    && event.getEntity() instanceof Villager villager) repair(villager, false);
        });
        // Both interact event kinds are handled at the highest priority, so the shop cancels them
        // before lower-priority listeners run.
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGHEST, (PlayerInteractEvent.EntityInteract event) ->
                interact(event, event.getTarget()));
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGHEST, (PlayerInteractEvent.EntityInteractSpecific event) ->
                interact(event, event.getTarget()));
    }

    private static void interact(PlayerInteractEvent event, Entity target) {
        // Villagers with an empty kind are not shops and keep their normal behaviour.
        if (!(target instanceof Villager villager) || kind(villager).isEmpty()) return;
        if (event instanceof PlayerInteractEvent.EntityInteract interact) {
            // Each event type is cancelled through its own subtype and reports SUCCESS, so the
            // click counts as handled.
            interact.setCanceled(true); interact.setCancellationResult(InteractionResult.SUCCESS);
        } else if (event instanceof PlayerInteractEvent.EntityInteractSpecific specific) {
            specific.setCanceled(true); specific.setCancellationResult(InteractionResult.SUCCESS);
        }
        // Only the main hand opens the market, so one click that fires for both hands opens it
        // once.
        if (event.getHand() == InteractionHand.MAIN_HAND && event.getEntity() instanceof ServerPlayer player) {
            String kind = kind(villager);
            // Any kind other than grocery or buyback, which in practice is decoration, gets the
            // decoration title.
            String title = kind.equals("grocery") ? "L’ÉPICERIE DES POOKIES" : kind.equals("buyback") ? "LE COMPTOIR DES SURPLUS" : "LA PETITE DÉCO";
            // The market stays usable only while both entities are alive and in the same level,
            // with squared distance at most 64, that is within 8 blocks.
            Market.open(player, title, offers(kind), candidate -> villager.isAlive() && candidate.isAlive()
                    && candidate.level() == villager.level() && candidate.distanceToSqr(villager) <= 64.0);
        }
    }

    /**
     * buyback returns the food offers built with true. grocery takes the food offers built with
     * false and appends garden catalogue entries. Every other kind maps the decoration catalogue.
     * Stacks are copied, so the market offers do not share ItemStack objects with the catalogue.
     */
    public static List<Market.Offer> offers(String kind) {
        if (kind.equals("buyback")) return FoodMarket.offers(true);
        if (kind.equals("grocery")) {
            ArrayList<Market.Offer> offers = new ArrayList<>(FoodMarket.offers(false));
            // A catalogue entry is skipped when its result is any registered ingredient item.
            for (MerchantOffer offer : PookieCommands.catalogue(false)) if (!Telteria.INGREDIENTS.values().stream()
                    .anyMatch(item -> offer.getResult().is(item.get()))) offers.add(
                        new Market.Offer(offer.getCostA().copy(), offer.getResult().copy(), "Jardin"));
            return offers;
        }
        return PookieCommands.catalogue(true).stream().map(offer -> new Market.Offer(
                offer.getCostA().copy(), offer.getResult().copy(), "Décoration")).toList();
    }

    public static String kind(Villager villager) {
        String configured = villager.getPersistentData().getString(KIND);
        // A stored kind wins if it is one of the three known values; any other stored string falls
        // through to recognition by name.
        if (configured.equals("grocery") || configured.equals("decoration") || configured.equals("buyback")) return configured;
        // Untagged villagers are recognised by their name and fixed attributes.
        if (!villager.hasCustomName() || !villager.isNoAi() || !villager.isInvulnerable()
                || !villager.isPersistenceRequired() || villager.getVillagerData().getProfession() != VillagerProfession.FARMER
                || villager.getVillagerData().getLevel() != 5) return "";
        // The typographic apostrophe is turned into ASCII, so "L’épicerie des Pookies" and
        // "L'épicerie des Pookies" both give grocery.
        String name = villager.getCustomName().getString().replace('’', '\'');
        return switch (name) {
            case "L'épicerie des Pookies" -> "grocery";
            case "La petite déco des Pookies" -> "decoration";
            default -> "";
        };
    }

    public static void configure(Villager villager, boolean decoration) {
        configure(villager, decoration ? "decoration" : "grocery");
    }

    /**
     * The kind is validated before anything is written, so for example "bakery" throws and leaves
     * the villager untouched.
     */
    public static void configure(Villager villager, String kind) {
        if (!Set.of("grocery", "decoration", "buyback").contains(kind))
            throw new IllegalArgumentException("Unknown shop");
        villager.getPersistentData().putString(KIND, kind);
        // Passing true makes repair report a change even when nothing else differed.
        repair(villager, true);
    }

    public static boolean repair(Villager villager, boolean replaceOffers) {
        String kind = kind(villager);
        // Non-shops and villagers in an open trade are left alone and return false, so offers are
        // not cleared mid-trade.
        if (kind.isEmpty() || villager.getTradingPlayer() != null) return false;
        // changed is true if the change is forced, the revision is outdated, or vanilla offers
        // were present. For example, an untagged named villager has revision 0, which is below 2,
        // so it reports a change.
        boolean changed = replaceOffers
                || villager.getPersistentData().getInt(REVISION) < CURRENT
                || !villager.getOffers().isEmpty();
        villager.getOffers().clear();
        // Rewriting the kind turns a villager recognised by name into a tagged one, so it no
        // longer depends on those attributes.
        villager.getPersistentData().putString(KIND, kind);
        villager.getPersistentData().putInt(REVISION, CURRENT);
        return changed;
    }
}
