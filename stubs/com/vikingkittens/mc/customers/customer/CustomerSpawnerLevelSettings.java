// Stand-in for the Customers mod's per-level spawner settings: limits and the orders' inventory.
package com.vikingkittens.mc.customers.customer;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;

public class CustomerSpawnerLevelSettings {
    private final SimpleContainer inventory = new SimpleContainer(9);
    private int maxCustomers = 1;
    private float petPercentage;
    private boolean autoCost;
    public Container getInventory() { return inventory; }
    public int getMaxCustomers() { return maxCustomers; }
    public void setMaxCustomers(int max) { maxCustomers = max; }
    public float getPetPercentage() { return petPercentage; }
    public void setPetPercentage(float percentage) { petPercentage = percentage; }
    public boolean isAutoCost() { return autoCost; }
    public void setAutoCost(boolean autoCost) { this.autoCost = autoCost; }
}
