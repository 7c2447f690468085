/*
 * Backs the preparation station screen. Five input slots take oats, milk, a flavour, a topping and
 * a jar. One output slot cannot be placed into. The player's 27 main slots and 9 hotbar slots
 * follow. Two synced data values give progress and duration. On the server, any click that changes
 * an input records the clicking player as cook when the container is a PrepStationEntity.
 * hasRecipe and outputBlocked read the current contents through OatRecipes.
 */
package fr.telteria;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public final class PrepMenu extends AbstractContainerMenu {
    private final Container container;
    private final ContainerData data;

    public PrepMenu(int id, Inventory inventory) {
        // Client-side constructor: a blank 6-slot container and 2 data values, which the server
        // fills in by syncing.
        this(id, inventory, new SimpleContainer(6), new SimpleContainerData(2));
    }

    public PrepMenu(int id, Inventory inventory, Container container, ContainerData data) {
        super(Telteria.PREP_MENU.get(), id);
        // These checks throw if the container holds fewer than 6 slots or the data holds fewer
        // than 2 values.
        checkContainerSize(container, 6);
        checkContainerDataCount(data, 2);
        this.container = container;
        this.data = data;

        for (int i = 0; i < 5; i++) {
            int index = i;
            // The input slots sit at x = 24, 64, 104, 144 and 184 at y 62. Each one accepts only
            // what accepts() allows for its index.
            addSlot(new Slot(container, i, 24 + i * 40, 62) {
                @Override public boolean mayPlace(ItemStack stack) { return accepts(index, stack); }
            });
        }
        addSlot(new Slot(container, 5, 216, 108) {
            @Override public boolean mayPlace(ItemStack stack) { return false; }
        });

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Inventory indices run from col + row * 9 + 9, so the rows cover 9 to 35. For
                // example, row 2 and column 8 give 35.
                addSlot(new Slot(inventory, col + row * 9 + 9, 47 + col * 18, 145 + row * 18));
            }
        }
        // The hotbar uses inventory indices 0 to 8 and is added last, so it takes menu slots 33 to
        // 41.
        for (int col = 0; col < 9; col++) addSlot(new Slot(inventory, col, 47 + col * 18, 203));
        addDataSlots(data);
    }

    /**
     * Maps an input slot to its allowed items. Flavour and topping accept an item that any recipe
     * uses in that role. Any other index accepts nothing.
     */
    private static boolean accepts(int slot, ItemStack stack) {
        return switch (slot) {
            case 0 -> stack.is(Telteria.ROLLED_OATS.get());
            case 1 -> OatRecipes.isMilk(stack);
            case 2 -> OatRecipes.all().stream().anyMatch(r -> stack.is(r.flavour()));
            case 3 -> OatRecipes.all().stream().anyMatch(r -> stack.is(r.topping()));
            case 4 -> stack.is(Telteria.EMPTY_JAR.get());
            default -> false;
        };
    }

    @Override public boolean stillValid(Player player) { return container.stillValid(player); }

    @Override public void clicked(int slot, int button, ClickType type, Player player) {
        ItemStack[] before = new ItemStack[5];
        // The five inputs are copied before the click because the click can change the stacks in
        // place. The output slot is not watched.
        for (int i = 0; i < before.length; i++) before[i] = container.getItem(i).copy();
        super.clicked(slot, button, type, player);
        // Only the server sets the cook, and only when the container is a station entity. The
        // first changed input is enough to trigger it.
        if (player.level().isClientSide || !(container instanceof PrepStationEntity station)) return;
        for (int i = 0; i < before.length; i++) {
            if (!ItemStack.matches(before[i], container.getItem(i))) {
                station.setCook(player.getUUID());
                return;
            }
        }
    }

    public int progress() { return data.get(0); }
    /**
     * Never returns less than 1, so it can serve as a divisor even while the synced value is still
     * 0.
     */
    public int duration() { return Math.max(1, data.get(1)); }
    public boolean hasRecipe() { return OatRecipes.match(container) != null; }
    /**
     * True only when a recipe matches and the output holds either a different item or components,
     * or a full stack. For example, 64 items of a type that stacks to 64 count as full.
     */
    public boolean outputBlocked() {
        OatRecipes.Recipe recipe = OatRecipes.match(container);
        ItemStack output = container.getItem(5);
        return recipe != null && !output.isEmpty() && (!ItemStack.isSameItemSameComponents(output, recipe.result())
                || output.getCount() >= output.getMaxStackSize());
    }

    @Override public ItemStack quickMoveStack(Player player, int index) {
        if (index < 0 || index >= this.slots.size()) return ItemStack.EMPTY;
        Slot slot = this.slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();

        // Indices 0 to 5 are station slots. Their items go to the player slots from 6 to the end,
        // filled from the end, so the hotbar is tried first. Player items go only to inputs 0 to
        // 4, where each slot's mayPlace rule still applies.
        if (index < 6) {
            if (!this.moveItemStackTo(stack, 6, this.slots.size(), true)) return ItemStack.EMPTY;
        } else if (!this.moveItemStackTo(stack, 0, 5, false)) {
            return ItemStack.EMPTY;
        }
        // An emptied slot is cleared through setByPlayer. A partly moved stack only marks the slot
        // as changed.
        if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY);
        else slot.setChanged();
        slot.onTake(player, stack);
        return original;
    }
}
