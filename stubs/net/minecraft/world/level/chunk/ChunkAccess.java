// Stand-in for Minecraft's ChunkAccess.
package net.minecraft.world.level.chunk;

import java.util.function.BiConsumer;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public abstract class ChunkAccess {
    /**
     * This does nothing here, while Minecraft's ChunkAccess stores the flag so the chunk gets
     * saved.
     */
    public void setUnsaved(boolean unsaved) {}
    public abstract void findBlocks(Predicate<BlockState> predicate, BiConsumer<BlockPos, BlockState> output);
}
