// Stand-in for NeoForge 21.8's net.neoforged.neoforge.client.settings.KeyConflictContext (written for this mod's build; not NeoForge's code).
package net.neoforged.neoforge.client.settings;

public enum KeyConflictContext implements IKeyConflictContext {
    /** Active everywhere. */
    UNIVERSAL,
    /** Active while no screen is open. */
    IN_GAME
}
