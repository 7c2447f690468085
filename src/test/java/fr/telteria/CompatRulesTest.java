/*
 * Tests for the layer over the customer entities and Dog. They check how spawned merchants get
 * their kind and offer repairs, and who may claim, rename, open and close a customer entrance.
 * They also check how a claimed entrance resists breaking and blasts, when a coin order can be
 * served, the cap on fresh customers and the refuge's dog meetings. The helpers place an entrance
 * or refuge and return its block entity.
 */
package fr.telteria;

import static fr.telteria.ShopMenu.*;
import static org.junit.jupiter.api.Assertions.*;

import com.vikingkittens.mc.customers.customer.CustomerSpawner;
import com.vikingkittens.mc.customers.customer.CustomerSpawnerBlockEntity;
import com.vikingkittens.mc.customers.customer.CustomerState;
import com.vikingkittens.mc.customers.customer.CustomerVillagerEntity;

import doggytalents.common.entity.Dog;

import fr.telteria.compat.CustomerWallet;
import fr.telteria.compat.Dogs;
import fr.telteria.compat.PlayerShops;

import java.util.ArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class CompatRulesTest extends HostTest {
    /**
     * Refusal messages shared by the shop and serving asserts.
     */
    static final String NOT_OWNER = "Seul le propriétaire peut gérer cette boutique.", GONE = "Cette commande n’est plus disponible.",
            SERVED = "Cette commande a déjà été servie.";
    final BlockPos at = new BlockPos(3, -60, 0);

    @Test
    void merchantKindComesFromItsTagOrItsLook() {
        host.command(p, "/pookie epicerie");
        Villager v = host.level.getEntitiesOfClass(Villager.class, p.getBoundingBox()).getFirst();
        // The bakery tag does not decide the kind. This villager reads as grocery, then as no kind
        // at level 4, and as decoration at level 5 with the decoration name.
        v.getPersistentData().putString("TelteriaMerchant", "bakery");
        assertEquals("grocery", SpawnMerchants.kind(v));
        v.setVillagerData(v.getVillagerData().setLevel(4));
        assertEquals("", SpawnMerchants.kind(v));
        v.setVillagerData(v.getVillagerData().setLevel(5));
        v.setCustomName(Component.literal("La petite déco des Pookies"));
        assertEquals("decoration", SpawnMerchants.kind(v));
        assertThrows(IllegalArgumentException.class, () -> SpawnMerchants.configure(v, "bakery"));
        v.getOffers().add(new MerchantOffer(new ItemCost(Items.WHEAT, 1), new ItemStack(Items.BREAD), 1, 0, 0));
        // repair(v, true) leaves the offers alone while a player trades; with no trader, repair(v,
        // false) clears them and writes the decoration tag.
        v.setTradingPlayer(p);
        assertFalse(SpawnMerchants.repair(v, true));
        assertEquals(1, v.getOffers().size());
        v.setTradingPlayer(null);
        assertTrue(SpawnMerchants.repair(v, false));
        assertTrue(v.getOffers().isEmpty());
        assertEquals("decoration", v.getPersistentData().getString("TelteriaMerchant"));
    }

    CustomerSpawnerBlockEntity entrance(BlockPos pos) {
        set(pos, CustomerSpawner.CUSTOMER_SPAWNER_BLOCK.get());
        return (CustomerSpawnerBlockEntity) host.level.getBlockEntity(pos);
    }

    @Test
    void shopActionsFollowOwnershipReadinessAndReach() {
        var s = entrance(at);
        // The 3 meals placed in the level-2 inventory are handed to the claimer, and the name is
        // trimmed on claim.
        s.getLevelSettings(2).getInventory().setItem(0, new ItemStack(meal("rosalie"), 3));
        var bob = host.join("Bob", 0);
        var carol = host.join("Carol", 0);
        assertEquals(NOT_OWNER, PlayerShops.apply(s, bob, SAVE, "Chez Bob"));
        assertEquals("Ta boutique est créée. Prépare ton comptoir !", PlayerShops.apply(s, bob, CLAIM, " Chez Bob "));
        assertEquals(3, count(bob, "telteria:rosalie_oats"));
        assertEquals("Cet accueil a déjà un propriétaire.", PlayerShops.apply(s, carol, CLAIM, "Chez Carol"));
        assertEquals(NOT_OWNER, PlayerShops.apply(s, carol, SAVE, "Chez Carol"));
        assertEquals("Action inconnue.", PlayerShops.apply(s, bob, 5, "Chez Bob"));
        // Opening needs a carpet on the entrance and the same carpet on a nearby counter. A
        // redstone block beside the entrance still lets the shop open but pauses arrivals.
        assertEquals("Pose un tapis sur l’accueil.", PlayerShops.apply(s, bob, OPEN, "Chez Bob"));
        set(at.above(), Blocks.PINK_CARPET);
        assertEquals("Ajoute le même tapis sur un comptoir proche.", PlayerShops.apply(s, bob, OPEN, "Chez Bob"));
        set(at.offset(3, 0, 0), Blocks.PINK_CARPET);
        set(at.offset(0, 0, 1), Blocks.REDSTONE_BLOCK);
        assertEquals("Ouverte, mais la redstone suspend les arrivées.", PlayerShops.apply(s, bob, OPEN, "Chez Bob"));
        assertTrue(PlayerShops.isOpen(s));
        // Closing keeps the saved name and leaves the level-0 inventory empty. p may rename a shop
        // it did not claim, and REFRESH returns an empty message.
        assertEquals("Arrivées fermées. Tu peux finir le service.", PlayerShops.apply(s, bob, CLOSE, "ignoré"));
        assertFalse(PlayerShops.isOpen(s));
        assertEquals("Chez Bob", PlayerShops.shopName(s));
        assertTrue(s.getLevelSettings(0).getInventory().isEmpty());
        assertEquals("Le nom de ta boutique est enregistré.", PlayerShops.apply(s, p, SAVE, "Le Nid"));
        assertEquals("", PlayerShops.apply(s, carol, REFRESH, ""));
        carol.setGameMode(GameType.SPECTATOR);
        // Spectators may only view, and a player moved to x 20, 17 blocks from the entrance, is
        // told to come closer.
        assertEquals("Consultation uniquement.", PlayerShops.apply(s, carol, CLAIM, "Fantôme"));
        bob.teleportTo(20, -60, 0);
        assertEquals("Rapproche-toi de l’accueil.", PlayerShops.apply(s, bob, SAVE, "Loin"));
    }

    @Test
    void claimedEntranceResistsOthersAndBlasts() {
        // The entrance placed by p belongs to p, while the one set directly stays free.
        BlockPos claimed = place(p, "customers:customer_spawner", 3, 0), free = entrance(at.offset(-6, 0, 0)).getBlockPos();
        var bob = host.join("Bob", 0);
        host.lookAt(bob, claimed);
        assertEquals(1, host.command(bob, "/pookie boutique"));
        var menu = (ShopMenu) bob.containerMenu;
        assertFalse(menu.view.editable());
        // The other player gets a read-only view, and its SAVE comes back as the not-owner
        // feedback. Breaking is refused with an action-bar notice, and of the two explosions only
        // the free entrance is destroyed.
        menu.submit(bob, SAVE, "Chez Bob");
        assertEquals(NOT_OWNER, ((ShopMenu) bob.containerMenu).view.feedback());
        assertFalse(host.breakBlock(bob, claimed));
        assertEquals("[action bar] Cet accueil appartient à Alice.", bob.received.getLast());
        host.explode(claimed, 1);
        host.explode(free, 1);
        assertInstanceOf(CustomerSpawnerBlockEntity.class, host.level.getBlockEntity(claimed));
        assertTrue(host.level.getBlockState(free).isAir());
    }

    @Test
    void serveRefusesWhatCannotBeServed() {
        var bread = new MerchantOffer(new ItemCost(meal("rosalie"), 1), new ItemStack(Items.BREAD), 1, 0, 0);
        // The order takes one rosalie meal for 10 coins, and a plain bread trade sits at index 1.
        // Index -1 reports the order gone, and index 1 answers as already served.
        var c = customer(null, order("rosalie", 10), bread);
        assertEquals(GONE, CustomerWallet.serve(p, c, -1));
        assertEquals(SERVED, CustomerWallet.serve(p, c, 1));
        assertEquals("Tu n’as pas assez de pièces ou d’ingrédients.", CustomerWallet.serve(p, c, 0));
        host.give(p, "telteria:rosalie_oats", 2);
        // The refusals come in order: missing meals, another trader, then a leaving customer. Only
        // a buying customer pays, and after that the same order counts as served.
        c.setTradingPlayer(host.join("Bob", 0));
        assertEquals(SERVED, CustomerWallet.serve(p, c, 0));
        c.setTradingPlayer(null);
        c.setState(CustomerState.LEAVING);
        assertEquals(GONE, CustomerWallet.serve(p, c, 0));
        c.setState(CustomerState.BUYING);
        assertEquals("Merci ! +10 Pookie Coins dans ton portefeuille.", CustomerWallet.serve(p, c, 0));
        assertEquals(SERVED, CustomerWallet.serve(p, c, 0));
        assertEquals(1, count(p, "telteria:rosalie_oats"));
        // A customer with no order paid in coins keeps its usual interaction.
        assertEquals(InteractionResult.PASS, host.useOnEntity(p, customer(null, bread)));
        assertSame(p.inventoryMenu, p.containerMenu);
    }

    @Test
    void freshCustomersStopAtTheCap() {
        var customers = new ArrayList<CustomerVillagerEntity>();
        // Of 15 fresh customers the fourteenth is added and the fifteenth is not, so the cap is
        // 14; discarding one frees a place for the next.
        for (int i = 0; i < 15; i++) customers.add(customer(null));
        assertNotNull(host.level.getEntity(customers.get(13).getUUID()));
        assertNull(host.level.getEntity(customers.get(14).getUUID()));
        customers.getFirst().discard();
        var next = customer(null);
        assertSame(next, host.level.getEntity(next.getUUID()));
    }

    RefugeEntity refuge() {
        set(at, Telteria.REFUGE.get());
        return (RefugeEntity) host.level.getBlockEntity(at);
    }

    @Test
    void meetingNeedsAFreeFloorAndNoWaitingCandidate() {
        var refuge = refuge();
        // Stone two blocks out on every horizontal side leaves no spot, so no candidate is set;
        // clearing the west spot makes the dog appear exactly there.
        for (Direction side : Direction.Plane.HORIZONTAL) set(at.relative(side, 2), Blocks.STONE);
        assertEquals("Prévois deux blocs libres sur un sol plat près du refuge.", Dogs.meet(p, refuge, 0));
        assertNull(refuge.candidate);
        host.level.removeBlock(at.relative(Direction.WEST, 2), false);
        Dogs.meet(p, refuge, 0);
        var dog = (Dog) host.level.getEntity(refuge.candidate);
        assertEquals(at.relative(Direction.WEST, 2), dog.blockPosition());
        // A waiting candidate blocks any new meeting until action 0 is applied to it; the next
        // meeting then names a Labrador.
        assertEquals("Un compagnon attend déjà près du refuge. Rencontre-le d’abord.", Dogs.meet(p, refuge, 1));
        Dogs.act(p, dog, 0, "");
        assertTrue(Dogs.meet(p, refuge, 1).startsWith("Un Labrador"));
        dog = (Dog) host.level.getEntity(refuge.candidate);
        Dogs.act(p, dog, 0, "");
        // After action 0 on the second candidate, action 20 in the refuge menu must leave it
        // alive.
        Dogs.openRefuge(p, refuge);
        click(p, 20, "");
        assertTrue(dog.isAlive());
    }
}
