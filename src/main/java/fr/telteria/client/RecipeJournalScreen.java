/*
 * Standalone screen that shows eight recipes from OatRecipes as icon tabs, with the selected one's
 * name, effect, five ingredients, result and coin value. Clicking a tab changes selected, and
 * render redraws every detail from that index on each frame. Closing returns to the screen passed
 * in, or to the game when that is null. It does not pause the game.
 */
package fr.telteria.client;

import fr.telteria.OatRecipes;
import fr.telteria.Telteria;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public final class RecipeJournalScreen extends Screen {
    /**
     * The screen restored by onClose; null closes every screen.
     */
    private final Screen previous;
    private int x, y, selected;
    /**
     * Indexed in parallel with OatRecipes.all(): entry i names recipe i and is used for both the
     * tab tooltip and the heading.
     */
    private static final String[] NAMES = { "Fraise & chocolat blanc", "Banane & chocolat", "Myrtille & vanille",
            "Framboise & coco", "Pomme & cannelle", "Chocolat & noisette",
            "Miel & fruits", "L’overnight de Capucine" };
    /**
     * Effect line per recipe index; entry 7 is replaced by its own text in render.
     */
    private static final String[] EFFECTS = { "Régénération · 5 s", "Vitesse · 60 s", "Vision nocturne · 60 s",
            "Saut amélioré · 60 s", "Célérité · 60 s", "Résistance · 60 s",
            "Un peu de satiété", "Chance · 60 s" };

    public RecipeJournalScreen(Screen previous) {
        super(Component.literal("Le carnet des Pookies"));
        this.previous = previous;
    }

    @Override public void onClose() { minecraft.setScreen(previous); }

    @Override protected void init() {
        // Centres the 304 × 220 panel; every later coordinate is relative to x and y.
        x = (width - 304) / 2;
        y = (height - 220) / 2;
        for (int i = 0; i < 8; i++) {
            // The loop counter is copied into a local because the click lambda can only capture an
            // effectively final variable; each tab keeps its own index.
            int page = i;
            // Tabs have no text because render draws the recipe's result item over each one.
            CafeUi.SoftButton tab = addRenderableWidget(new CafeUi.SoftButton(x + 15 + i * 34, y + 47, 30, 27,
                    Component.empty(), button -> selected = page));
            tab.setTooltip(Tooltip.create(Component.literal(NAMES[i])));
        }
        addRenderableWidget(new CafeUi.SoftButton(x + 224, y + 192, 65, 17,
                Component.literal("Fermer"), button -> onClose()));
    }

    @Override public void render(GuiGraphics g, int mouseX, int mouseY, float delta) {
        renderBackground(g, mouseX, mouseY, delta);
        CafeUi.panel(g, x, y, 304, 220);
        g.fill(x + 3, y + 3, x + 301, y + 37, 0xFFF0D9DB);
        CafeUi.heart(g, x + 15, y + 14, 0xFFB56B82);
        g.drawString(font, "LE CARNET DES POOKIES", x + 29, y + 12, 0x5C4149, false);
        g.drawString(font, "Huit petites recettes à partager", x + 29, y + 25, 0x94777B, false);
        // Widgets are drawn by hand here rather than through super.render, so the recipe icons
        // drawn next sit on top of the tab buttons.
        for (Renderable widget : renderables) widget.render(g, mouseX, mouseY, delta);

        for (int i = 0; i < 8; i++) {
            g.renderItem(OatRecipes.all().get(i).result(), x + 22 + i * 34, y + 51);
            // A two-pixel bar under the selected tab marks it.
            if (i == selected) g.fill(x + 17 + i * 34, y + 72, x + 43 + i * 34, y + 74, 0xFFB56B82);
        }
        OatRecipes.Recipe recipe = OatRecipes.all().get(selected);
        // "%02d" zero-pads the 1-based number, so index 0 shows "01" and index 7 shows "08".
        g.drawString(font, String.format("%02d", selected + 1), x + 16, y + 87, 0xB56B82, false);
        g.drawString(font, NAMES[selected], x + 39, y + 87, 0x5C4149, false);
        g.drawString(font, selected == 7 ? "Nutella & spéculoos · son préféré" : EFFECTS[selected],
                x + 39, y + 99, 0x94777B, false);
        CafeUi.line(g, x + 16, y + 114, 272);
        // Oats, milk and the empty jar are fixed for every recipe; only the flavour and topping
        // come from the recipe, in the same order as the station's five columns.
        ItemStack[] inputs = { new ItemStack(Telteria.ROLLED_OATS.get()),
                new ItemStack(Telteria.MILK.get()), new ItemStack(recipe.flavour()),
                new ItemStack(recipe.topping()), new ItemStack(Telteria.EMPTY_JAR.get()) };
        String[] labels = { "Flocons", "Lait", "Base", "Topping", "Bocal" };
        for (int i = 0; i < 5; i++) {
            // Slots are 39 pixels apart starting at x + 27, and each caption is centred on the
            // 16-pixel slot at sx + 8.
            int sx = x + 27 + i * 39;
            CafeUi.slot(g, sx, y + 128); g.renderItem(inputs[i], sx, y + 128);
            g.drawString(font, labels[i], sx + 8 - font.width(labels[i]) / 2, y + 151, 0x94777B, false);
        }
        g.drawString(font, "=", x + 224, y + 133, 0x94777B, false);
        g.renderItem(recipe.result(), x + 254, y + 128);
        g.drawString(font, recipe.coins() + " coins", x + 244, y + 151, 0xB56B82, false);
        CafeUi.line(g, x + 16, y + 166, 272);
        g.drawString(font, "1 de chaque ingrédient · 60 s de repos", x + 16, y + 175, 0x5C4149, false);
        g.drawString(font, "Lait classique ou lait d’avoine.", x + 16, y + 193, 0x94777B, false);
        g.drawString(font, "Survole pour lire les ingrédients.", x + 16, y + 203, 0x94777B, false);
        // Tooltips are drawn last so they cover the rest of the page; the 16 × 16 hit box matches
        // the item icons drawn above.
        for (int i = 0; i < 5; i++) {
            int sx = x + 27 + i * 39;
            if (mouseX >= sx && mouseX < sx + 16 && mouseY >= y + 128 && mouseY < y + 144) g.renderTooltip(font, inputs[i], mouseX, mouseY);
        }
        if (mouseX >= x + 254 && mouseX < x + 270 && mouseY >= y + 128 && mouseY < y + 144)
            g.renderTooltip(font, recipe.result(), mouseX, mouseY);
    }
    /**
     * Returning false keeps a singleplayer world running while the journal is open.
     */
    @Override public boolean isPauseScreen() { return false; }
}
