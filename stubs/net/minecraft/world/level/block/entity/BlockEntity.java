// Stand-in for Minecraft's BlockEntity, with NeoForge's persistent data.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    protected final BlockPos worldPosition;
    protected Level level;
    private BlockState blockState;
    protected boolean remove;
    private CompoundTag customPersistentData;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        worldPosition = pos.immutable();
        blockState = state;
    }
    public BlockEntityType<?> getType() { return type; }
    public Level getLevel() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public BlockPos getBlockPos() { return worldPosition; }
    public BlockState getBlockState() { return blockState; }
    public void setBlockState(BlockState state) { blockState = state; }
    /**
     * Only marks the chunk unsaved; Minecraft also updates comparator output around the block when
     * its state is not air.
     */
    public void setChanged() { if (level != null) level.getChunkAt(worldPosition).setUnsaved(true); }
    public boolean isRemoved() { return remove; }
    public void setRemoved() { remove = true; }
    public CompoundTag getPersistentData() { if (customPersistentData == null) customPersistentData = new CompoundTag(); return customPersistentData; }

    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider regs) {}
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider regs) {}
    public final void loadWithComponents(CompoundTag tag, HolderLookup.Provider regs) {
        loadAdditional(tag, regs);
        if (tag.contains("NeoForgeData")) customPersistentData = tag.getCompound("NeoForgeData");
    }
    public final CompoundTag saveWithoutMetadata(HolderLookup.Provider regs) {
        CompoundTag tag = new CompoundTag();
        saveAdditional(tag, regs);
        if (customPersistentData != null) tag.put("NeoForgeData", customPersistentData.copy());
        return tag;
    }
    public CompoundTag getUpdateTag(HolderLookup.Provider regs) { return new CompoundTag(); }
    public ClientboundBlockEntityDataPacket getUpdatePacket() { return null; }
}
