// Stand-in for Minecraft's AbstractVillager: offers and the trading player.
package net.minecraft.world.entity.npc;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.TradeWithVillagerEvent;

public abstract class AbstractVillager extends AgeableMob {
    protected MerchantOffers offers = new MerchantOffers();
    private Player tradingPlayer;
    protected AbstractVillager(EntityType<? extends AbstractVillager> type, Level level) { super(type, level); }
    public MerchantOffers getOffers() { return offers; }
    public void setOffers(MerchantOffers offers) { this.offers = offers; }
    public Player getTradingPlayer() { return tradingPlayer; }
    public void setTradingPlayer(Player player) { tradingPlayer = player; }
    public void notifyTrade(MerchantOffer offer) {
        // Minecraft also rewards trade experience and fires the trade criterion here, while this
        // stub only counts the use and posts the event.
        offer.increaseUses();
        NeoForge.EVENT_BUS.post(new TradeWithVillagerEvent(tradingPlayer, offer, this));
    }
    public SoundEvent getNotifyTradeSound() { return new SoundEvent(ResourceLocation.withDefaultNamespace("entity.villager.yes")); }
}
