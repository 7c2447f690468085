/*
 * A container screen that lets the player name a shop and send shop actions to the server. All it
 * shows comes from menu.view: the name and whether it can be edited, whether the shop is claimed
 * or open, the owner, the status and the feedback. Each action button sends a ShopPayload with the
 * container id, the action code and the current text of the name field, then locks every button.
 * The lock flag is reset only in init, so the buttons stay disabled until the widgets are rebuilt.
 */
package fr.telteria.client;

import fr.telteria.ShopMenu;
import fr.telteria.ShopPayload;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.PacketDistributor;

public final class ShopScreen extends AbstractContainerScreen<ShopMenu> {
    /**
     * Text field for the shop name. It is created again on every init.
     */
    private EditBox name;
    /**
     * Set by the first action click and cleared only in init, so later clicks send nothing.
     */
    private boolean pending;

    public ShopScreen(ShopMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        // These must be set before init runs, because AbstractContainerScreen centres the panel
        // from imageWidth and imageHeight to get leftPos and topPos.
        imageWidth = 320; imageHeight = 232;
    }

    @Override protected void init() {
        super.init();
        pending = false;
        // Placed inside the frame drawn in renderBg, which runs from y+63 to y+82.
        name = new EditBox(font, leftPos + 24, topPos + 68, 272, 12, Component.literal("Nom de la boutique"));
        name.setBordered(false);
        name.setTextShadow(false);
        name.setMaxLength(32);
        // The max length is set first, so a longer name from the view is cut to 32 characters.
        name.setValue(menu.view.name());
        name.setEditable(menu.view.editable());
        name.setTextColor(0x5C4149);
        name.setTextColorUneditable(0x94777B);
        addRenderableWidget(name);

        // Only refresh is always enabled. Open and close are never active together.
        if (!menu.view.claimed()) button(18, 177, 176, "Créer ma boutique", ShopMenu.CLAIM, menu.view.editable());
        else {
            // The three buttons tile one row: 18+98 plus a 6 px gap gives 122, 122+86 plus 6 gives
            // 214, and 214+88 ends at 302, the right edge of the name frame.
            button(18, 177, 98, "Enregistrer", ShopMenu.SAVE, menu.view.editable());
            button(122, 177, 86, "Ouvrir", ShopMenu.OPEN, menu.view.editable() && !menu.view.open());
            button(214, 177, 88, "Fermer", ShopMenu.CLOSE, menu.view.editable() && menu.view.open());
        }
        // Refresh stays enabled on read-only views, but it still goes through the same pending
        // lock.
        button(18, 205, 90, "Actualiser", ShopMenu.REFRESH, true);
        // Closes the screen locally without sending any payload.
        addRenderableWidget(new CafeUi.SoftButton(leftPos + 228, topPos + 205, 74, 17, Component.literal("Terminer"), b -> onClose()));
    }

    /**
     * x and y are offsets from the panel corner, and the height is fixed at 18. The action code
     * goes unchanged into the payload.
     */
    private void button(int x, int y, int w, String label, int action, boolean enabled) {
        var b = addRenderableWidget(new CafeUi.SoftButton(leftPos + x, topPos + y, w, 18, Component.literal(label), v -> {
            if (pending) return;
            pending = true;
            // The typed name goes with every action, not only with save.
            PacketDistributor.sendToServer(new ShopPayload(menu.containerId, action, name.getValue()));
            // Lock every button until the server answers
            children().forEach(c -> { if (c instanceof Button button) button.active = false; });
        }));
        // Sets the initial state only. After a click the lock loop overrides it.
        b.active = enabled;
    }

    /**
     * Text and colours are read from menu.view on every frame. The button states and the name
     * field are fixed in init.
     */
    @Override protected void renderBg(GuiGraphics g, float dt, int mx, int my) {
        int x = leftPos, y = topPos;
        CafeUi.panel(g, x, y, imageWidth, imageHeight);
        g.fill(x + 3, y + 3, x + 317, y + 37, 0xFFF0D9DB);
        CafeUi.heart(g, x + 16, y + 15, 0xFFB56B82);
        g.drawString(font, "MA PETITE BOUTIQUE", x + 31, y + 14, 0x5C4149, false);
        String badge = menu.view.open() ? "OUVERTE" : "FERMÉE";
        // The badge is right-aligned at x+302 with 7 px of padding on each side. A 40 px word
        // gives bw=54, so the badge spans x+248 to x+302 and its text starts at x+255.
        int bw = font.width(badge) + 14;
        g.fill(x + 302 - bw, y + 11, x + 302, y + 26, menu.view.open() ? 0xFFDCE8CF : 0xFFE6D8CF);
        g.drawString(font, badge, x + 309 - bw, y + 15, 0x5C4149, false);

        g.drawString(font, "Le nom de ton commerce", x + 18, y + 49, 0x94777B, false);
        // The outer fill followed by a fill 1 px smaller draws a 1 px border around the name
        // field.
        g.fill(x + 18, y + 63, x + 302, y + 82, 0xFFD2ACA9);
        g.fill(x + 19, y + 64, x + 301, y + 81, 0xFFFFFDF6);

        String owner = menu.view.claimed() ? "Propriétaire : " + menu.view.owner() : "Un accueil pour ta propre boutique";
        g.drawString(font, owner, x + 18, y + 89, 0x94777B, false);
        CafeUi.line(g, x + 18, y + 104, 284);
        g.drawWordWrap(font, Component.literal(menu.view.status()), x + 18, y + 113, 284, 0x5C4149);
        // Server feedback wins. When it is empty, a hint is shown instead, chosen by whether the
        // view is editable.
        String message = menu.view.feedback().isEmpty() ? (menu.view.editable() ? "Accroupis-toi pour poser un tapis sur l’accueil." : "Tu peux consulter cette boutique.") : menu.view.feedback();
        g.drawWordWrap(font, Component.literal(message), x + 18, y + 140, 284, 0xB56B82);
        g.drawString(font, "8 recettes", x + 132, y + 209, 0x94777B, false);
    }

    /**
     * Left empty so the default title and inventory labels are not drawn over the custom header.
     */
    @Override protected void renderLabels(GuiGraphics g, int mx, int my) { }
    @Override public boolean keyPressed(int key, int scan, int modifiers) {
        // 256 = Escape, 258 = Tab
        if (key == 256) { onClose(); return true; }
        // While the field has focus it takes every key it handles or can accept, so typed letters
        // don't reach the container's own key handling. Tab still passes to super for focus
        // changes.
        if (name.isFocused() && key != 258 && (name.keyPressed(key, scan, modifiers) || name.canConsumeInput())) return true;
        return super.keyPressed(key, scan, modifiers);
    }
    /**
     * Tooltips are drawn after super.render so they sit above the widgets.
     */
    @Override public void render(GuiGraphics g, int mx, int my, float dt) { super.render(g, mx, my, dt); renderTooltip(g, mx, my); }
}
