/*
 * Keeps the latest café stats sent by the server and draws them as a card in the top-left corner
 * of the screen. initialize must run once with the mod event bus: it routes each incoming payload
 * into a static field, registers render as a GUI layer drawn above all others, and clears the
 * field when the player logs out. render reads that field each frame and draws nothing while it is
 * null. The card shows the coin count with a coin icon, the level with its XP text, and an XP bar.
 * A line for coins still to collect is added only when that count is above zero.
 */
package fr.telteria.client;

import fr.telteria.CafeStats;
import fr.telteria.CafeStatsPayload;
import fr.telteria.Telteria;
import fr.telteria.ProgressData;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * HUD : une carte en haut à gauche avec niveau + XP (barre de progression),
 * coins, et rappel des coins à récupérer. Données reçues via payload réseau.
 */
public final class CafeHud {

    /**
     * Shared between the network receiver, the logout listener and render; null means no data yet
     * or data from a world that was left, and the card is then hidden.
     */
    private static CafeStatsPayload stats;

    // Palette (ARGB)
    private static final int GLASS = 0xE72D2229;
    private static final int EDGE = 0xFFE2A7B6;
    private static final int SHADOW = 0x33000000;
    private static final int SUBTLE = 0xFFEAC8CF;
    private static final int BAR = 0xFFE9DDE1;
    private static final int GOLD = 0xFFFFF2DA;

    public static void initialize(IEventBus modBus) {
        CafeStatsPayload.receiver = payload -> stats = payload;

        modBus.addListener((RegisterGuiLayersEvent event) ->
                event.registerAboveAll(
                        ResourceLocation.fromNamespaceAndPath("telteria", "cafe_stats"),
                        CafeHud::render));

        // Données obsolètes si on quitte le monde
        NeoForge.EVENT_BUS.addListener((ClientPlayerNetworkEvent.LoggingOut event) -> stats = null);
    }

    private static void render(GuiGraphics g, DeltaTracker deltaTracker) {
        Minecraft mc = Minecraft.getInstance();
        // Reading the field once means every use in this frame sees the same payload, even if it
        // is replaced or cleared meanwhile.
        CafeStatsPayload s = stats;
        if (s == null || mc.player == null || mc.options.hideGui) return;
        if (mc.getDebugOverlay().showDebugScreen() || mc.screen != null || mc.player.isSpectator()) return;

        // Below 400 XP the text shows progress toward CafeStats.ceiling; from 400 up it shows only
        // the total followed by MAX.
        String line1 = "Café · niv. " + ProgressData.level(s.xp()) + " · " + s.xp()
                + (s.xp() < 400
                ? " / " + CafeStats.ceiling(s.xp()) + " XP"
                : " XP · MAX");
        String line2 = "+" + s.pending() + " coins à récupérer";

        int x = 8, y = 8;
        // The card is at least 156 px wide and grows to fit the text plus 9 px of padding on each
        // side.
        int width = Math.max(156, mc.font.width(line1) + 18);
        if (s.pending() > 0) width = Math.max(width, mc.font.width(line2) + 18);
        // The coin text starts 27 px from the left edge, after the icon, so it needs 36 px of
        // margin instead of 18.
        width = Math.max(width, mc.font.width(s.coins() + " Pookie Coins") + 36);
        // The extra 14 px holds the pending-coins line drawn at y + 56.
        int height = s.pending() > 0 ? 68 : 54;

        // Drawing order matters: a shadow offset by 1 px, then the glass body over it, then a 2 px
        // accent strip on the left edge.
        g.fill(x + 1, y + 1, x + width + 1, y + height + 1, SHADOW);
        g.fill(x, y, x + width, y + height, GLASS);
        g.fill(x, y, x + 2, y + height, EDGE);

        g.drawString(mc.font, "TELTERIA", x + 9, y + 6, SUBTLE, false);

        g.renderItem(new ItemStack(Telteria.COIN.get()), x + 7, y + 17);
        g.drawString(mc.font, s.coins() + " Pookie Coins", x + 27, y + 21, GOLD, false);

        g.drawString(mc.font, line1, x + 9, y + 36, BAR, false);

        // Barre d'XP : fond + progression
        g.fill(x + 9, y + 48, x + width - 9, y + 50, 0xFF61434F);
        // Fill length is the inner width times CafeStats.fraction, rounded; for example a 156 px
        // card at fraction 0.5 gives round(138 × 0.5) = 69 px.
        g.fill(x + 9, y + 48, x + 9 + Math.round((width - 18) * CafeStats.fraction(s.xp())), y + 50, EDGE);

        if (s.pending() > 0) {
            g.drawString(mc.font, line2, x + 9, y + 56, SUBTLE, false);
        }
    }
}
