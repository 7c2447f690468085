/*
 * Provides a slotless menu for a shop block that carries a fixed View snapshot; the server builds
 * the View and the client rebuilds it from the buffer sent when the menu opens. Client actions
 * come back through ShopPayload to submit. submit checks the menu, its validity and the action
 * code, then calls the static handler, which does nothing until it is replaced.
 */
package fr.telteria;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class ShopMenu extends AbstractContainerMenu {
    /**
     * Action codes; submit accepts only values from SAVE to REFRESH, that is 0..4.
     */
    public static final int SAVE = 0, OPEN = 1, CLOSE = 2, CLAIM = 3, REFRESH = 4;

    public record View(BlockPos pos, String name, String owner, boolean editable, boolean claimed,
                       boolean open, String status, String feedback) {
        public void write(RegistryFriendlyByteBuf buf) {
            // Field order and length limits must match read exactly; a string longer than its
            // limit makes writing fail.
            buf.writeBlockPos(pos); buf.writeUtf(name, 32); buf.writeUtf(owner, 64);
            buf.writeBoolean(editable); buf.writeBoolean(claimed); buf.writeBoolean(open);
            buf.writeUtf(status, 160); buf.writeUtf(feedback, 160);
        }

        public static View read(RegistryFriendlyByteBuf buf) {
            return new View(buf.readBlockPos(), buf.readUtf(32), buf.readUtf(64), buf.readBoolean(),
                    buf.readBoolean(), buf.readBoolean(), buf.readUtf(160), buf.readUtf(160));
        }
    }

    @FunctionalInterface
    public interface Handler {
        void apply(ServerPlayer player, BlockEntity block, int action, String name);
    }

    /**
     * The default ignores every action until it is assigned.
     */
    public static Handler handler = (player, block, action, name) -> {};
    private final BlockEntity block;
    public final View view;

    public ShopMenu(int id, Inventory inventory, RegistryFriendlyByteBuf buf) {
        // The client-side constructor has no block entity; stillValid treats a null block as a
        // client menu.
        this(id, inventory, null, View.read(buf));
    }

    public ShopMenu(int id, Inventory inventory, BlockEntity block, View view) {
        super(Telteria.SHOP_MENU.get(), id);
        this.block = block;
        this.view = view;
    }

    @Override
    public boolean stillValid(Player player) {
        // A client menu stays valid only on the client. On the server, the block must still exist
        // in the player's level at view.pos, and the player must stay within 8 blocks (64 is 8
        // squared) of its centre.
        return block == null ? player.level().isClientSide()
                : !block.isRemoved() && player.level() == block.getLevel()
                && player.level().getBlockEntity(view.pos()) == block
                && player.distanceToSqr(view.pos().getCenter()) <= 64.0;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // With no slots, shift-clicking moves nothing.
        return ItemStack.EMPTY;
    }

    public void submit(ServerPlayer player, int action, String name) {
        // The action is passed on only while this is still the player's open menu, it is valid and
        // the code is in range.
        if (player.containerMenu == this && stillValid(player) && action >= SAVE && action <= REFRESH) handler.apply(player, block, action, name);
    }
}
