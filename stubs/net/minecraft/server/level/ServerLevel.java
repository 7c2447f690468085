// Stand-in for Minecraft's ServerLevel: ticks and saved data.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ChunkEvent;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    public final List<String> particles = new ArrayList<>();

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
        // A border 1000 blocks wide, far smaller than Minecraft's default border.
        getWorldBorder().setSize(1000);
    }
    @Override public MinecraftServer getServer() { return server; }
    public DimensionDataStorage getDataStorage() { return dataStorage; }
    public Entity getEntity(UUID id) { return entities.get(id); }
    public Iterable<Entity> getAllEntities() { return entityList(); }
    @Override protected void onChunkLoaded(LevelChunk chunk) { NeoForge.EVENT_BUS.post(new ChunkEvent.Load(chunk, true)); }
    // Posts the chunk load event again for a loaded chunk, as its next loading from disk would.
    public void reloadChunk(BlockPos pos) {
        LevelChunk chunk = getChunkAt(pos);
        NeoForge.EVENT_BUS.post(new ChunkEvent.Load(chunk, false));
    }
    /**
     * Only records the count and type name in particles and sends no packet; it returns count,
     * where Minecraft returns how many players the particles went to.
     */
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(count + " × " + type.name());
        return count;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        gameTime++;
        for (LevelChunk chunk : List.copyOf(chunks.values())) {
            for (BlockEntity be : List.copyOf(chunk.getBlockEntities().values())) {
                BlockState state = be.getBlockState();
                if (!be.isRemoved() && state.getBlock() instanceof EntityBlock block) {
                    BlockEntityTicker ticker = block.getTicker(this, state, be.getType());
                    if (ticker != null) ticker.tick(this, be.getBlockPos(), state, be);
                }
            }
            // Each ticking block gets a random tick with Minecraft's default chance, 3 in 4096.
            for (Map.Entry<BlockPos, BlockState> e : Map.copyOf(chunk.getSetStates()).entrySet())
                if (e.getValue().isRandomlyTicking() && random.nextInt(4096) < 3) e.getValue().randomTick(this, e.getKey(), random);
        }
        for (Entity entity : entityList()) if (!entity.isRemoved()) entity.tick();
    }
}
