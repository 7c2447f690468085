/*
 * Workbench block backed by a PrepStationEntity: use opens that entity's menu on the server, each
 * server tick runs PrepStationEntity.tick, and replacing the block drops its contents.
 */
package fr.telteria;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** L'atelier : ouvre PrepMenu et fait reposer les préparations côté serveur. */
public final class PrepStationBlock extends Block implements EntityBlock {
    public PrepStationBlock(Properties properties) { super(properties); }

    @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new PrepStationEntity(pos, state); }

    @Override public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker on the client, so preparations only advance on the server; the lambda is
        // offered for any type asked, and the instanceof keeps it to stations.
        return level.isClientSide ? null : (tickLevel, pos, tickState, entity) -> {
            if (entity instanceof PrepStationEntity station) PrepStationEntity.tick(tickLevel, pos, tickState, station);
        };
    }

    @Override protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // As in DecorBlock, only a change to another block drops the items.
        Containers.dropContentsOnDestroy(state, newState, level, pos);
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    @Override protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // With no station at the position nothing opens, yet success is still returned.
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof PrepStationEntity station) player.openMenu(station);
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
