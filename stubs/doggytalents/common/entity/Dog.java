// Stand-in for Doggy Talents' Dog: a tamable dog with a name.
package doggytalents.common.entity;

import doggytalents.api.feature.DogMode;
import doggytalents.common.entity.texture.DogSkinData;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

public class Dog extends TamableAnimal {
    public Dog(EntityType<? extends Dog> type, Level level) { super(type, level); }
    public void setDogSkinData(DogSkinData skin) {}
    public void setMode(DogMode mode) {}
    public void maxHealth() {}
    public void setDogHunger(float hunger) {}
    public float getMaxHunger() { return 120; }
    public void setDogCustomName(Component name) { setCustomName(name); }
}
