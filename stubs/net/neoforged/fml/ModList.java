// Stand-in for FML's ModList: the ids of the loaded mods, set by the host.
package net.neoforged.fml;

import java.util.Set;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private Set<String> loaded = Set.of();
    private ModList() {}
    public static ModList get() { return INSTANCE; }
    public void setLoaded(Set<String> ids) { loaded = Set.copyOf(ids); }
    public boolean isLoaded(String id) { return loaded.contains(id); }
}
