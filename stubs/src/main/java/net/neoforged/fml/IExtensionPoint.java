// Stand-in for NeoForge 21.8's net.neoforged.fml.IExtensionPoint (written for this mod's build; not NeoForge's code).
package net.neoforged.fml;

/** Marker of the extension points a mod registers on its {@link ModContainer}. */
public interface IExtensionPoint {
}
