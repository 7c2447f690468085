// Stand-in for Minecraft's VillagerData: profession and level, changed by copy.
package net.minecraft.world.entity.npc;

public record VillagerData(VillagerProfession profession, int level) {
    public VillagerProfession getProfession() { return profession; }
    public int getLevel() { return level; }
    public VillagerData setProfession(VillagerProfession p) { return new VillagerData(p, level); }
    public VillagerData setLevel(int l) { return new VillagerData(profession, l); }
}
