// Stand-in for Minecraft's DimensionDataStorage: saved data by name.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> saved = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        // The deserializer gets null registries here and so does save below, where Minecraft
        // passes the server's registry provider.
        return (T) cache.computeIfAbsent(name, key -> saved.containsKey(key)
                ? factory.deserializer().apply(saved.get(key).copy(), null) : factory.constructor().get());
    }
    // Writes every dirty entry and forgets the live objects, as a server stop and restart does.
    public void saveAndReload() {
        cache.forEach((name, data) -> { if (data.isDirty()) saved.put(name, data.save(new CompoundTag(), null)); });
        cache.clear();
    }
}
