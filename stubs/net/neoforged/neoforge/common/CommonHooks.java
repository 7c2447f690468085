// Stand-in for NeoForge's CommonHooks: placement an event may veto.
package net.neoforged.neoforge.common;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.event.level.BlockEvent;

public final class CommonHooks {
    private CommonHooks() {}
    public static InteractionResult onPlaceItemIntoWorld(UseOnContext context) {
        Level level = context.getLevel();
        ItemStack stack = context.getItemInHand();
        int before = stack.getCount();
        // Only the clicked block and its neighbour on the clicked face are checked, while NeoForge
        // records every block the item changes and restores them all on cancel.
        BlockPos[] around = {context.getClickedPos(), context.getClickedPos().relative(context.getClickedFace())};
        BlockState[] old = {level.getBlockState(around[0]), level.getBlockState(around[1])};
        InteractionResult result = stack.getItem().useOn(context);
        for (int i = 0; i < 2; i++) {
            BlockState now = level.getBlockState(around[i]);
            if (!result.consumesAction() || now.equals(old[i])) continue;
            BlockEvent.EntityPlaceEvent event = new BlockEvent.EntityPlaceEvent(level, around[i], now, level.getBlockState(context.getClickedPos()), context.getPlayer());
            if (NeoForge.EVENT_BUS.post(event).isCanceled()) {
                level.setBlock(around[i], old[i], 3);
                stack.setCount(before);
                return InteractionResult.FAIL;
            }
        }
        return result;
    }
}
