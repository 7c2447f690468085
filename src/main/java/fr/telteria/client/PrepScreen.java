/*
 * Draws the preparation station's container screen on a custom panel: slot backgrounds from the
 * menu's slots, captions for the five ingredient columns, a status line, a progress bar and the
 * seconds left. All live values come from PrepMenu queries on each frame. A header button leaves
 * the container and opens the recipe journal.
 */
package fr.telteria.client;

import fr.telteria.PrepMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

public final class PrepScreen extends AbstractContainerScreen<PrepMenu> {
    public PrepScreen(PrepMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        imageWidth = 256; imageHeight = 230;
    }

    @Override protected void init() {
        super.init();
        addRenderableWidget(new CafeUi.SoftButton(leftPos + 177, topPos + 12, 65, 18,
                Component.literal("Recettes"), button -> {
                    // The container is closed on the player first so the server side of the menu
                    // ends before the journal replaces this screen.
                    minecraft.player.closeContainer();
                    // Passing null as the previous screen means closing the journal returns to the
                    // game, not to this station.
                    minecraft.setScreen(new RecipeJournalScreen(null));
                }));
    }

    @Override protected void renderBg(GuiGraphics g, float delta, int mouseX, int mouseY) {
        int x = leftPos, y = topPos;
        CafeUi.panel(g, x, y, imageWidth, imageHeight);
        g.fill(x + 3, y + 3, x + 253, y + 38, 0xFFF0D9DB);
        CafeUi.heart(g, x + 14, y + 14, 0xFFB56B82);
        g.drawString(font, "TELTERIA", x + 27, y + 11, 0x5C4149, false);
        g.drawString(font, "L’atelier des douceurs", x + 27, y + 24, 0x94777B, false);
        g.drawString(font, "01  Un peu de tout, beaucoup d’amour", x + 14, y + 46, 0x94777B, false);

        // Slot positions are relative to the panel, so backgrounds are drawn at leftPos/topPos
        // plus each slot's own offset.
        for (Slot slot : menu.slots) CafeUi.slot(g, x + slot.x, y + slot.y);
        String[] labels = { "Flocons", "Lait", "Base", "Topping", "Bocal" };
        for (int i = 0; i < 5; i++) {
            // Each caption is centred on x + 32 + i * 40, giving columns 40 pixels apart in the
            // same order as the journal's ingredient row.
            g.drawString(font, labels[i], x + 32 + i * 40 - font.width(labels[i]) / 2, y + 84, 0x94777B, false);
        }
        CafeUi.line(g, x + 14, y + 99, 228);
        // A blocked output takes precedence over the other two messages, so a finished jar waiting
        // to be removed is reported even when a recipe is set.
        String status = menu.outputBlocked() ? "Bocal prêt : libère la sortie"
                : menu.hasRecipe() ? "02  Le temps d’une petite pause"
                        : "02  Choisis une recette du carnet";
        g.drawString(font, status, x + 14, y + 107, 0x5C4149, false);
        g.fill(x + 14, y + 121, x + 198, y + 125, 0xFFE9D9CD);
        // The fill width is 184 * progress / duration, multiplied before dividing so integer
        // division does not drop to zero: 600 of 1200 ticks gives 92 pixels.
        g.fill(x + 14, y + 121, x + 14 + 184 * menu.progress() / menu.duration(), y + 125, 0xFFB56B82);
        if (menu.hasRecipe() && !menu.outputBlocked()) {
            // Adding 19 before dividing by 20 rounds remaining ticks up to whole seconds: 21 ticks
            // left shows "2 s" and 20 shows "1 s".
            String seconds = ((menu.duration() - menu.progress() + 19) / 20) + " s";
            g.drawString(font, seconds, x + 198 - font.width(seconds), y + 130, 0x94777B, false);
        }
        g.drawString(font, "Ton panier", x + 47, y + 133, 0x94777B, false);
        CafeUi.heart(g, x + 21, y + 177, 0xFFDAB1B9);
        CafeUi.heart(g, x + 228, y + 177, 0xFFDAB1B9);
    }

    /**
     * Empty so the default title and inventory labels are not drawn over the custom layout.
     */
    @Override protected void renderLabels(GuiGraphics g, int mouseX, int mouseY) {}

    @Override public void render(GuiGraphics g, int mouseX, int mouseY, float delta) {
        super.render(g, mouseX, mouseY, delta);
        // Draws the tooltip for whichever slot item lies under the mouse, after everything else so
        // it stays on top.
        renderTooltip(g, mouseX, mouseY);
    }
}
