// Stand-in for Minecraft's Level: chunks, block entities, entities and time.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.PoweredBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public abstract class Level implements LevelAccessor {
    public final boolean isClientSide;
    protected final RandomSource random = RandomSource.create();
    private final WorldBorder border = new WorldBorder();
    protected final Map<Long, LevelChunk> chunks = new HashMap<>();
    protected final Map<UUID, Entity> entities = new LinkedHashMap<>();
    protected long gameTime;

    protected Level(boolean clientSide) { isClientSide = clientSide; }

    @Override public boolean isClientSide() { return isClientSide; }
    public MinecraftServer getServer() { return null; }
    public RandomSource getRandom() { return random; }
    public WorldBorder getWorldBorder() { return border; }
    public long getGameTime() { return gameTime; }
    /**
     * Both limits are fixed here, while Minecraft takes them from the dimension type.
     */
    public int getMinBuildHeight() { return -64; }
    public int getMaxBuildHeight() { return 320; }
    /**
     * There is no horizontal check, unlike Minecraft, which also rejects x or z at 30,000,000 or
     * beyond.
     */
    public boolean isInWorldBounds(BlockPos pos) { return pos.getY() >= getMinBuildHeight() && pos.getY() < getMaxBuildHeight(); }
    public boolean hasChunkAt(BlockPos pos) { return true; }

    /**
     * A missing chunk is created and kept on first access, so no position is ever unloaded, unlike
     * Minecraft's chunk loading.
     */
    public LevelChunk getChunkAt(BlockPos pos) {
        long key = (long) (pos.getX() >> 4) & 0xFFFFFFFFL | ((long) (pos.getZ() >> 4) & 0xFFFFFFFFL) << 32;
        LevelChunk chunk = chunks.get(key);
        if (chunk == null) {
            chunk = new LevelChunk(this);
            chunks.put(key, chunk);
            onChunkLoaded(chunk);
        }
        return chunk;
    }
    protected void onChunkLoaded(LevelChunk chunk) {}

    /**
     * Outside the height limits this still reads a chunk, while Minecraft returns void air.
     */
    @Override public BlockState getBlockState(BlockPos pos) { return getChunkAt(pos).getBlockState(pos); }
    @Override public BlockEntity getBlockEntity(BlockPos pos) { return isInWorldBounds(pos) ? getChunkAt(pos).getBlockEntity(pos) : null; }
    /**
     * The flags are ignored, so no neighbour update, client update or lighting change follows,
     * unlike Minecraft.
     */
    @Override public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (!isInWorldBounds(pos)) return false;
        return getChunkAt(pos).setBlockState(pos, state, false) != null;
    }
    /**
     * This always writes air, while Minecraft leaves the block's fluid in place and adds a flag
     * when moved is true.
     */
    public boolean removeBlock(BlockPos pos, boolean moved) { return setBlock(pos, net.minecraft.world.level.block.Blocks.AIR.defaultBlockState(), 3); }
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}
    /**
     * This is true only when a neighbouring block is a PoweredBlock, while Minecraft asks each
     * neighbour for its signal strength.
     */
    public boolean hasNeighborSignal(BlockPos pos) {
        for (Direction d : Direction.values()) if (getBlockState(pos.relative(d)).getBlock() instanceof PoweredBlock) return true;
        return false;
    }

    private boolean anyBlock(AABB box, Predicate<BlockState> test) {
        for (BlockPos pos : BlockPos.betweenClosed(BlockPos.containing(box.minX, box.minY, box.minZ), BlockPos.containing(box.maxX - 1e-7, box.maxY - 1e-7, box.maxZ - 1e-7)))
            if (test.test(getBlockState(pos))) return true;
        return false;
    }
    /**
     * Any touched block that blocks motion counts as a whole cube here; Minecraft tests collision
     * shapes and entities.
     */
    public boolean noCollision(Entity entity) { return !anyBlock(entity.getBoundingBox(), BlockState::blocksMotion); }
    public boolean containsAnyLiquid(AABB box) { return anyBlock(box, BlockState::liquid); }

    public boolean addFreshEntity(Entity entity) {
        if (entity.isRemoved() || NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this, false)).isCanceled()) return false;
        entity.setLevel(this);
        entities.put(entity.getUUID(), entity);
        return true;
    }
    public void entityRemoved(Entity entity) { entities.remove(entity.getUUID(), entity); }
    public Entity getEntity(int id) {
        for (Entity e : entities.values()) if (e.getId() == id) return e;
        return null;
    }
    public List<Entity> entityList() { return new ArrayList<>(entities.values()); }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, e -> true); }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities.values())
            if (type.isInstance(e) && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) found.add(type.cast(e));
        return found;
    }
}
