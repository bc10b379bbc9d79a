// Stand-in for Minecraft 1.21.8's net.minecraft.client.model.geom.EntityModelSet (written for this mod's build; not Mojang's code).
package net.minecraft.client.model.geom;

import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.model.ShulkerBulletModel;
import net.minecraft.client.model.ShulkerModel;
import net.minecraft.client.model.geom.builders.LayerDefinition;

/** The baked model layers, by layer name. */
public class EntityModelSet {
    private static final Map<ModelLayerLocation, Supplier<LayerDefinition>> LAYERS = Map.of(
            ModelLayers.SHULKER, ShulkerModel::createBodyLayer,
            ModelLayers.SHULKER_BULLET, ShulkerBulletModel::createBodyLayer);

    public ModelPart bakeLayer(ModelLayerLocation layer) {
        Supplier<LayerDefinition> definition = LAYERS.get(layer);
        if (definition == null) {
            throw new IllegalArgumentException("No model for layer " + layer);
        }
        return definition.get().bakeRoot();
    }
}
