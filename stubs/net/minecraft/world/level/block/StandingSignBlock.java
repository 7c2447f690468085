// Stand-in for Minecraft's StandingSignBlock: a sign with its SignBlockEntity.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * No ROTATION or WATERLOGGED property, unlike Minecraft's standing sign.
 */
public class StandingSignBlock extends Block implements EntityBlock {
    public StandingSignBlock(Properties properties) { super(properties); }
    @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new SignBlockEntity(pos, state); }
}
