/*
 * Posts an Ars Nouveau SpellCastEvent for a player wearing a slotted chestplate and reads the
 * debug log. With no thread in the slot, the log says no perks were found. With a warding thread
 * in a tier-2 slot, it names the armor, the perk and the warding attribute at 2.0, matching the
 * slot's tier.
 */
package com.zenvivik;

import static com.zenvivik.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.hollingsworth.arsnouveau.api.event.SpellCastEvent;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.Test;

/** ThreadPerkDebugHandler: a spell cast logs the worn armor's perks and their attributes. */
class SpellCastDebugTest {

    @Test
    void spellCastLogsTheWornPerksOrThatThereAreNone() {
        start("");
        Player player = new Player(new Level(false), "Dev");
        // A tier-2 slot with no thread, so there is nothing to report.
        player.m_150109_().f_35975_.set(2, slotted(Items.DIAMOND_CHESTPLATE, slot(1, 2, null)));
        assertTrue(cast(player).contains("NO PERKS FOUND"));

        player.m_150109_().f_35975_.set(2, slotted(Items.DIAMOND_CHESTPLATE, slot(1, 2, "ars_nouveau:thread_warding")));
        String log = cast(player);
        assertTrue(log.contains("Armor minecraft:diamond_chestplate has 1 perks"), log);
        assertTrue(log.contains("Item Perk: ars_nouveau:thread_warding"), log);
        // The attribute value 2.0 comes from the slot's tier of 2.
        assertTrue(log.contains("ars_nouveau.perk.warding = 2.0"), log);
        assertFalse(log.contains("NO PERKS FOUND"), log);
    }

    private static String cast(Player player) {
        // Captures what is written to stderr while the event is handled.
        return log(() -> MinecraftForge.EVENT_BUS.post(new SpellCastEvent(player)));
    }
}
