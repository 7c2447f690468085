// Stand-in for Minecraft's TamableAnimal: owner, tame flag and sitting.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Animal {
    private UUID owner;
    private boolean tame, orderedToSit, inSittingPose;
    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) { super(type, level); }
    public boolean isTame() { return tame; }
    public UUID getOwnerUUID() { return owner; }
    /**
     * Sets only the flag and the owner, where Minecraft's also fires the tame-animal advancement
     * trigger.
     */
    public void tame(Player player) { tame = true; owner = player.getUUID(); }
    public boolean isOrderedToSit() { return orderedToSit; }
    public void setOrderedToSit(boolean sit) { orderedToSit = sit; }
    public boolean isInSittingPose() { return inSittingPose; }
    public void setInSittingPose(boolean sitting) { inSittingPose = sitting; }
}
