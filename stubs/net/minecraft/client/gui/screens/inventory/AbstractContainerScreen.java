// Stand-in for Minecraft's AbstractContainerScreen: a panel over a menu's slots.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen implements MenuAccess<T> {
    protected int imageWidth = 176, imageHeight = 166, leftPos, topPos;
    protected final T menu;
    protected final Component playerInventoryTitle = Component.translatable("container.inventory");

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) { super(title); this.menu = menu; }
    @Override protected void init() { leftPos = (width - imageWidth) / 2; topPos = (height - imageHeight) / 2; }

    protected abstract void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY);
    /**
     * Draws only the title, at absolute positions; the game also draws the inventory label and
     * calls this with the pose moved to the panel, so its coordinates are relative.
     */
    protected void renderLabels(GuiGraphics g, int mouseX, int mouseY) { g.drawString(font, title, leftPos + 8, topPos + 6, 0x404040, false); }
    @Override public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.renderBackground(g, mouseX, mouseY, partialTick);
        renderBg(g, partialTick, mouseX, mouseY);
    }
    // Background and panel, widgets, slot items, labels, then the carried stack at the cursor.
    @Override public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        for (Slot slot : menu.slots) g.renderItem(slot.getItem(), leftPos + slot.x, topPos + slot.y);
        renderLabels(g, mouseX, mouseY);
        g.renderItem(menu.getCarried(), mouseX - 8, mouseY - 8);
    }
    protected void renderTooltip(GuiGraphics g, int x, int y) {
        if (!menu.getCarried().isEmpty()) return;
        for (Slot slot : menu.slots)
            if (slot.hasItem() && x >= leftPos + slot.x && x < leftPos + slot.x + 16 && y >= topPos + slot.y && y < topPos + slot.y + 16) g.renderTooltip(font, slot.getItem(), x, y);
    }
    @Override public void onClose() { minecraft.player.closeContainer(); super.onClose(); }
}
