/*
 * Block whose RefugeEntity exists whether or not Doggy Talents is loaded, but whose use only does
 * something when it is: the server then opens the refuge through Dogs.openRefuge. Without the mod
 * a click passes, so the held item acts as it would on any block.
 */
package fr.telteria;

import fr.telteria.compat.Dogs;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.fml.ModList;

/** Le refuge : les rencontres n'existent qu'avec Doggy Talents. */
public final class RefugeBlock extends Block implements EntityBlock {
    public RefugeBlock(Properties properties) { super(properties); }

    @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new RefugeEntity(pos, state); }

    @Override protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Checked on both sides, so client and server agree on PASS.
        if (!ModList.get().isLoaded("doggytalents")) return InteractionResult.PASS;
        // Only a server player opens the refuge; success is returned even without one.
        if (player instanceof ServerPlayer server && level.getBlockEntity(pos) instanceof RefugeEntity refuge) Dogs.openRefuge(server, refuge);
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
