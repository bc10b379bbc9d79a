// Stand-in for NeoForge 21.8's net.neoforged.neoforge.client.settings.IKeyConflictContext (written for this mod's build; not NeoForge's code).
package net.neoforged.neoforge.client.settings;

/** Where a key mapping is active, and which other contexts its keys clash with. */
public interface IKeyConflictContext {
}
