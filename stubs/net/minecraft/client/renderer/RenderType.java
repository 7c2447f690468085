// Stand-in for Minecraft's RenderType: a named render layer.
package net.minecraft.client.renderer;

public class RenderType {
    /**
     * Only solid and cutout exist here.
     */
    private static final RenderType SOLID = new RenderType("solid"), CUTOUT = new RenderType("cutout");
    private final String name;
    private RenderType(String name) { this.name = name; }
    public static RenderType solid() { return SOLID; }
    public static RenderType cutout() { return CUTOUT; }
    @Override public String toString() { return name; }
}
