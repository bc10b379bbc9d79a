// Stand-in for NeoForge 21.8's net.neoforged.neoforge.network.registration.HandlerThread (written for this mod's build; not NeoForge's code).
package net.neoforged.neoforge.network.registration;

public enum HandlerThread {
    MAIN,
    NETWORK
}
