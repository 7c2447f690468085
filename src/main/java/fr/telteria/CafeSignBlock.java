/*
 * A DecorBlock that carries a CafeSignEntity: placing it records the placer as owner, and an
 * empty-handed use on the server opens the sign through CafeSignEntity.open.
 */
package fr.telteria;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** L'enseigne du café : clic droit à main vide pour personnaliser son texte. */
public final class CafeSignBlock extends DecorBlock {
    public CafeSignBlock(Properties properties) { super(properties); }

    /**
     * Overrides DecorBlock, which would give a non-counter piece no block entity.
     */
    @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new CafeSignEntity(pos, state); }

    @Override protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Any held item makes the click pass, so that item's own use still applies.
        if (!player.getMainHandItem().isEmpty()) return InteractionResult.PASS;
        // Only a server player opens the sign; both sides still report success even if no
        // CafeSignEntity is found.
        if (player instanceof ServerPlayer server && level.getBlockEntity(pos) instanceof CafeSignEntity sign) sign.open(server);
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    /** The player who places the sign owns it. */
    @Override public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        // With no placer the sign keeps no owner.
        if (placer != null && level.getBlockEntity(pos) instanceof CafeSignEntity sign) sign.setOwner(placer.getUUID());
    }
}
