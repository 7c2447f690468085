// Stand-in for Doggy Talents' RegisterDogSkinJsonPathEvent: fills the host's list.
package doggytalents.api.events;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterDogSkinJsonPathEvent extends Event implements IModBusEvent {
    private final List<ResourceLocation> paths;
    public RegisterDogSkinJsonPathEvent(List<ResourceLocation> paths) { this.paths = paths; }
    public void register(ResourceLocation path) { paths.add(path); }
}
