// Stand-in for Minecraft's Villager: villager data on top of the merchant.
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Villager extends AbstractVillager {
    private VillagerData data = new VillagerData(VillagerProfession.NONE, 1);
    public Villager(EntityType<? extends Villager> type, Level level) { super(type, level); }
    public VillagerData getVillagerData() { return data; }
    public void setVillagerData(VillagerData data) {
        // A new profession drops the offers of the old one, as Minecraft does.
        if (data.getProfession() != this.data.getProfession()) offers = new net.minecraft.world.item.trading.MerchantOffers();
        this.data = data;
    }
}
