// Stand-in for Minecraft 1.21.8's net.minecraft.client.model.geom.builders.CubeListBuilder (written for this mod's build; not Mojang's code).
package net.minecraft.client.model.geom.builders;

/** Builds the cubes of a model part. Headless: cubes are only counted. */
public class CubeListBuilder {
    private int cubes;

    public static CubeListBuilder create() {
        return new CubeListBuilder();
    }

    public CubeListBuilder texOffs(int u, int v) {
        return this;
    }

    public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth) {
        cubes++;
        return this;
    }

}
