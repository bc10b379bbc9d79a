/*
 * Registers the client data run's providers: one language file each for en_us and zh_cn, and a
 * datapack provider that writes out the enchantments defined by ModEnchantments.bootstrap.
 */
package com.fenrino.mafishcrossbow.enchantment.datagen.main;

import java.util.Set;

import com.fenrino.mafishcrossbow.a_tabs.ModLanguageProvider;
import com.fenrino.mafishcrossbow.enchantment.datagen.custom.ModEnchantments;

import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.common.data.DatapackBuiltinEntriesProvider;
import net.neoforged.neoforge.data.event.GatherDataEvent;

/**
 * The client data run: the English and Chinese language files and the mod's enchantments as
 * datapack entries.
 */
public class ModDataGenerator {

    public static void gatherClientData(GatherDataEvent.Client event) {
        event.createProvider(output -> new ModLanguageProvider(output, "en_us"));
        event.createProvider(output -> new ModLanguageProvider(output, "zh_cn"));
        // The namespace set limits output to mafishcrossbow entries, so registry contents from the
        // lookup provider are not written again. The lookup provider supplies the registries that
        // bootstrap resolves against.
        event.createProvider(output -> new DatapackBuiltinEntriesProvider(output, event.getLookupProvider(),
                new RegistrySetBuilder().add(Registries.ENCHANTMENT, ModEnchantments::bootstrap),
                Set.of("mafishcrossbow")));
    }
}
