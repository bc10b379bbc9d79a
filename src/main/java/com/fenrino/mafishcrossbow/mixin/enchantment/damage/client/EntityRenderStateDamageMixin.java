/*
 * Gives every entity render state a slot for an entity id, reached through the access interface,
 * so code that holds only the state can tell which entity it was built for.
 */
package com.fenrino.mafishcrossbow.mixin.enchantment.damage.client;

import com.fenrino.mafishcrossbow.api.DamageRenderStateAccess;

import net.minecraft.client.renderer.entity.state.EntityRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(EntityRenderState.class)
public class EntityRenderStateDamageMixin implements DamageRenderStateAccess {

    @Unique
    private int mafishcrossbow$entityId = -1;

    @Override
    public void mafishcrossbow$setEntityId(int id) {
        this.mafishcrossbow$entityId = id;
    }

    @Override
    public int mafishcrossbow$getEntityId() {
        return this.mafishcrossbow$entityId;
    }
}
