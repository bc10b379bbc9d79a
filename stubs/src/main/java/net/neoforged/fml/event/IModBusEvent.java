// Stand-in for NeoForge 21.8's net.neoforged.fml.event.IModBusEvent (written for this mod's build; not NeoForge's code).
package net.neoforged.fml.event;

/** Marks events posted on a mod's own bus rather than on the game bus. */
public interface IModBusEvent {
}
