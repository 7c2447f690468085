// Stand-in for the Customers mod's spawner level settings: an order inventory.
package com.vikingkittens.mc.customers.customer;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;

public class CustomerSpawnerLevelSettings {
    private final SimpleContainer inventory = new SimpleContainer(9);
    public Container getInventory() { return inventory; }
    public void setMaxCustomers(int max) {}
    public void setPetPercentage(float percentage) {}
    public void setAutoCost(boolean autoCost) {}
}
