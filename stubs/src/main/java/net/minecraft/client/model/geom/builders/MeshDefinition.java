// Stand-in for Minecraft 1.21.8's net.minecraft.client.model.geom.builders.MeshDefinition (written for this mod's build; not Mojang's code).
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.PartPose;

/** The root of a model definition. */
public class MeshDefinition {
    private final PartDefinition root = new PartDefinition(CubeListBuilder.create(), PartPose.ZERO);

    public PartDefinition getRoot() {
        return root;
    }
}
