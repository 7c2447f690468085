// Stand-in for NeoForge's ChunkEvent.
package net.neoforged.neoforge.event.level;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.bus.api.Event;

public abstract class ChunkEvent extends Event {
    private final LevelChunk chunk;
    protected ChunkEvent(LevelChunk chunk) { this.chunk = chunk; }
    public ChunkAccess getChunk() { return chunk; }
    public Level getLevel() { return chunk.getLevel(); }

    public static class Load extends ChunkEvent {
        /**
         * The newChunk flag is dropped, while NeoForge keeps it for isNewChunk.
         */
        public Load(LevelChunk chunk, boolean newChunk) { super(chunk); }
    }
}
