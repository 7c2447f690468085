// Stand-in for Minecraft's ClientboundBlockEntityDataPacket.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;

public record ClientboundBlockEntityDataPacket(BlockPos pos, CompoundTag tag) {
    public static ClientboundBlockEntityDataPacket create(BlockEntity entity) {
        // Gives getUpdateTag null where Minecraft gives the level's registry access.
        return new ClientboundBlockEntityDataPacket(entity.getBlockPos(), entity.getUpdateTag(null));
    }
}
