// Stand-in for Minecraft's CubeListBuilder: boxes with their texture offsets, kept as numbers.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

public class CubeListBuilder {
    // Each box: u, v, origin x, y, z, size x, y, z.
    public final List<float[]> cubes = new ArrayList<>();
    private int u, v;

    public static CubeListBuilder create() { return new CubeListBuilder(); }
    public CubeListBuilder texOffs(int u, int v) { this.u = u; this.v = v; return this; }
    public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth) {
        cubes.add(new float[] {u, v, x, y, z, width, height, depth});
        return this;
    }
}
