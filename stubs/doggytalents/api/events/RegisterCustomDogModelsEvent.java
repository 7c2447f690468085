// Stand-in for Doggy Talents' RegisterCustomDogModelsEvent: fills the host's list.
package doggytalents.api.events;

import java.util.List;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterCustomDogModelsEvent extends Event implements IModBusEvent {
    private final List<DogModelProps.Builder> models;
    public RegisterCustomDogModelsEvent(List<DogModelProps.Builder> models) { this.models = models; }
    public void register(DogModelProps.Builder model) { models.add(model); }

    public static class DogModelProps {
        public static class Builder {
            public final ResourceLocation id;
            public float defaultScale = 1;
            public Builder(ResourceLocation id, ModelLayerLocation layer) { this.id = id; }
            public Builder withAccessory() { return this; }
            public Builder withIncap() { return this; }
            public Builder withDefaultScale(float scale) { defaultScale = scale; return this; }
        }
    }
}
