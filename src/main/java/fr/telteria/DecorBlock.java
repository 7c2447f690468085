/*
 * Shared block for every café piece: on placement it turns toward the placer, and its behaviour is
 * chosen by the suffix of its registry id. _counter pieces get a CounterEntity that opens on use
 * and spills its items when the block is replaced. _stool, _sofa and _armchair pieces seat an
 * empty-handed player on a SeatEntity spawned at the block. id() reads the registry, so these
 * checks only work once the block is registered.
 */
package fr.telteria;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;

/** Pièce de la collection : tournée vers le joueur ; les assises accueillent, les comptoirs rangent. */
public class DecorBlock extends Block implements EntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

    public DecorBlock(Properties properties) {
        super(properties);
        // NORTH for states made without a placement context.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(FACING); }

    @Override public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Opposite of where the player looks: a player facing north places a piece facing south,
        // toward them.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    /**
     * Path without namespace, such as "rose_counter"; read afresh on every call.
     */
    private String id() { return BuiltInRegistries.BLOCK.getKey(this).getPath(); }

    /** Only counters keep items; the other pieces have no block entity. */
    @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Must agree with the counter type in Telteria, which lists exactly the _counter blocks.
        return id().endsWith("_counter") ? new CounterEntity(pos, state) : null;
    }

    @Override protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Drops only when the new state is another block, so a FACING change keeps the contents;
        // pieces without a container drop nothing.
        Containers.dropContentsOnDestroy(state, newState, level, pos);
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    @Override protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (level.getBlockEntity(pos) instanceof CounterEntity counter) {
            // The menu opens on the server only; the client just reports success.
            if (!level.isClientSide) player.openMenu(counter);
            return InteractionResult.sidedSuccess(level.isClientSide);
        }
        boolean seat = id().endsWith("_stool") || id().endsWith("_sofa") || id().endsWith("_armchair");
        // PASS with a held item, or while already riding, lets the item or other handling act.
        if (!seat || !player.getMainHandItem().isEmpty() || player.isPassenger()) return InteractionResult.PASS;
        // One invisible seat per block; it goes away once nobody sits on it.
        if (level instanceof ServerLevel server && server.getEntitiesOfClass(SeatEntity.class, new AABB(pos)).isEmpty()) {
            SeatEntity seatEntity = Telteria.SEAT.get().create(server);
            // Centred on the block, 0.3 above its base.
            seatEntity.setPos(pos.getX() + 0.5, pos.getY() + 0.3, pos.getZ() + 0.5);
            server.addFreshEntity(seatEntity);
            // Riding starts after the seat is in the level, so it has a passenger before its first
            // tick and is not discarded.
            player.startRiding(seatEntity);
        }
        // Success is returned even when a seat already occupies the block and nothing happens.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
