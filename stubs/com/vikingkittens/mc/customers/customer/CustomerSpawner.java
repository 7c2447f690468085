// Stand-in for the Customers mod's customer spawner and its registrations.
package com.vikingkittens.mc.customers.customer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class CustomerSpawner extends Block implements EntityBlock {
    private static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("customers");
    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("customers");
    private static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "customers");
    private static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(Registries.ENTITY_TYPE, "customers");
    public static final DeferredBlock<Block> CUSTOMER_SPAWNER_BLOCK = BLOCKS.registerBlock("customer_spawner", CustomerSpawner::new, Properties.of());
    public static final DeferredItem<BlockItem> CUSTOMER_SPAWNER_ITEM = ITEMS.registerSimpleBlockItem(CUSTOMER_SPAWNER_BLOCK);
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CustomerSpawnerBlockEntity>> CUSTOMER_SPAWNER_BLOCK_ENTITY = BLOCK_ENTITIES.register("customer_spawner",
            () -> BlockEntityType.Builder.of(CustomerSpawnerBlockEntity::new, CUSTOMER_SPAWNER_BLOCK.get()).build(null));
    public static final DeferredHolder<EntityType<?>, EntityType<CustomerVillagerEntity>> CUSTOMER = ENTITIES.register("customer",
            () -> EntityType.Builder.<CustomerVillagerEntity>of(CustomerVillagerEntity::new, MobCategory.MISC).sized(0.6f, 1.95f).build("customer"));

    public CustomerSpawner(Properties properties) { super(properties); }
    @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new CustomerSpawnerBlockEntity(pos, state); }

    public static void register(IEventBus bus) {
        BLOCKS.register(bus);
        ITEMS.register(bus);
        BLOCK_ENTITIES.register(bus);
        ENTITIES.register(bus);
    }
}
