/*
 * Block that opens the surprise wheel for whoever uses it with an empty hand, with the opening
 * done on the server only.
 */
package fr.telteria;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** La roue des trouvailles. */
public final class WheelBlock extends Block {
    public WheelBlock(Properties properties) { super(properties); }

    @Override protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The ServerPlayer check skips the client copy, so the wheel opens once per use;
        // sidedSuccess then answers SUCCESS on the client and CONSUME on the server.
        if (player instanceof ServerPlayer server) SurpriseWheel.open(server, pos);
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
