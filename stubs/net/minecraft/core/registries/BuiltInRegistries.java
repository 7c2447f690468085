// Stand-in for Minecraft's BuiltInRegistries; vanilla entries come on first use.
package net.minecraft.core.registries;

import java.util.List;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BuiltInRegistries {
    private BuiltInRegistries() {}
    public static final Registry<Block> BLOCK = new MappedRegistry<>(Registries.BLOCK, "minecraft:air", () -> Blocks.AIR);
    public static final Registry<Item> ITEM = new MappedRegistry<>(Registries.ITEM, "minecraft:air", () -> Items.AIR);
    /**
     * No default here; Minecraft's entity type registry falls back to the pig.
     */
    public static final Registry<EntityType<?>> ENTITY_TYPE = new MappedRegistry<>(Registries.ENTITY_TYPE, null, () -> EntityType.VILLAGER);
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = new MappedRegistry<>(Registries.BLOCK_ENTITY_TYPE, null, () -> BlockEntityType.SIGN);
    public static final Registry<MenuType<?>> MENU = new MappedRegistry<>(Registries.MENU, null, null);
    public static final List<Registry<?>> REGISTRIES = List.of(BLOCK, ITEM, ENTITY_TYPE, BLOCK_ENTITY_TYPE, MENU);
}
