// Stand-in for Minecraft's ServerList: the saved servers, as NBT in servers.dat.
package net.minecraft.client.multiplayer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;

public class ServerList {
    private final File file;
    private final List<ServerData> servers = new ArrayList<>();

    public ServerList(Minecraft minecraft) { file = new File(minecraft.gameDirectory, "servers.dat"); }
    public int size() { return servers.size(); }
    public ServerData get(int index) { return servers.get(index); }
    /**
     * The hidden flag is ignored; Minecraft keeps hidden servers in a separate list.
     */
    public void add(ServerData server, boolean hidden) { servers.add(server); }

    public void load() {
        servers.clear();
        // Read errors are thrown here, where Minecraft logs them.
        if (file.exists()) try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            for (Tag t : NbtIo.read(in).getList("servers", Tag.TAG_COMPOUND)) servers.add(new ServerData(((CompoundTag) t).getString("name"), ((CompoundTag) t).getString("ip"), ServerData.Type.OTHER));
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }
    /**
     * Writes only name and ip, straight to the file; Minecraft also saves icon and texture
     * settings, through a temporary file.
     */
    public void save() {
        ListTag list = new ListTag();
        for (ServerData server : servers) {
            CompoundTag tag = new CompoundTag();
            tag.putString("name", server.name);
            tag.putString("ip", server.ip);
            list.add(tag);
        }
        CompoundTag root = new CompoundTag();
        root.put("servers", list);
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) { NbtIo.write(root, out); }
        catch (IOException e) { throw new UncheckedIOException(e); }
    }
}
