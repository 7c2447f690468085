// Stand-in for the Customers mod's spawner block entity: eight level settings, a limit and a mode.
package com.vikingkittens.mc.customers.customer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class CustomerSpawnerBlockEntity extends BlockEntity {
    private final CustomerSpawnerLevelSettings[] levels = new CustomerSpawnerLevelSettings[8];
    private int maxCustomers = 1;
    private CustomerSpawnerMode mode = CustomerSpawnerMode.MANUAL;

    public CustomerSpawnerBlockEntity(BlockPos pos, BlockState state) {
        super(CustomerSpawner.CUSTOMER_SPAWNER_BLOCK_ENTITY.get(), pos, state);
        for (int i = 0; i < levels.length; i++) levels[i] = new CustomerSpawnerLevelSettings();
    }
    public CustomerSpawnerLevelSettings getLevelSettings(int level) { return levels[level]; }
    public int getMaxCustomers() { return maxCustomers; }
    public void setMaxCustomers(int max) { maxCustomers = max; }
    public CustomerSpawnerMode getSpawnerMode() { return mode; }
    public void setSpawnerMode(CustomerSpawnerMode mode) { this.mode = mode; }
}
