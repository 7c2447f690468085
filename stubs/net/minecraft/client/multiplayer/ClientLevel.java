// Stand-in for Minecraft's ClientLevel: the client's view of the server's level.
package net.minecraft.client.multiplayer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
    private final Level server;
    public ClientLevel(Level server) { super(true); this.server = server; }
    /**
     * Reads straight from the server level; Minecraft's keeps its own network-synced copy.
     */
    @Override public BlockState getBlockState(BlockPos pos) { return server.getBlockState(pos); }
    @Override public BlockEntity getBlockEntity(BlockPos pos) { return server.getBlockEntity(pos); }
    @Override public Entity getEntity(int id) { return server.getEntity(id); }
}
