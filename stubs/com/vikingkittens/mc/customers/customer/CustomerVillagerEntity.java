// Stand-in for the Customers mod's customer: a villager, its spawner and state.
package com.vikingkittens.mc.customers.customer;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.Level;

public class CustomerVillagerEntity extends Villager {
    private CustomerSpawnerBlockEntity spawner;
    private CustomerState state = CustomerState.ARRIVING;

    public CustomerVillagerEntity(EntityType<? extends CustomerVillagerEntity> type, Level level) { super(type, level); }
    public CustomerSpawnerBlockEntity getSpawner() { return spawner; }
    public void setSpawner(CustomerSpawnerBlockEntity spawner) { this.spawner = spawner; }
    public CustomerState getState() { return state; }
    public void setState(CustomerState state) { this.state = state; }
}
