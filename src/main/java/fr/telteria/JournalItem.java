/*
 * A one-per-stack item with two uses: sneaking opens the progress panel through
 * ProgressEvents.openJournal on the server, otherwise the client runs openScreen. openScreen does
 * nothing until client code replaces it, so without a client the plain use has no effect.
 */
package fr.telteria;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** The recipe journal: read on the client, or sneak to open the progress panel on the server. */
public final class JournalItem extends Item {
    /** PookieClient sets the screen opener; a dedicated server has none. */
    public static Runnable openScreen = () -> {};

    public JournalItem(Properties properties) { super(properties); }

    @Override public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // Sneaking never opens the client screen and the plain use never reaches the server; the
        // held stack is returned unchanged either way.
        if (player.isShiftKeyDown()) {
            if (player instanceof ServerPlayer server) ProgressEvents.openJournal(server);
        } else if (level.isClientSide) openScreen.run();
        return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), level.isClientSide);
    }
}
