// Stand-in for the Customers mod's spawner block entity: eight level settings.
package com.vikingkittens.mc.customers.customer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class CustomerSpawnerBlockEntity extends BlockEntity {
    private final CustomerSpawnerLevelSettings[] levels = new CustomerSpawnerLevelSettings[8];

    public CustomerSpawnerBlockEntity(BlockPos pos, BlockState state) {
        super(CustomerSpawner.CUSTOMER_SPAWNER_BLOCK_ENTITY.get(), pos, state);
        for (int i = 0; i < levels.length; i++) levels[i] = new CustomerSpawnerLevelSettings();
    }
    public CustomerSpawnerLevelSettings getLevelSettings(int level) { return levels[level]; }
    public void setMaxCustomers(int max) {}
    public void setSpawnerMode(CustomerSpawnerMode mode) {}
}
