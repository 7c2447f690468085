/*
 * Block entity for the _counter pieces: a 27-slot container that DecorBlock opens as a StorageMenu
 * on use, named after its block, and written to and read from the chunk's tag through
 * ContainerHelper.
 */
package fr.telteria;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** 27 slots behind a counter, opened as StorageMenu. */
public final class CounterEntity extends BaseContainerBlockEntity {
    /**
     * Always 27 long, matching getContainerSize; setItems and loadAdditional replace the list.
     */
    private NonNullList<ItemStack> items = NonNullList.withSize(27, ItemStack.EMPTY);

    public CounterEntity(BlockPos pos, BlockState state) { super(Telteria.COUNTER_ENTITY.get(), pos, state); }

    /**
     * Each counter shows its own block's name, so the three colours stay distinct.
     */
    @Override protected Component getDefaultName() { return getBlockState().getBlock().getName(); }
    @Override protected AbstractContainerMenu createMenu(int id, Inventory inventory) { return new StorageMenu(id, inventory, this); }
    @Override public int getContainerSize() { return 27; }
    @Override protected NonNullList<ItemStack> getItems() { return items; }
    @Override protected void setItems(NonNullList<ItemStack> values) { items = values; }

    @Override protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A fresh empty list first, since loadAllItems only fills the slots the tag lists; stacks
        // from before the load would otherwise remain in the others.
        items = NonNullList.withSize(27, ItemStack.EMPTY);
        ContainerHelper.loadAllItems(tag, items, registries);
    }

    @Override protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // Writes the stacks together with their slot indices, which loadAdditional reads back into
        // place.
        ContainerHelper.saveAllItems(tag, items, registries);
    }
}
