// Stand-in for Minecraft's Entity: position, riding, names, persistent data.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger COUNTER = new AtomicInteger();
    private final EntityType<?> type;
    private Level level;
    private final int id = COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    public int tickCount;
    protected final RandomSource random = RandomSource.create();
    private boolean removed;
    private CompoundTag persistentData;
    private Component customName;
    private boolean invulnerable, shiftKeyDown;
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        defineSynchedData(new SynchedEntityData.Builder(this));
    }
    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);
    protected abstract void readAdditionalSaveData(CompoundTag tag);
    protected abstract void addAdditionalSaveData(CompoundTag tag);

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public RandomSource getRandom() { return random; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public float getYRot() { return yRot; }
    public void setYRot(float r) { yRot = r; }
    public void setXRot(float r) { xRot = r; }
    public Direction getDirection() { return Direction.fromYRot(yRot); }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void moveTo(double x, double y, double z, float yRot, float xRot) { setPos(x, y, z); this.yRot = yRot; this.xRot = xRot; }
    public void teleportTo(double x, double y, double z) { stopRiding(); setPos(x, y, z); }
    public AABB getBoundingBox() {
        double w = type.getWidth() / 2;
        return new AABB(x - w, y, z - w, x + w, y + type.getHeight(), z + w);
    }
    public double distanceToSqr(Vec3 v) { return position().distanceToSqr(v); }
    public double distanceToSqr(Entity e) { return distanceToSqr(e.position()); }
    public float getEyeHeight() { return type.getHeight() * 0.85f; }

    public Vec3 getViewVector(float partialTick) {
        double yaw = Math.toRadians(yRot), pitch = Math.toRadians(xRot);
        // partialTick is ignored here, while Minecraft interpolates the rotation between ticks.
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }
    // Steps along the view ray and stops in the first block that is not air (nor fluid, unless asked).
    public HitResult pick(double distance, float partialTick, boolean fluids) {
        // Samples the ray every 0.01 blocks instead of walking the voxels exactly as Minecraft's
        // level.clip does, so a corner thinner than one step can be missed.
        Vec3 eye = position().add(0, getEyeHeight(), 0), view = getViewVector(partialTick);
        BlockPos last = BlockPos.containing(eye.x, eye.y, eye.z);
        for (double d = 0; d <= distance; d += 0.01) {
            Vec3 at = eye.add(view.x * d, view.y * d, view.z * d);
            BlockPos pos = BlockPos.containing(at.x, at.y, at.z);
            var state = level.getBlockState(pos);
            if (!state.isAir() && (fluids || !state.liquid())) {
                // The hit face is the side facing the previous step's block, checked in the order
                // y, then x, then z; stepping down from y 65 into y 64 gives UP.
                Direction face = pos.getY() != last.getY() ? (pos.getY() < last.getY() ? Direction.UP : Direction.DOWN)
                        : pos.getX() != last.getX() ? (pos.getX() < last.getX() ? Direction.EAST : Direction.WEST)
                        : pos.getZ() < last.getZ() ? Direction.SOUTH : Direction.NORTH;
                return new BlockHitResult(at, face, pos, false);
            }
            last = pos;
        }
        Vec3 end = eye.add(view.x * distance, view.y * distance, view.z * distance);
        return BlockHitResult.miss(end, Direction.getNearest(view), BlockPos.containing(end.x, end.y, end.z));
    }

    /**
     * Only counts ticks, while Minecraft's entity tick runs the base tick for fire, fluids and
     * portals.
     */
    public void tick() { tickCount++; }
    public boolean isAlive() { return !isRemoved(); }
    public boolean isRemoved() { return removed; }
    public void discard() {
        removed = true;
        ejectPassengers();
        stopRiding();
        if (level != null) level.entityRemoved(this);
    }
    public CompoundTag getPersistentData() { if (persistentData == null) persistentData = new CompoundTag(); return persistentData; }

    public boolean hasCustomName() { return customName != null; }
    public Component getCustomName() { return customName; }
    public void setCustomName(Component name) { customName = name; }
    public void setCustomNameVisible(boolean visible) {}
    public Component getName() { return customName != null ? customName : Component.translatable(BuiltInRegistries.ENTITY_TYPE.getKey(type).toLanguageKey("entity")); }
    public boolean isInvulnerable() { return invulnerable; }
    public void setInvulnerable(boolean invulnerable) { this.invulnerable = invulnerable; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
    public boolean isSpectator() { return false; }
    public boolean hasPermissions(int level) { return false; }
    public void sendSystemMessage(Component message) {}
    /**
     * Plays nothing here, while Minecraft plays the sound at the entity unless it is silent.
     */
    public void playSound(SoundEvent sound, float volume, float pitch) {}
    public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    public boolean startRiding(Entity mount) {
        if (mount == this || vehicle != null) return false;
        vehicle = mount;
        mount.passengers.add(this);
        // The rider is put at the mount's exact position, without the ride checks and passenger
        // offset that Minecraft applies.
        setPos(mount.getX(), mount.getY(), mount.getZ());
        return true;
    }
    public void stopRiding() { if (vehicle != null) { vehicle.passengers.remove(this); vehicle = null; } }
    public void ejectPassengers() { List.copyOf(passengers).forEach(Entity::stopRiding); }
    public boolean isPassenger() { return vehicle != null; }
    public Entity getVehicle() { return vehicle; }
    public List<Entity> getPassengers() { return List.copyOf(passengers); }
}
