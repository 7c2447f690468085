// Stand-in for Minecraft's Inventory: 36 main, 4 armour, 1 off-hand slots.
package net.minecraft.world.entity.player;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int INVENTORY_SIZE = 36;
    public final NonNullList<ItemStack> items = NonNullList.withSize(INVENTORY_SIZE, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    private final List<NonNullList<ItemStack>> compartments = List.of(items, armor, offhand);
    public final Player player;
    public int selected;

    public Inventory(Player player) { this.player = player; }
    public ItemStack getSelected() { return items.get(selected); }

    private NonNullList<ItemStack> compartment(int[] slot) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot[0] < list.size()) return list;
            slot[0] -= list.size();
        }
        return null;
    }
    @Override public int getContainerSize() { return 41; }
    @Override public boolean isEmpty() { return compartments.stream().flatMap(List::stream).allMatch(ItemStack::isEmpty); }
    @Override public ItemStack getItem(int slot) { int[] s = {slot}; var list = compartment(s); return list == null ? ItemStack.EMPTY : list.get(s[0]); }
    @Override public void setItem(int slot, ItemStack stack) { int[] s = {slot}; var list = compartment(s); if (list != null) list.set(s[0], stack); }
    @Override public ItemStack removeItem(int slot, int amount) { ItemStack s = getItem(slot); return s.isEmpty() ? ItemStack.EMPTY : s.split(amount); }
    @Override public ItemStack removeItemNoUpdate(int slot) { ItemStack s = getItem(slot); setItem(slot, ItemStack.EMPTY); return s; }
    /**
     * Does nothing here, while Minecraft increments the inventory's change counter.
     */
    @Override public void setChanged() {}
    @Override public boolean stillValid(Player p) { return p == player && p.isAlive(); }
    @Override public void clearContent() { compartments.forEach(NonNullList::clear); }

    public boolean contains(ItemStack stack) {
        for (List<ItemStack> list : compartments)
            for (ItemStack held : list) if (!held.isEmpty() && ItemStack.isSameItemSameComponents(held, stack)) return true;
        return false;
    }
    public int getFreeSlot() {
        for (int i = 0; i < items.size(); i++) if (items.get(i).isEmpty()) return i;
        return -1;
    }
    // Fills matching stacks (selected, off hand, then the main slots in order), then free slots.
    // Returns true when the whole stack went in; what is left stays in the stack.
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        int before;
        do {
            before = stack.getCount();
            int slot = slotWithRoom(stack);
            if (slot < 0) slot = getFreeSlot();
            if (slot < 0) break;
            ItemStack target = getItem(slot);
            int max = getMaxStackSize(stack);
            if (target.isEmpty()) setItem(slot, stack.split(Math.min(stack.getCount(), max)));
            else { int moved = Math.min(stack.getCount(), max - target.getCount()); target.grow(moved); stack.shrink(moved); }
        } while (!stack.isEmpty() && stack.getCount() < before);
        if (!stack.isEmpty() && player.hasInfiniteMaterials()) { stack.setCount(0); return true; }
        return stack.isEmpty();
    }
    private boolean hasRoom(ItemStack held, ItemStack stack) {
        return !held.isEmpty() && ItemStack.isSameItemSameComponents(held, stack) && held.isStackable() && held.getCount() < getMaxStackSize(held);
    }
    private int slotWithRoom(ItemStack stack) {
        if (hasRoom(getSelected(), stack)) return selected;
        if (hasRoom(offhand.get(0), stack)) return 40;
        for (int i = 0; i < items.size(); i++) if (hasRoom(items.get(i), stack)) return i;
        return -1;
    }
}
