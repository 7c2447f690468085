// Stand-in for Minecraft's BlockPlaceContext: the clicked or the next block.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos pos;
    private final boolean replaceClicked;

    public BlockPlaceContext(UseOnContext context) {
        super(context.getLevel(), context.getPlayer(), context.getHand(), context.getItemInHand(), context.getHitResult());
        replaceClicked = context.getLevel().getBlockState(context.getClickedPos()).canBeReplaced();
        pos = replaceClicked ? context.getClickedPos() : context.getClickedPos().relative(context.getClickedFace());
    }
    @Override public BlockPos getClickedPos() { return pos; }
    /**
     * Minecraft's canPlace returns true at once when the clicked block was replaceable, and it
     * tests replaceability against this context.
     */
    public boolean canPlace() { return getLevel().getBlockState(pos).canBeReplaced() && getLevel().isInWorldBounds(pos); }
}
