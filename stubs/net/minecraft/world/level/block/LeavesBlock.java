// Stand-in for Minecraft's LeavesBlock, with the persistent flag.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class LeavesBlock extends Block {
    public LeavesBlock(Properties properties) { super(properties); }
    /**
     * Only PERSISTENT is added; Minecraft's leaves also have DISTANCE and WATERLOGGED.
     */
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(BlockStateProperties.PERSISTENT); }
}
