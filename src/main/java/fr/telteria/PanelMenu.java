/*
 * Builds a button panel that the server drives. open copies a CompoundTag snapshot, adds a
 * Feedback string and sends the tag to the client, which rebuilds the menu from that tag with no
 * handler. Button presses come back through submit. submit runs the server handler, then reopens
 * the panel with a fresh snapshot and the handler's reply as feedback. page and row build the tag
 * layout: a Title, a Subtitle and a Rows list of compound entries.
 */
package fr.telteria;

import java.util.function.BiFunction;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

/** Menu générique minimal : aucun inventaire fantôme, seuls les boutons existent. */
public final class PanelMenu extends AbstractContainerMenu {
    /**
     * A button press as the handler receives it. id is the row's action number, and text is free
     * input that submit limits to 32 characters.
     */
    public record Action(int id, String text) {}

    public final CompoundTag view;
    private final Supplier<CompoundTag> snapshot;
    private final BiFunction<ServerPlayer, Action, String> handler;
    private final Predicate<Player> valid;

    /**
     * Client-side constructor. The view comes from the buffer, and snapshot and handler stay null,
     * so submit returns at once here. Validity only checks that the level is client side.
     */
    public PanelMenu(int id, Inventory inv, RegistryFriendlyByteBuf buf) {
        this(id, buf.readNbt(), null, null, p -> p.level().isClientSide);
    }

    private PanelMenu(int id, CompoundTag view, Supplier<CompoundTag> snapshot,
                      BiFunction<ServerPlayer, Action, String> handler, Predicate<Player> valid) {
        super(Telteria.PANEL_MENU.get(), id);
        this.view = view;
        this.snapshot = snapshot;
        this.handler = handler;
        this.valid = valid;
    }

    public static void open(ServerPlayer player, Supplier<CompoundTag> snapshot,
                            BiFunction<ServerPlayer, Action, String> handler,
                            Predicate<Player> valid, String feedback) {
        // The tag is copied so that adding Feedback leaves the tag returned by the supplier
        // unchanged.
        CompoundTag data = snapshot.get().copy();
        data.putString("Feedback", feedback);
        player.openMenu(new SimpleMenuProvider((id, inv, p) ->
                new PanelMenu(id, data, snapshot, handler, valid), Component.literal(data.getString("Title"))),
                b -> b.writeNbt(data));
    }

    public void submit(ServerPlayer p, int action, String text) {
        // Presses are ignored for a menu the player no longer has open, for a menu that is no
        // longer valid, or when there is no handler.
        if (p.containerMenu != this || !stillValid(p) || handler == null) return;
        // Accepted actions run from 0 to 1000, and text is capped at 32 characters, the same cap
        // the payload codec uses.
        if (action < 0 || action > 1_000 || text.length() > 32) return;
        // Spectators can only look: their presses never reach the handler, and they get a fixed
        // message instead.
        String feedback = p.isSpectator() ? "Consultation uniquement." : handler.apply(p, new Action(action, text));
        // The handler may have closed or replaced the menu, so the checks run again before the
        // panel is reopened with the new feedback.
        if (p.containerMenu != this || !stillValid(p)) return;
        open(p, snapshot, handler, valid, feedback);
    }

    @Override public boolean stillValid(Player p) { return valid.test(p); }
    @Override public ItemStack quickMoveStack(Player p, int i) { return ItemStack.EMPTY; }

    /**
     * Starts an empty page. row() then appends entries to its Rows list, which must already exist,
     * as created here.
     */
    public static CompoundTag page(String title, String subtitle) {
        CompoundTag tag = new CompoundTag();
        tag.putString("Title", title); tag.putString("Subtitle", subtitle); tag.put("Rows", new ListTag());
        return tag;
    }
    public static void row(CompoundTag page, String label, String detail, int action, String icon) {
        CompoundTag row = new CompoundTag();
        row.putString("Label", label); row.putString("Detail", detail); row.putInt("Action", action); row.putString("Icon", icon);
        page.getList("Rows", Tag.TAG_COMPOUND).add(row);
    }
}
