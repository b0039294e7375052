package com.zenvivik;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.loading.FMLPaths;

/** Shared steps of the tests: the config file, the mod's start, slotted armor and the log. */
final class TestSupport {
    /**
     * The file the mod reads from Forge's config directory. Every writeConfig call replaces it.
     */
    static final Path CONFIG = FMLPaths.CONFIGDIR.get().resolve("ArsThread_Custom_Armor.json");

    /** Writes the config file with these entries of its "armor" section (null: no file). */
    static void writeConfig(String armorEntries) {
        try {
            // Deleting first means null leaves no file, rather than the one from an earlier test.
            Files.deleteIfExists(CONFIG);
            // Callers pass bare key-value pairs, and "" gives an empty armor section.
            if (armorEntries != null) Files.writeString(CONFIG, "{\"armor\": {" + armorEntries + "}}");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Writes the config, then creates the mod as Forge does, which reads it and registers the handlers. */
    static ZenviVik start(String armorEntries) {
        writeConfig(armorEntries);
        // A new mod instance each time, so it loads the config just written.
        return new ZenviVik();
    }

    static CompoundTag slot(int index, int tier, String perk) {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Slot", "zenvivik:slot_" + index);
        tag.m_128405_("Tier", tier);
        // A null perk leaves out the Perk key, which makes an empty slot.
        if (perk != null) tag.m_128359_("Perk", perk);
        return tag;
    }

    /** A stack of the item whose PerkData holds these slots. */
    static ItemStack slotted(Item item, CompoundTag... slots) {
        ItemStack stack = new ItemStack(item);
        ListTag perkData = new ListTag();
        for (CompoundTag slot : slots) perkData.add(slot);
        stack.m_41784_().m_128365_("PerkData", perkData);
        return stack;
    }

    /** What the loggers write while the action runs. */
    static String log(Runnable action) {
        PrintStream original = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush, so each log line is in the buffer before it is read.
        System.setErr(new PrintStream(out, true));
        try {
            action.run();
        } finally {
            // Restored in finally, so an action that fails still leaves stderr as it was.
            System.setErr(original);
        }
        return out.toString();
    }
}
