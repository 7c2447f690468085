// Stand-in for Minecraft's PartDefinition; no 3D, so nothing is kept.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.PartPose;

public class PartDefinition {
    PartDefinition() {}
    /**
     * Stores nothing; Minecraft keeps each child under its name.
     */
    public PartDefinition addOrReplaceChild(String name, CubeListBuilder cubes, PartPose pose) { return new PartDefinition(); }
}
