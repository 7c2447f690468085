/*
 * Shows a server-built menu view as a paged list of up to five rows per page, with an optional
 * text box, entity preview and action buttons, and sends the chosen row's action back to the
 * server. All content comes from the menu's NBT view; rows() applies the current search filter,
 * and every page, render and tooltip calculation reads that filtered list. updateRows() rebuilds
 * the per-row buttons whenever the page or query changes. Page and query are remembered per view
 * title in static maps so that reopening the same panel restores them.
 */
package fr.telteria.client;

import fr.telteria.PanelMenu;
import fr.telteria.PanelPayload;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.DyedItemColor;
import net.neoforged.neoforge.network.PacketDistributor;

public final class PanelScreen extends AbstractContainerScreen<PanelMenu> {
    /**
     * Last page shown for each view title; static, so it outlives individual screen instances and
     * is restored by the constructor.
     */
    private static final Map<String, Integer> PAGES = new HashMap<>();
    /**
     * Last search text for each view title, written by the search box responder and read back only
     * when the view has Search set.
     */
    private static final Map<String, String> SEARCHES = new HashMap<>();
    private final List<Button> rowButtons = new ArrayList<>();
    private int page;
    private EditBox input;
    private boolean pending;
    private String query = "";

    public PanelScreen(PanelMenu menu, Inventory inv, Component title) {
        // The query is assigned before the page because rows() filters by it, so the page clamp
        // counts only matching rows.
        super(menu, inv, title); imageWidth = 340; imageHeight = 268;
        query = menu.view.getBoolean("Search") ? SEARCHES.getOrDefault(menu.view.getString("Title"), "") : "";
        // The last valid page index is (size - 1) / 5: 12 rows give 11 / 5 = 2, so pages 0 to 2.
        // With no rows, -1 / 5 truncates to 0, and Math.max keeps the range at 0..0.
        page = Math.clamp(PAGES.getOrDefault(menu.view.getString("Title"), 0), 0, Math.max(0, (rows().size() - 1) / 5));
    }
    /**
     * NFD splits accented letters into base letter plus combining mark, and \p{M} removes the
     * marks, so "Crème" and "creme" both become "creme" and searches ignore accents and case.
     */
    private static String normalize(String s) { return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT); }
    /**
     * Chooses the row's title by key precedence: SellKey gives "Vendre <SellCount> × <translated
     * name>", otherwise LabelKey gives "<Count> × <translated name>", and otherwise the raw Label
     * string is used.
     */
    private static String label(CompoundTag t) { return t.contains("SellKey") ? "Vendre " + t.getInt("SellCount") + " × " + Component.translatable(t.getString("SellKey")).getString() : t.contains("LabelKey") ? t.getInt("Count") + " × " + Component.translatable(t.getString("LabelKey")).getString() : t.getString("Label"); }
    /**
     * With CostKey the detail becomes "<Note> · <CostCount> <translated cost name>"; otherwise the
     * plain Detail string is used.
     */
    private static String detail(CompoundTag t) { return t.contains("CostKey") ? t.getString("Note") + " · " + t.getInt("CostCount") + " " + Component.translatable(t.getString("CostKey")).getString() : t.getString("Detail"); }
    /**
     * A blank query returns the view's list itself. Otherwise a new list is built holding rows
     * whose normalized label plus detail contains the normalized query as a substring.
     */
    private ListTag rows() { ListTag all = menu.view.getList("Rows", Tag.TAG_COMPOUND); if (query.isBlank()) return all; ListTag out = new ListTag(); for (Tag tag : all) { CompoundTag t = (CompoundTag) tag; if (normalize(label(t) + " " + detail(t)).contains(normalize(query))) out.add(t); } return out; }

    @Override protected void init() {
        // clearWidgets removes every widget from an earlier init, and the pending flag is reset so
        // a re-initialised screen can send again.
        super.init(); clearWidgets(); pending = false; PAGES.put(menu.view.getString("Title"), page);
        boolean search = menu.view.getBoolean("Search");
        if (menu.view.contains("Input") || search) {
            input = new EditBox(font, leftPos + 24, topPos + 210, 292, 12, Component.literal(search ? "Rechercher" : "Nom"));
            input.setMaxLength(32); input.setBordered(false); input.setTextColor(0x5C4149); input.setTextShadow(false);
            input.setHint(Component.literal(search ? "Rechercher : rose, cuisine, compagnons…" : menu.view.contains("InputHint") ? menu.view.getString("InputHint") : "Son nom (facultatif pour adopter)"));
            // The text is set before the responder is attached, so filling in the restored query
            // does not trigger the responder's reset of the page to 0.
            input.setValue(search ? query : menu.view.getString("Input")); input.setEditable(!menu.view.getBoolean("ReadOnly")); addRenderableWidget(input);
            // Every edit stores the query for this title and returns to the first page, because
            // the old page index may lie past the end of the filtered list.
            if (search) input.setResponder(value -> { query = value; SEARCHES.put(menu.view.getString("Title"), value); page = 0; updateRows(); });
        }
        updateRows();
        addRenderableWidget(new CafeUi.SoftButton(leftPos + 18, topPos + 241, 27, 17, Component.literal("‹"), b -> { page = Math.max(0, page - 1); updateRows(); }));
        // Uses the same last-page bound as the constructor, so pressing "›" on the last page
        // leaves the page unchanged.
        addRenderableWidget(new CafeUi.SoftButton(leftPos + 78, topPos + 241, 27, 17, Component.literal("›"), b -> { page = Math.min(Math.max(0, (rows().size() - 1) / 5), page + 1); updateRows(); }));
        // Passing this screen as the previous screen makes the journal's close button return here
        // instead of closing the panel.
        if (menu.view.getBoolean("Journal")) addRenderableWidget(new CafeUi.SoftButton(leftPos + 126, topPos + 241, 76, 17, Component.literal("Recettes"), b -> minecraft.setScreen(new RecipeJournalScreen(this))));
        addRenderableWidget(new CafeUi.SoftButton(leftPos + 250, topPos + 241, 72, 17, Component.literal("Fermer"), b -> onClose()));
    }

    private void updateRows() {
        // Old row buttons are removed before new ones are added, so repeated page changes never
        // stack buttons. The page is saved again here because the paging buttons change it.
        rowButtons.forEach(this::removeWidget); rowButtons.clear(); PAGES.put(menu.view.getString("Title"), page);
        for (int i = 0; i < 5; i++) {
            int index = page * 5 + i; if (index >= rows().size()) break; CompoundTag row = rows().getCompound(index);
            // Rows with a negative Action are display-only and get no button, although they are
            // still drawn and counted for paging.
            int action = row.getInt("Action"); if (action < 0) continue;
            CafeUi.SoftButton b = addRenderableWidget(new CafeUi.SoftButton(leftPos + 272, topPos + 58 + i * 29, 50, 20,
                    Component.literal(row.contains("Button") ? row.getString("Button") : menu.view.contains("ActionLabel") ? menu.view.getString("ActionLabel") : menu.view.getBoolean("Search") ? "Échanger" : "Choisir"),
                    button -> send(action)));
            b.active = !menu.view.getBoolean("ReadOnly"); rowButtons.add(b);
        }
    }
    /**
     * Only the first click sends a packet until init runs again and clears pending. The payload
     * carries the typed text, or "" when there is no text box.
     */
    private void send(int action) { if (pending) return; pending = true; PacketDistributor.sendToServer(new PanelPayload(menu.containerId, action, input == null ? "" : input.getValue())); }

    @Override protected void renderBg(GuiGraphics g, float delta, int mx, int my) {
        int x = leftPos, y = topPos; CafeUi.panel(g, x, y, imageWidth, imageHeight); g.fill(x + 3, y + 3, x + 337, y + 34, 0xFFF0D9DB);
        CafeUi.heart(g, x + 16, y + 14, 0xFFB56B82); g.drawString(font, menu.view.getString("Title"), x + 31, y + 14, 0x5C4149, false);
        g.drawString(font, font.plainSubstrByWidth(menu.view.getString("Subtitle"), 304), x + 18, y + 42, 0x94777B, false);
        for (int i = 0; i < 5; i++) {
            // Uses the same index arithmetic as updateRows, so row i lines up with the button
            // placed 29 pixels lower per row.
            int index = page * 5 + i; if (index >= rows().size()) break; CompoundTag t = rows().getCompound(index); int yy = y + 59 + i * 29;
            ResourceLocation id = ResourceLocation.tryParse(t.getString("Icon"));
            // The icon is drawn only when the Icon string parses and names a registered item, so
            // rows with unknown or missing icons simply show no item.
            if (id != null && BuiltInRegistries.ITEM.containsKey(id)) {
                ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(id));
                if (t.contains("Tint")) stack.set(DataComponents.DYED_COLOR, new DyedItemColor(t.getInt("Tint"), false));
                g.renderItem(stack, x + 19, yy + 1);
            }
            // Rows with an action button get a 223 px text width so the text stops before the
            // button at x + 272; rows without one can use 280 px.
            int max = t.getInt("Action") >= 0 ? 223 : 280; g.drawString(font, font.plainSubstrByWidth(label(t), max), x + 40, yy, 0x5C4149, false);
            g.drawString(font, font.plainSubstrByWidth(detail(t), max), x + 40, yy + 12, 0x94777B, false); CafeUi.line(g, x + 18, yy + 25, 304);
        }
        // Without a text box, the Hint text is wrapped into the space the box would use; with one,
        // a bordered frame is drawn behind the borderless EditBox.
        if (input == null) g.drawWordWrap(font, Component.literal(menu.view.getString("Hint")), x + 18, y + 208, 304, 0x94777B);
        else { g.fill(x + 18, y + 205, x + 322, y + 223, 0xFFD2ACA9); g.fill(x + 19, y + 206, x + 321, y + 222, 0xFFFFFDF6); }
        // The preview is drawn only when the view names an entity id that the client level holds
        // as a LivingEntity.
        if (menu.view.contains("Preview") && minecraft.level != null && minecraft.level.getEntity(menu.view.getInt("Preview")) instanceof LivingEntity entity) {
            g.drawWordWrap(font, Component.literal("Prends le temps de faire connaissance. Tu peux choisir son nom maintenant ou plus tard."), x + 20, y + 108, 130, 0x94777B);
            InventoryScreen.renderEntityInInventoryFollowsMouse(g, x + 159, y + 94, x + 315, y + 199, 65, 0.1F, mx, my, entity);
        }
        g.drawString(font, font.plainSubstrByWidth(menu.view.getString("Feedback"), 304), x + 18, y + 226, 0xB56B82, false);
        // The total page count is ceil(size / 5) but never below 1: 12 rows give (12 + 4) / 5 = 3
        // ("1/3"), and 0 rows show "1/1".
        g.drawString(font, (page + 1) + "/" + Math.max(1, (rows().size() + 4) / 5), x + 49, y + 245, 0x94777B, false);
    }
    /**
     * Key 256 is GLFW Escape and always closes the screen. While the box is focused, every other
     * key except Tab (258) is taken by the box, so typed letters do not reach the container's own
     * key handling; Tab falls through for focus navigation.
     */
    @Override public boolean keyPressed(int key, int scan, int mods) { if (key == 256) { onClose(); return true; } if (input != null && input.isFocused() && key != 258 && (input.keyPressed(key, scan, mods) || input.canConsumeInput())) return true; return super.keyPressed(key, scan, mods); }
    /**
     * Left empty so the container's default title and inventory labels are not drawn over the
     * custom header.
     */
    @Override protected void renderLabels(GuiGraphics g, int x, int y) {}
    @Override public void render(GuiGraphics g, int mx, int my, float delta) {
        super.render(g, mx, my, delta);
        for (int i = 0; i < 5; i++) { int index = page * 5 + i; if (index >= rows().size()) break; int yy = topPos + 58 + i * 29;
            // The hover area stops at x + 265, before the buttons, and the tooltip shows the full
            // label and detail that renderBg may have cut to width.
            if (mx >= leftPos + 18 && mx < leftPos + 265 && my >= yy && my < yy + 25) { CompoundTag t = rows().getCompound(index); g.renderTooltip(font, List.of(Component.literal(label(t)).getVisualOrderText(), Component.literal(detail(t)).getVisualOrderText()), mx, my); }
        }
    }
}
