// Stand-in for Doggy Talents' Dog: a tamable dog with a mode, hunger, a name and a skin.
package doggytalents.common.entity;

import doggytalents.api.feature.DogMode;
import doggytalents.common.entity.texture.DogSkinData;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

public class Dog extends TamableAnimal {
    private DogSkinData skin;
    private DogMode mode = DogMode.DOCILE;
    private float hunger = 60;

    public Dog(EntityType<? extends Dog> type, Level level) { super(type, level); }
    public DogSkinData getDogSkinData() { return skin; }
    public void setDogSkinData(DogSkinData skin) { this.skin = skin; }
    public DogMode getMode() { return mode; }
    public void setMode(DogMode mode) { this.mode = mode; }
    public void maxHealth() { setHealth(getMaxHealth()); }
    public float getDogHunger() { return hunger; }
    public void setDogHunger(float hunger) { this.hunger = hunger; }
    public float getMaxHunger() { return 120; }
    public void setDogCustomName(Component name) { setCustomName(name); }
}
