/*
 * Types /ThreadModify lines through the server's command dispatcher as a player at permission
 * level 2 and checks the held stack's PerkData. The tests cover init, which writes the configured
 * slots, and the level form, which adds, retiers or removes slots. They also cover clearall, which
 * empties slots but keeps their tiers, and the failure messages. held renders each slot as
 * slot_N=tier followed directly by any perk id.
 */
package com.zenvivik;

import static com.zenvivik.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.stream.Collectors;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** /ThreadModify, typed by a player and run through the server's dispatcher. */
class ThreadModifyCommandTest {
    static MinecraftServer server;
    static ServerPlayer dev;

    @BeforeAll
    static void startServer() {
        start("\"minecraft:diamond_chestplate\": [2, 1]");
        server = new MinecraftServer();
        // Permission level 2 lets this player run the command; a level-0 player is used further
        // down to show it cannot.
        dev = new ServerPlayer(server, "Dev", 2);
    }

    static CommandSourceStack run(String line) throws CommandSyntaxException {
        // A fresh source per line, so feedback and failures belong to this command only.
        CommandSourceStack source = dev.createCommandSourceStack();
        // Syntax and permission errors throw out of execute; a refused request instead records a
        // failure on the source.
        server.dispatcher.execute(line, source);
        return source;
    }

    static String held() {
        CompoundTag tag = dev.m_21120_(InteractionHand.MAIN_HAND).m_41783_();
        // substring(9) cuts the "zenvivik:" prefix, and the perk id follows the tier with no
        // separator.
        return tag == null ? "" : tag.m_128437_("PerkData", 10).stream().map(t -> (CompoundTag) t)
            .map(t -> t.m_128461_("Slot").substring(9) + "=" + t.m_128451_("Tier") + t.m_128461_("Perk"))
            .collect(Collectors.joining(" "));
    }

    static void hold(Item item) {
        dev.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item));
    }

    @Test
    void initGivesTheHeldArmorItsConfiguredSlots() throws Exception {
        hold(Items.DIAMOND_CHESTPLATE);
        // The diamond chestplate is configured as [2, 1], so init writes two slots.
        assertEquals("Initialized armor with 2 default slots!", run("ThreadModify init Dev").feedback.get(0).getString());
        assertEquals("slot_1=2 slot_2=1", held());
    }

    @Test
    void levelsAddSetAndRemoveSlots() throws Exception {
        dev.m_21008_(InteractionHand.MAIN_HAND, slotted(Items.IRON_CHESTPLATE, slot(1, 2, "ars_nouveau:thread_warding")));
        // Setting slot 3 on one-slot armor adds slot_2 at tier 1 as a filler and slot_3 at tier 3.
        run("ThreadModify Dev 3 3");
        assertEquals("slot_1=2ars_nouveau:thread_warding slot_2=1 slot_3=3", held());
        // Changing slot 1's tier also drops its thread.
        run("ThreadModify Dev 1 1");
        assertEquals("slot_1=1 slot_2=1 slot_3=3", held());
        // Tier 0 removes the slot; the highest slot is removed first so the others stay in place.
        run("ThreadModify Dev 3 0");
        run("ThreadModify Dev 2 0");
        assertEquals("slot_1=1", held());
        run("ThreadModify Dev 1 0");
        // Removing the last slot takes the PerkData key away entirely.
        assertFalse(dev.m_21120_(InteractionHand.MAIN_HAND).m_41783_().m_128441_("PerkData"));
    }

    @Test
    void clearallEmptiesSlotsAndKeepsTheirTiers() throws Exception {
        dev.m_21008_(InteractionHand.MAIN_HAND,
            slotted(Items.IRON_CHESTPLATE, slot(1, 2, "ars_nouveau:thread_warding"), slot(2, 1, null)));
        run("ThreadModify clearall Dev");
        // Both slots keep their tiers, and slot 1 loses its thread.
        assertEquals("slot_1=2 slot_2=1", held());
    }

    @Test
    void refusesWhatItCannotModify() throws Exception {
        hold(Items.AIR);
        assertEquals("Player is not holding any item!", run("ThreadModify Dev 1 1").failures.get(0).getString());
        hold(Items.DIAMOND);
        assertEquals("Player must be holding armor!", run("ThreadModify init Dev").failures.get(0).getString());
        hold(Items.IRON_CHESTPLATE);
        assertEquals("This armor has no default slot configuration!", run("ThreadModify init Dev").failures.get(0).getString());
        // A failed init leaves the stack without any tag.
        assertEquals("", held());
        hold(Items.DIAMOND_CHESTPLATE);
        run("ThreadModify init Dev");
        assertEquals(List.of("Slot 3 does not exist!"),
            run("ThreadModify Dev 3 0").failures.stream().map(c -> c.getString()).toList());
        // A tier of 11 is rejected while the line is parsed, so execute throws and the slots stay
        // as they were.
        assertThrows(CommandSyntaxException.class, () -> run("ThreadModify Dev 1 11"));
        assertEquals("slot_1=2 slot_2=1", held());
        CommandSourceStack guest = new ServerPlayer(server, "Guest", 0).createCommandSourceStack();
        // A level-0 player cannot run the command at all.
        assertThrows(CommandSyntaxException.class, () -> server.dispatcher.execute("ThreadModify Dev 1 1", guest));
    }
}
