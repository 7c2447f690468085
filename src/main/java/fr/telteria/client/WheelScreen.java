/*
 * A prize wheel screen driven by the CompoundTag menu.view, which holds Lots, Prize, Feedback,
 * Subtitle and ReadOnly. The spin button sends one PanelPayload with action 0. The wheel is drawn
 * so that the lot at index Prize ends under the pointer. When the view holds a prize and feedback
 * starting with "Le cadeau", the wheel spins to that lot over 2.5 seconds. The timer starts when
 * the screen object is constructed.
 */
package fr.telteria.client;

import fr.telteria.PanelMenu;
import fr.telteria.PanelPayload;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

public final class WheelScreen extends AbstractContainerScreen<PanelMenu> {
    /**
     * The animation clock starts here, so a new screen instance plays the spin again.
     */
    private final long started = System.nanoTime();
    private Button spin;
    private boolean submitted;
    /**
     * Decided once, in the constructor, so a later change to the view does not start or stop the
     * spin.
     */
    private final boolean animate;

    public WheelScreen(PanelMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        imageWidth = 340; imageHeight = 268;
        animate = menu.view.getInt("Prize") >= 0 && menu.view.getString("Feedback").startsWith("Le cadeau");
    }

    // Spin animation progress from 0 to 1 over 2.5 seconds
    private float progress() {
        // After 1.25 s this gives 0.5. It is clamped at 1, and a screen that does not animate
        // returns 1 straight away.
        return animate ? Math.min(1f, (System.nanoTime() - started) / 2.5e9f) : 1f;
    }

    @Override protected void init() {
        super.init();
        spin = addRenderableWidget(new CafeUi.SoftButton(leftPos + 18, topPos + 238, 168, 20, Component.literal("Tourner · 5 Pookie Coins"), b -> {
            if (submitted) return;
            // Never reset on this instance. The per-frame rule in renderBg also keeps the button
            // inactive afterwards.
            submitted = true; b.active = false;
            PacketDistributor.sendToServer(new PanelPayload(menu.containerId, 0, ""));
        }));
        addRenderableWidget(new CafeUi.SoftButton(leftPos + 250, topPos + 238, 72, 20, Component.literal("Fermer"), b -> onClose()));
    }

    @Override protected void renderBg(GuiGraphics g, float dt, int mx, int my) {
        int x = leftPos, y = topPos;
        CafeUi.panel(g, x, y, imageWidth, imageHeight);
        g.fill(x + 3, y + 3, x + 337, y + 34, 0xFFF0D9DB);
        CafeUi.heart(g, x + 16, y + 14, 0xFFB56B82);
        g.drawString(font, "LA ROUE DES TROUVAILLES", x + 31, y + 14, 0x5C4149, false);
        g.drawString(font, menu.view.getString("Subtitle"), x + 18, y + 41, 0x94777B, false);

        ListTag lots = menu.view.getList("Lots", Tag.TAG_COMPOUND);
        int n = lots.size();
        int won = menu.view.getInt("Prize");
        float t = progress();
        // Lot i sits at angle + 2πi/n − π/2, so with end = −2π·won/n the winning lot lands at
        // −π/2, straight up under the pointer. For n=8 and won=2, end = −π/2. Math.max avoids
        // dividing by zero when the list is empty.
        double end = won < 0 ? 0 : -won * Math.PI * 2 / Math.max(1, n);
        // Adds a cubic ease-out: four full turns at t=0, shrinking to none at t=1. At t=0.5 a
        // quarter of that is left, (0.5)³·8π = π, which is half a turn.
        double angle = end + (animate ? -Math.pow(1 - t, 3) * Math.PI * 8 : 0);
        int cx = x + 95, cy = y + 133;

        // Wheel disc drawn row by row: outer rim, then inner fill
        for (int yy = -70; yy <= 70; yy++) {
            // The half-width of a circle of radius 70 at row yy. At yy=0 it is 70, and at yy=42 it
            // is √(4900−1764) = 56.
            int span = (int)Math.sqrt(4900 - yy * yy);
            g.fill(cx - span, cy + yy, cx + span + 1, cy + yy + 1, 0xFFD1AAA7);
            // Inset 3 px to leave the rim showing. Clamped at 0 for the top and bottom rows, where
            // span is below 3.
            int inner = Math.max(0, span - 3);
            g.fill(cx - inner, cy + yy, cx + inner + 1, cy + yy + 1, 0xFFF1DED9);
        }
        for (int i = 0; i < n; i++) {
            double a = angle + Math.PI * 2 * i / n - Math.PI / 2;
            // Icons sit on a circle of radius 53. Subtracting 8 centres each 16 px item on its
            // point.
            int ix = cx + (int)(Math.cos(a) * 53) - 8, iy = cy + (int)(Math.sin(a) * 53) - 8;
            CompoundTag tag = lots.getCompound(i);
            ResourceLocation id = ResourceLocation.tryParse(tag.getString("Icon"));
            // An Icon string that does not parse is skipped, so its slot stays empty.
            if (id != null) g.renderItem(new ItemStack(BuiltInRegistries.ITEM.get(id)), ix, iy);
            // Lot tooltips appear only once the wheel has stopped.
            if (t >= 1 && mx >= ix && mx < ix + 16 && my >= iy && my < iy + 16)
                g.renderTooltip(font, Component.translatable(tag.getString("LabelKey")), mx, my);
        }
        CafeUi.heart(g, cx - 3, cy - 3, 0xFFB56B82);
        // The pointer sits 78 px above the centre, just outside the 70 px rim.
        g.drawString(font, "▼", cx - 3, cy - 78, 0xB56B82, false);

        g.drawString(font, "Un petit cadeau", x + 181, y + 70, 0x5C4149, false);
        g.drawWordWrap(font, Component.literal("Un lot garanti. Chaque objet a 1 chance sur " + n + ". Les doublons sont possibles."), x + 181, y + 88, 139, 0x94777B);
        // The range check keeps getCompound from being read with an index the list does not have.
        if (won >= 0 && won < n) {
            g.drawWordWrap(font, Component.literal(t < 1 ? "La roue tourne…" : "Ta trouvaille :"), x + 181, y + 143, 139, 0xB56B82);
            if (t >= 1) g.drawWordWrap(font, Component.translatable(lots.getCompound(won).getString("LabelKey")), x + 181, y + 158, 139, 0x5C4149);
        }
        g.drawString(font, "Survole les objets pour découvrir les lots.", x + 18, y + 211, 0x94777B, false);
        // Feedback is cut to 304 px to fit the panel.
        g.drawString(font, font.plainSubstrByWidth(menu.view.getString("Feedback"), 304), x + 18, y + 224, 0xB56B82, false);
        // Checked again every frame. During an animated spin the button stays off until 3 s after
        // construction, 0.5 s after the wheel stops.
        spin.active = !submitted && !menu.view.getBoolean("ReadOnly") && (!animate || System.nanoTime() - started >= 3_000_000_000L);
    }

    /**
     * Left empty because the header and texts are drawn in renderBg.
     */
    @Override protected void renderLabels(GuiGraphics g, int mx, int my) { }
}
