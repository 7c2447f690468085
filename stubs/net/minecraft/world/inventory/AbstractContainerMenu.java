// Stand-in for Minecraft's AbstractContainerMenu: slots, data, carried, clicks.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create();
    /**
     * Values here are only stored, while Minecraft wraps each index as a data slot and sends
     * changes to listeners; this stub never sends them.
     */
    private final List<ContainerData> data = new ArrayList<>();
    private final MenuType<?> menuType;
    public final int containerId;
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) { this.menuType = menuType; this.containerId = containerId; }
    public MenuType<?> getType() { return menuType; }
    public abstract ItemStack quickMoveStack(Player player, int index);
    public abstract boolean stillValid(Player player);
    public void removed(Player player) {
        if (!carried.isEmpty()) { if (!player.getInventory().add(carried)) player.drop(carried, false); carried = ItemStack.EMPTY; }
    }

    /**
     * Unlike Minecraft, this sets no index on the slot, because this stub's Slot has no index
     * field.
     */
    protected Slot addSlot(Slot slot) { slots.add(slot); return slot; }
    protected void addDataSlots(ContainerData values) { data.add(values); }
    public int getDataCount() { return data.stream().mapToInt(ContainerData::getCount).sum(); }
    public int getData(int id) { for (ContainerData d : data) { if (id < d.getCount()) return d.get(id); id -= d.getCount(); } return 0; }
    public void setData(int id, int value) { for (ContainerData d : data) { if (id < d.getCount()) { d.set(id, value); return; } id -= d.getCount(); } }
    protected static void checkContainerSize(Container c, int size) { if (c.getContainerSize() < size) throw new IllegalArgumentException("Container size " + c.getContainerSize() + " is smaller than expected " + size); }
    protected static void checkContainerDataCount(ContainerData d, int count) { if (d.getCount() < count) throw new IllegalArgumentException("Container data count " + d.getCount() + " is smaller than expected " + count); }
    public ItemStack getCarried() { return carried; }
    public void setCarried(ItemStack stack) { carried = stack; }

    /**
     * Only PICKUP and QUICK_MOVE are handled, and every other click type does nothing; Minecraft
     * also handles swaps, throws, cloning, drag crafting and bundle clicks.
     */
    public void clicked(int slotId, int button, ClickType type, Player player) {
        if (type == ClickType.QUICK_MOVE) {
            if (slotId < 0 || !slots.get(slotId).mayPickup(player)) return;
            for (ItemStack moved = quickMoveStack(player, slotId); !moved.isEmpty() && ItemStack.isSameItem(slots.get(slotId).getItem(), moved); moved = quickMoveStack(player, slotId)) {}
            return;
        }
        if (type != ClickType.PICKUP) return;
        if (slotId == -999) { if (!carried.isEmpty()) player.drop(button == 0 ? carried : carried.split(1), true); if (button == 0) carried = ItemStack.EMPTY; return; }
        if (slotId < 0) return;
        Slot slot = slots.get(slotId);
        ItemStack held = slot.getItem();
        if (held.isEmpty()) {
            if (!carried.isEmpty()) carried = slot.safeInsert(carried, button == 0 ? carried.getCount() : 1);
        } else if (slot.mayPickup(player)) {
            if (carried.isEmpty()) carried = slot.safeTake(button == 0 ? held.getCount() : (held.getCount() + 1) / 2, player);
            else if (ItemStack.isSameItemSameComponents(held, carried)) carried = slot.safeInsert(carried, button == 0 ? carried.getCount() : 1);
            else if (slot.mayPlace(carried) && carried.getCount() <= slot.getMaxStackSize(carried)) { ItemStack swap = carried; carried = slot.safeTake(held.getCount(), player); slot.setByPlayer(swap); }
        }
        if (carried.isEmpty()) carried = ItemStack.EMPTY;
    }

    // Merges into matching stacks first, then fills the first empty slot that accepts the stack.
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.isStackable())
            for (int i = reverse ? end - 1 : start; !stack.isEmpty() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
                Slot slot = slots.get(i);
                ItemStack held = slot.getItem();
                if (held.isEmpty() || !ItemStack.isSameItemSameComponents(stack, held)) continue;
                int room = slot.getMaxStackSize(held) - held.getCount();
                if (room <= 0) continue;
                int n = Math.min(room, stack.getCount());
                stack.shrink(n);
                held.grow(n);
                slot.setChanged();
                moved = true;
            }
        if (!stack.isEmpty())
            for (int i = reverse ? end - 1 : start; reverse ? i >= start : i < end; i += reverse ? -1 : 1) {
                Slot slot = slots.get(i);
                if (slot.getItem().isEmpty() && slot.mayPlace(stack)) {
                    slot.setByPlayer(stack.split(Math.min(stack.getCount(), slot.getMaxStackSize(stack))));
                    slot.setChanged();
                    return true;
                }
            }
        return moved;
    }
}
