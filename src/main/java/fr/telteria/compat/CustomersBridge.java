/*
 * Connects the Customers mod to this mod's wallet, progress and shops. initialize registers the
 * wallet panel, a join listener that caps fresh customers and gives them the casual profession
 * without losing their offers, a trade listener that records progress and shop sales, and the
 * player shops. setupShowroom places the spawner at origin offset (3, 1, 8), and setupPublicCafe
 * and claimShowroom look it up at that same offset, so the three must change together.
 */
package fr.telteria.compat;

import com.vikingkittens.mc.customers.customer.Customer;
import com.vikingkittens.mc.customers.customer.CustomerSpawner;
import com.vikingkittens.mc.customers.customer.CustomerSpawnerBlockEntity;
import com.vikingkittens.mc.customers.customer.CustomerSpawnerLevelSettings;
import com.vikingkittens.mc.customers.customer.CustomerSpawnerMode;
import com.vikingkittens.mc.customers.customer.CustomerVillagerEntity;

import fr.telteria.OatRecipes;
import fr.telteria.Telteria;
import fr.telteria.ProgressData;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.player.TradeWithVillagerEvent;

/** Lifecycle wiring for the Customers mod. */
public final class CustomersBridge {
    /** Upper bound on live customer villagers across all levels. */
    public static final int MAX_LOADED_CUSTOMERS = 14;

    private CustomersBridge() {}

    public static void initialize() {
        CustomerWallet.initialize();
        NeoForge.EVENT_BUS.addListener(CustomersBridge::relaxCustomer);
        NeoForge.EVENT_BUS.addListener(CustomersBridge::trade);
        PlayerShops.initialize();
    }

    /** Records progress and shop sales for customer orders paid in Pookie Coins. */
    private static void trade(TradeWithVillagerEvent event) {
        // Nothing is recorded unless a server player's order to a customer pays coins for an oat
        // recipe's result item.
        if (!(event.getEntity() instanceof ServerPlayer player)
                || !(event.getAbstractVillager() instanceof CustomerVillagerEntity customer)) {
            return;
        }
        var offer = event.getMerchantOffer();
        var recipe = OatRecipes.all().stream()
                .filter(candidate -> offer.getCostA().is(candidate.result().getItem()))
                .findFirst();
        if (recipe.isEmpty() || !offer.getResult().is(Telteria.COIN.get())) return;
        // An order paying 4 coins adds 1 to Sales and 4 to Earned.
        ProgressData.record(player, "Sales", 1, 5, "");
        ProgressData.record(player, "Earned", offer.getResult().getCount(), 0, "");
        var spawner = customer.getSpawner();
        if (spawner != null && PlayerShops.claimed(spawner)) {
            var shopData = PlayerShops.data(spawner);
            // The shop count is capped: at 1,000,000 it stays 1,000,000. setChanged then marks the
            // spawner dirty so the count is saved.
            shopData.putInt("Sales", Math.min(1_000_000, shopData.getInt("Sales") + 1));
            spawner.setChanged();
        }
    }

    /**
     * Cancels new customer spawns once the cap is reached and gives every
     * customer the casual profession while keeping its offers.
     */
    private static void relaxCustomer(EntityJoinLevelEvent event) {
        // Entities loaded from disk skip the cap, so only fresh spawns can be cancelled.
        if (event.getLevel().isClientSide || !(event.getEntity() instanceof CustomerVillagerEntity customer)) return;
        if (!event.loadedFromDisk() && event.getLevel() instanceof ServerLevel level) {
            // Counts alive customers across every server level and cancels the join as soon as the
            // count reaches MAX_LOADED_CUSTOMERS. With 14 found, the fourteenth match cancels it
            // and the profession step never runs.
            int customers = 0;
            for (ServerLevel serverLevel : level.getServer().getAllLevels()) {
                for (var entity : serverLevel.getAllEntities()) {
                    if (entity instanceof CustomerVillagerEntity && entity.isAlive() && ++customers >= MAX_LOADED_CUSTOMERS) {
                        event.setCanceled(true);
                        return;
                    }
                }
            }
        }

        // Offers are read before the profession change and written back after it, because changing
        // a villager's profession can drop its offers.
        var offers = customer.getOffers();
        customer.setVillagerData(customer.getVillagerData()
                .setProfession(Customer.CUSTOMER_CASUAL_PROFESSION.get()));
        customer.setOffers(offers);
    }

    /** Builds the showroom and registers its spawner with the shop catalogue. */
    public static void setupPublicCafe(ServerLevel level, BlockPos origin) {
        setupShowroom(level, origin);
        if (level.getBlockEntity(origin.offset(3, 1, 8)) instanceof CustomerSpawnerBlockEntity spawner) {
            PlayerShops.catalogue(spawner, false);
        }
    }

    /**
     * If the inventory cannot take the item, it is dropped at the player.
     */
    public static void giveSpawner(ServerPlayer player) {
        var stack = new ItemStack(CustomerSpawner.CUSTOMER_SPAWNER_ITEM.get());
        if (!player.addItem(stack)) {
            player.drop(stack, false);
        }
    }

    /** Initial showcase anchor for the customer shop. */
    public static void setupShowroom(ServerLevel level, BlockPos origin) {
        // Places a pink carpet on the spawner and a second one at (12, 2, 11). Settings are
        // applied only if the block entity is there.
        BlockPos target = origin.offset(3, 1, 8);
        level.setBlock(target, CustomerSpawner.CUSTOMER_SPAWNER_BLOCK.get().defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(target.above(), Blocks.PINK_CARPET.defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(origin.offset(12, 2, 11), Blocks.PINK_CARPET.defaultBlockState(), Block.UPDATE_ALL);
        if (level.getBlockEntity(target) instanceof CustomerSpawnerBlockEntity spawner) {
            configure(spawner);
        }
    }

    /**
     * Does nothing when no spawner stands at the showroom offset.
     */
    public static void claimShowroom(ServerPlayer player, BlockPos origin) {
        if (player.level().getBlockEntity(origin.offset(3, 1, 8))
                instanceof CustomerSpawnerBlockEntity spawner) {
            PlayerShops.claim(spawner, player.getUUID(), player.getGameProfile().getName(), "Le petit café");
        }
    }

    /** Sets every spawner level to two customers ordering the oat recipes. */
    public static void configure(CustomerSpawnerBlockEntity spawner) {
        // Levels 0 to 7 are rewritten alike: with automatic costs on and no pets, each inventory
        // is cleared and then filled from slot 0 with each oat recipe's result.
        for (int level = 0; level < 8; level++) {
            CustomerSpawnerLevelSettings settings = spawner.getLevelSettings(level);
            settings.setMaxCustomers(2);
            settings.setPetPercentage(0.0F);
            settings.setAutoCost(true);
            Container inventory = settings.getInventory();
            inventory.clearContent();
            int slot = 0;
            for (OatRecipes.Recipe recipe : OatRecipes.all()) {
                inventory.setItem(slot++, recipe.result());
            }
        }
        spawner.setMaxCustomers(2);
        spawner.setSpawnerMode(CustomerSpawnerMode.CONTINUOUS);
        spawner.setChanged();
    }

    /** Opens the shop panel for the spawner the player is looking at. */
    public static int configureLookedAt(ServerPlayer player) {
        // The pick reaches 6 blocks and ignores fluids. The method returns 1 when the shop panel
        // opens, and 0 after the hint otherwise.
        var hit = player.pick(6.0D, 0.0F, false);
        if (hit instanceof BlockHitResult blockHit
                && player.level().getBlockEntity(blockHit.getBlockPos()) instanceof CustomerSpawnerBlockEntity spawner) {
            PlayerShops.show(player, spawner, "");
            return 1;
        }
        player.sendSystemMessage(Component.literal("Regarde le bloc d’accueil Customers à moins de 6 blocs."));
        return 0;
    }
}
