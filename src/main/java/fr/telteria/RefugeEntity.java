/*
 * Stores two persisted fields on a block: an optional candidate UUID and a selection index into
 * Breeds.ALL.
 */
package fr.telteria;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class RefugeEntity extends BlockEntity {
    public UUID candidate;
    public int selection;
    public RefugeEntity(BlockPos pos, BlockState state) { super(Telteria.REFUGE_ENTITY.get(), pos, state); }
    @Override protected void loadAdditional(CompoundTag tag, HolderLookup.Provider regs) {
        // The clamp turns any saved index outside 0..size-1 into a valid one; Math.clamp throws if
        // Breeds.ALL is empty, because its minimum would then exceed its maximum.
        super.loadAdditional(tag, regs); candidate = tag.hasUUID("Candidate") ? tag.getUUID("Candidate") : null; selection = Math.clamp(tag.getInt("Selection"), 0, Breeds.ALL.size()-1);
    }
    @Override protected void saveAdditional(CompoundTag tag, HolderLookup.Provider regs) {
        // Candidate is left out when null, so loading reads it back as null.
        super.saveAdditional(tag, regs); if (candidate != null) tag.putUUID("Candidate", candidate); tag.putInt("Selection", selection);
    }
}
