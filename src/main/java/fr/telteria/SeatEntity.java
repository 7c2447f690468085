/*
 * Invisible seat that DecorBlock spawns for a sitting player; it removes itself on the first
 * server tick without a passenger, so standing up leaves nothing behind.
 */
package fr.telteria;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** Invisible seat ridden by a player sitting on a stool, sofa or armchair. */
public final class SeatEntity extends Entity {
    public SeatEntity(EntityType<?> type, Level level) { super(type, level); }

    @Override public void tick() {
        super.tick();
        // Only the server discards; a seat with its rider added before the first tick survives.
        if (!level().isClientSide && getPassengers().isEmpty()) discard();
    }

    /**
     * No synched fields and nothing saved; Telteria also builds the type with noSave, so seats are
     * never written with the chunk.
     */
    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    @Override protected void readAdditionalSaveData(CompoundTag tag) {}
    @Override protected void addAdditionalSaveData(CompoundTag tag) {}
}
