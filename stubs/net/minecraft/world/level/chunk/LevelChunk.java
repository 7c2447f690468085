// Stand-in for Minecraft's LevelChunk: blocks set over flat ground.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * One map covers every position in the level here, not one 16 by 16 column as in Minecraft.
 */
public class LevelChunk extends ChunkAccess {
    public static final int GROUND_Y = -61;
    private final Level level;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    public LevelChunk(Level level) { this.level = level; }
    public Level getLevel() { return level; }
    public Map<BlockPos, BlockState> getSetStates() { return states; }
    public Map<BlockPos, BlockEntity> getBlockEntities() { return blockEntities; }

    public BlockState getBlockState(BlockPos pos) {
        BlockState state = states.get(pos);
        if (state != null) return state;
        int y = pos.getY();
        return (y == GROUND_Y ? Blocks.GRASS_BLOCK : y < GROUND_Y && y >= level.getMinBuildHeight() ? Blocks.DIRT : Blocks.AIR).defaultBlockState();
    }

    // Returns the previous state, or null when nothing changed.
    public BlockState setBlockState(BlockPos pos, BlockState state, boolean moved) {
        BlockState old = getBlockState(pos);
        if (old.equals(state)) return null;
        states.put(pos, state);
        // Minecraft's LevelChunk then also calls the new state's onPlace on the server, but this
        // stub never does.
        if (!level.isClientSide()) old.onRemove(level, pos, state, moved);
        BlockEntity existing = blockEntities.get(pos);
        if (existing != null && (old.getBlock() != state.getBlock() || !state.hasBlockEntity())) removeBlockEntity(pos);
        else if (existing != null) existing.setBlockState(state);
        if (state.hasBlockEntity() && !blockEntities.containsKey(pos)) getBlockEntity(pos, EntityCreationType.IMMEDIATE);
        return old;
    }

    public BlockEntity getBlockEntity(BlockPos pos) { return getBlockEntity(pos, EntityCreationType.CHECK); }
    public BlockEntity getBlockEntity(BlockPos pos, EntityCreationType creation) {
        BlockEntity entity = blockEntities.get(pos);
        BlockState state = getBlockState(pos);
        if (entity == null && creation == EntityCreationType.IMMEDIATE && state.getBlock() instanceof EntityBlock block) {
            entity = block.newBlockEntity(pos, state);
            if (entity != null) { entity.setLevel(level); blockEntities.put(pos, entity); }
        }
        return entity;
    }
    public void removeBlockEntity(BlockPos pos) {
        BlockEntity removed = blockEntities.remove(pos);
        if (removed != null) removed.setRemoved();
    }
    @Override public void findBlocks(Predicate<BlockState> predicate, BiConsumer<BlockPos, BlockState> output) {
        // Only positions set through setBlockState are scanned, so the generated grass and dirt
        // never reach the predicate, unlike a real chunk scan.
        Map.copyOf(states).forEach((pos, state) -> { if (predicate.test(state)) output.accept(pos, state); });
    }

    public enum EntityCreationType { IMMEDIATE, CHECK }
}
