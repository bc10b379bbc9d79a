package com.fenrino.mafishcrossbow;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * The mod's COMMON config, registered by the constructor of MafishCrossbow. It holds no values yet.
 */
public class Config {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec SPEC = BUILDER.build();
}
