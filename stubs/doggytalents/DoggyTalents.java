// Stand-in for Doggy Talents' registrations: the dog and the items the mod uses.
package doggytalents;

import doggytalents.common.entity.Dog;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class DoggyTalents {
    private DoggyTalents() {}
    public static void register(IEventBus bus) {
        DeferredRegister.Items items = DeferredRegister.createItems("doggytalents");
        for (String id : List.of("dog_bed", "food_bowl", "throw_bone", "throw_stick", "wool_collar", "training_treat",
                "bowtie", "baker_hat", "chef_hat", "dog_plushie_toy_item")) items.registerSimpleItem(id);
        DeferredRegister<EntityType<?>> entities = DeferredRegister.create(Registries.ENTITY_TYPE, "doggytalents");
        entities.register("dog", () -> EntityType.Builder.<Dog>of(Dog::new, MobCategory.CREATURE).sized(0.6f, 0.85f).build("dog"));
        items.register(bus);
        entities.register(bus);
    }
}
