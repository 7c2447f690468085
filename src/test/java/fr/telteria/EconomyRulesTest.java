/*
 * Economy tests. They check the wallet cap and how coin items and pending coins settle, market
 * refusals that change nothing, and item costs taken across matching stacks. They also check the
 * panel's rejection of stale, invalid or distant submissions and byte round trips of the payload
 * codecs under their 32-character text cap. The asserts show that WHEAT takes 16 wheat for 2
 * coins.
 */
package fr.telteria;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

class EconomyRulesTest extends HostTest {
    static final Market.Offer WHEAT = Market.offers().getFirst();

    @Test
    void walletStopsAtTheCapAndKeepsTheRest() {
        // Credits of 0 and debits beyond the balance are refused; at MAX - 5, a credit of 6 is
        // refused whole.
        assertFalse(Wallet.credit(p, 0));
        assertFalse(Wallet.debit(p, 1));
        profile(p).putInt("Wallet", Wallet.MAX - 5);
        assertFalse(Wallet.credit(p, 6));
        host.give(p, "telteria:pookie_coin", 10);
        // Settling 10 coin items at MAX - 5 moves 5 into the wallet and leaves 5 as items.
        // Settling 10 pending coins at MAX - 3 moves 3 and keeps 7 pending.
        Wallet.settle(p);
        assertEquals(Wallet.MAX, Wallet.balance(p));
        assertEquals(5, count(p, "telteria:pookie_coin"));
        p.getInventory().clearContent();
        profile(p).putInt("Wallet", Wallet.MAX - 3);
        profile(p).putInt("PendingCoins", 10);
        Wallet.settle(p);
        assertEquals(Wallet.MAX, Wallet.balance(p));
        assertEquals(7, profile(p).getInt("PendingCoins"));
    }

    @Test
    void marketRefusesWithItsReasonAndTakesNothing() {
        var seeds = new Market.Offer(new ItemStack(Telteria.COIN.get(), 1), new ItemStack(Telteria.OAT_SEEDS.get(), 4), "");
        // The 1-coin seeds are refused with no coins, and the trophy is gated at level 3. A full
        // 36-slot inventory refuses the exchange even with coins, and the 100 coins stay
        // untouched.
        assertEquals("Tu n’as pas assez de pièces ou d’ingrédients.", Market.exchange(p, seeds));
        Wallet.credit(p, 100);
        var trophy = Market.offers().stream().filter(o -> o.result().is(CafeCollection.ITEMS.get("artisan_trophy").get())).findFirst().orElseThrow();
        assertEquals("Cette décoration se débloque au niveau 3.", Market.exchange(p, trophy));
        for (int i = 0; i < 36; i++) p.getInventory().setItem(i, new ItemStack(Items.STONE, 64));
        assertEquals("Libère une case dans ton inventaire.", Market.exchange(p, seeds));
        assertEquals(100, Wallet.balance(p));
        p.getInventory().clearContent();
        host.give(p, "minecraft:wheat", 16);
        profile(p).putInt("Wallet", Wallet.MAX - 1);
        // At MAX - 1 the 2 coins would overflow the wallet, so the exchange is refused and all 16
        // wheat stay.
        assertEquals("Ton portefeuille a atteint sa limite.", Market.exchange(p, WHEAT));
        assertEquals(16, count(p, "minecraft:wheat"));
        p.setGameMode(GameType.SPECTATOR);
        assertEquals("Consultation uniquement.", Market.exchange(p, WHEAT));
    }

    @Test
    void itemCostIsTakenAcrossStacksWithTheSameComponents() {
        var named = new ItemStack(Items.WHEAT, 10);
        named.set(DataComponents.CUSTOM_NAME, Component.literal("Blé d’or"));
        p.getInventory().setItem(0, new ItemStack(Items.WHEAT, 10));
        p.getInventory().setItem(1, named);
        p.getInventory().setItem(2, new ItemStack(Items.WHEAT, 10));
        // The 16 wheat come from plain stacks only: slot 0 gives 10, the named stack is skipped
        // and slot 2 gives 6, leaving 4.
        assertTrue(Market.transact(p, WHEAT));
        assertTrue(p.getInventory().getItem(0).isEmpty());
        assertEquals(10, p.getInventory().getItem(1).getCount());
        assertEquals(4, p.getInventory().getItem(2).getCount());
        assertEquals(2, Wallet.balance(p));
    }

    @Test
    void panelDropsStaleMenusBadActionsAndLongText() {
        BlockPos pos = place(p, "telteria:cafe_sign", 2, 0);
        var sign = (CafeSignEntity) host.level.getBlockEntity(pos);
        use(p, pos);
        PanelMenu first = (PanelMenu) p.containerMenu;
        // Text of 33 characters and actions -1 and 1001 are ignored without closing the menu.
        first.submit(p, 0, "x".repeat(33));
        first.submit(p, -1, "A");
        first.submit(p, 1001, "A");
        assertSame(first, p.containerMenu);
        assertEquals(CafeSignEntity.DEFAULT_TEXT, sign.text());
        first.submit(p, 0, "y".repeat(32));
        assertEquals("y".repeat(32), sign.text());
        // None of these change the sign from the 32 y's: packets and submits aimed at the first
        // menu or a shop menu, a submit from x 20 and a spectator's click. Action 1000 is unknown.
        PacketDistributor.sendToServer(new PanelPayload(first.containerId, 0, "stale"));
        PacketDistributor.sendToServer(new ShopPayload(p.containerMenu.containerId, ShopMenu.SAVE, "stale"));
        first.submit(p, 0, "stale");
        assertEquals("Action inconnue.", click(p, 1000, ""));
        p.teleportTo(20, -60, 0);
        ((PanelMenu) p.containerMenu).submit(p, 0, "far");
        p.teleportTo(0.5, -60, 0.5);
        p.setGameMode(GameType.SPECTATOR);
        assertEquals("Consultation uniquement.", click(p, 0, "ghost"));
        assertEquals("y".repeat(32), sign.text());
        p.setGameMode(GameType.SURVIVAL);
        PacketDistributor.sendToServer(new PanelPayload(p.containerMenu.containerId, 0, "Le Nid"));
        assertEquals("Le Nid", sign.text());
    }

    static <T> void roundTrip(StreamCodec<RegistryFriendlyByteBuf, T> codec, T value) {
        // Encodes into a fresh buffer, decodes a copy of its bytes and requires an equal value
        // with nothing left unread.
        var out = new RegistryFriendlyByteBuf();
        codec.encode(out, value);
        var in = new RegistryFriendlyByteBuf(out.array());
        assertEquals(value, codec.decode(in));
        assertEquals(0, in.readableBytes());
    }

    @Test
    void payloadsRoundTripThroughBytesWithinTheirCap() {
        // Sixteen 'é♥' pairs make 32 characters, more than 32 bytes in UTF-8, and still
        // round-trip.
        roundTrip(PanelPayload.CODEC, new PanelPayload(7, 1000, "é♥".repeat(16)));
        roundTrip(ShopPayload.CODEC, new ShopPayload(100, ShopMenu.REFRESH, "Chez « Alice »"));
        roundTrip(CafeStatsPayload.CODEC, new CafeStatsPayload(Wallet.MAX, 1_000_000, 0));
        String long33 = "x".repeat(33);
        // 33 characters fail on encode, and a forged buffer with the same field layout also fails
        // on decode, for both payloads.
        assertThrows(IllegalStateException.class, () -> PanelPayload.CODEC.encode(new RegistryFriendlyByteBuf(), new PanelPayload(1, 0, long33)));
        assertThrows(IllegalStateException.class, () -> ShopPayload.CODEC.encode(new RegistryFriendlyByteBuf(), new ShopPayload(1, 0, long33)));
        var forged = new RegistryFriendlyByteBuf();
        forged.writeVarInt(1).writeVarInt(0).writeUtf(long33);
        assertThrows(IllegalStateException.class, () -> PanelPayload.CODEC.decode(new RegistryFriendlyByteBuf(forged.array())));
        assertThrows(IllegalStateException.class, () -> ShopPayload.CODEC.decode(new RegistryFriendlyByteBuf(forged.array())));
    }
}
