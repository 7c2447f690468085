/*
 * Chest-style menu of three rows over a container, registered as the mod's storage menu type; the
 * short constructor supplies an empty 27-slot container.
 */
package fr.telteria;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ChestMenu;

public final class StorageMenu extends ChestMenu {
    public StorageMenu(int id, Inventory inventory) {
        this(id, inventory, new SimpleContainer(27));
    }

    public StorageMenu(int id, Inventory inventory, Container container) {
        super(Telteria.STORAGE_MENU.get(), id, inventory, container, 3);
    }
}
