/*
 * Paired accessors for storing and reading back an int entity id on an object.
 */
package com.fenrino.mafishcrossbow.api;

public interface DamageRenderStateAccess {
    void mafishcrossbow$setEntityId(int entityId);

    int mafishcrossbow$getEntityId();
}
