/*
 * A plain container screen for a storage menu. It draws a panel, a background for each slot at the
 * position the menu gives it, and a header title cut to fit. The full title shows as a tooltip
 * when the header is hovered.
 */
package fr.telteria.client;

import fr.telteria.StorageMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

public final class StorageScreen extends AbstractContainerScreen<StorageMenu> {
    public StorageScreen(StorageMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // These must be set before init, because they decide where the panel is centred.
        imageWidth = 176; imageHeight = 168;
    }

    @Override protected void renderBg(GuiGraphics g, float dt, int mx, int my) {
        CafeUi.panel(g, leftPos, topPos, imageWidth, imageHeight);
        g.fill(leftPos + 3, topPos + 3, leftPos + 173, topPos + 15, 0xFFF0D9DB);
        // The slot backgrounds follow the menu's own slot coordinates, so a change in the menu's
        // layout moves them without any change here.
        for (Slot slot : menu.slots) CafeUi.slot(g, leftPos + slot.x, topPos + slot.y);
        // The title is cut to 160 px so it stays inside the header strip, which runs from x+3 to
        // x+173.
        g.drawString(font, font.plainSubstrByWidth(title.getString(), 160), leftPos + 8, topPos + 6, 0x5C4149, false);
        g.drawString(font, playerInventoryTitle, leftPos + 8, topPos + 74, 0x94777B, false);
    }

    /**
     * Left empty because renderBg already draws both labels.
     */
    @Override protected void renderLabels(GuiGraphics g, int mx, int my) { }

    @Override public void render(GuiGraphics g, int mx, int my, float dt) {
        super.render(g, mx, my, dt);
        renderTooltip(g, mx, my);
        // Full title on hover over the (possibly truncated) header
        if (mx >= leftPos + 6 && mx < leftPos + 170 && my >= topPos + 3 && my < topPos + 16) g.renderTooltip(font, title, mx, my);
    }
}
