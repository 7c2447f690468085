/*
 * Runs a six-slot preparation station in which slots 0–4 hold ingredients and slot 5 holds the
 * output. Each tick, the static tick method matches the inputs against OatRecipes and counts
 * progress while the same recipe matches and the output has room. When progress reaches
 * REST_TICKS, it takes one item from every input slot, adds the result to slot 5 and credits the
 * stored cook through ProgressData. Replacing an input with a different item or emptying an input
 * slot resets progress. The data object shares the progress and its total with the menu.
 */
package fr.telteria;

import java.util.Objects;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class PrepStationEntity extends BaseContainerBlockEntity {
    public static final int REST_TICKS = 20 * 60; // une minute
    private NonNullList<ItemStack> items = NonNullList.withSize(6, ItemStack.EMPTY);
    private int progress;
    private String recipeId = "";

    /**
     * Player credited when a batch finishes; while null, ProgressData.prepared returns early and
     * nobody is credited.
     */
    private UUID cook;

    public void setCook(UUID id) { this.cook = id; setChanged(); }

    /**
     * Index 0 is the live progress and any other index returns REST_TICKS, so the menu can show
     * progress out of the total; only index 0 can be written.
     */
    final ContainerData data = new ContainerData() {
        public int get(int index) { return index == 0 ? progress : REST_TICKS; }
        public void set(int index, int value) { if (index == 0) progress = value; }
        public int getCount() { return 2; }
    };

    public PrepStationEntity(BlockPos pos, BlockState state) {
        super(Telteria.STATION_ENTITY.get(), pos, state);
    }

    @Override protected Component getDefaultName() { return Component.translatable("block.telteria.prep_station"); }
    @Override protected AbstractContainerMenu createMenu(int id, Inventory inventory) { return new PrepMenu(id, inventory, this, data); }
    @Override public int getContainerSize() { return 6; }
    @Override protected NonNullList<ItemStack> getItems() { return items; }
    @Override protected void setItems(NonNullList<ItemStack> values) { items = values; }

    @Override
    public void setItem(int slot, ItemStack stack) {
        // Copied before the slot changes, because the old contents are needed for the comparison;
        // an input change resets progress only when the item or its components differ, so raising
        // a stack from 3 to 5 of the same item keeps progress.
        ItemStack before = getItem(slot).copy();
        super.setItem(slot, stack);
        if (slot < 5 && !ItemStack.isSameItemSameComponents(before, stack)) reset();
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack result = super.removeItem(slot, amount);
        // Taking part of an input stack keeps progress; only a slot emptied by the removal resets
        // it.
        if (slot < 5 && getItem(slot).isEmpty()) reset();
        return result;
    }

    private void reset() {
        progress = 0;
        recipeId = "";
        setChanged();
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A fresh list leaves slots missing from the tag empty instead of keeping earlier
        // contents.
        items = NonNullList.withSize(6, ItemStack.EMPTY);
        ContainerHelper.loadAllItems(tag, items, registries);
        // Clamping keeps a saved value outside 0..1200 from skipping or overrunning the count.
        progress = Math.clamp(tag.getInt("RestProgress"), 0, REST_TICKS);
        recipeId = tag.getString("RestRecipe");

        // A tag without Cook clears any earlier cook.
        cook = tag.hasUUID("Cook") ? tag.getUUID("Cook") : null;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        ContainerHelper.saveAllItems(tag, items, registries);
        tag.putInt("RestProgress", progress);
        tag.putString("RestRecipe", recipeId);

        if (cook != null) tag.putUUID("Cook", cook);

    }

    public static void tick(Level level, BlockPos pos, BlockState state, PrepStationEntity station) {
        // With no match, state is reset only when it is not already cleared, so an idle station
        // does not call setChanged every tick.
        OatRecipes.Recipe recipe = OatRecipes.match(station);
        if (recipe == null) {
            if (station.progress != 0 || !station.recipeId.isEmpty()) station.reset();
            return;
        }
        // A different recipe than last tick restarts the count from zero.
        if (!Objects.equals(station.recipeId, recipe.id())) {
            station.progress = 0;
            station.recipeId = recipe.id();
        }
        ItemStack output = station.items.get(5);
        ItemStack result = recipe.result();
        // A blocked output (another item, or a full stack) holds progress where it is without
        // resetting it.
        if (!output.isEmpty() && (!ItemStack.isSameItemSameComponents(output, result) || output.getCount() >= output.getMaxStackSize())) return;
        // Pre-increment: at progress 1199 this tick makes it 1200, which is not below REST_TICKS,
        // so the batch is crafted on the 1200th productive tick.
        if (++station.progress < REST_TICKS) {
            station.setChanged();
            return;
        }
        for (int i = 0; i < 5; i++) {
            ItemStack input = station.items.get(i);
            // The remainder is read before shrinking, since a stack that drops to zero no longer
            // reports its item.
            ItemStack remainder = input.getCraftingRemainingItem();
            input.shrink(1);
            if (!remainder.isEmpty()) {
                // An emptied slot takes the remainder; otherwise it is dropped just above the
                // block.
                if (input.isEmpty()) station.items.set(i, remainder);
                else Containers.dropItemStack(level, pos.getX() + .5, pos.getY() + 1, pos.getZ() + .5, remainder);

            }
        }
        if (output.isEmpty()) station.items.set(5, result);
        else output.grow(1);
        // Progress is credited only on the server side.
        if (level instanceof ServerLevel server) ProgressData.prepared(server, station.cook, recipe.id());

        // Cleared after crafting so the next tick matches the recipe again from zero.
        station.progress = 0;
        station.recipeId = "";
        station.setChanged();
    }
}
