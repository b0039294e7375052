/*
 * Checks how the tooltip handler lists an armor piece's thread slots and strips Ars Nouveau's own
 * lines, and how it hands a stored thread back to a server player only once. The mod starts once
 * for the whole class with diamond chestplates configured, and the shared ServerPlayer collects
 * messages and items across tests. post builds a tooltip of the item name plus the given lines,
 * sends it through the Forge event bus and reads back what the handlers left.
 */
package com.zenvivik;

import static com.zenvivik.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import com.hollingsworth.arsnouveau.setup.registry.ArsNouveauRegistry;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** ArmorThreadManager.onTooltip. */
class TooltipTest {
    static ServerPlayer player;

    @BeforeAll
    static void startMod() {
        // The [2, 1] entry shows up as the "Empty II" and "Empty I" rows on a diamond chestplate
        // with no perk data; an iron chestplate, which is not listed, shows no slot rows.
        start("\"minecraft:diamond_chestplate\": [2, 1]");
        player = new ServerPlayer(new MinecraftServer(), "Steve", 0);
    }

    static List<String> text(List<Component> lines) {
        return lines.stream().map(Component::getString).toList();
    }

    static List<String> post(ItemStack stack, Player who, String... arsLines) {
        List<Component> lines = new ArrayList<>(List.of(stack.m_41611_()));
        for (String line : arsLines) lines.add(Component.m_237113_(line));
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(stack, who, lines));
        return text(lines);
    }

    @Test
    void perkDataSlotsShowUnderThreads() {
        // Slot (1, 2, warding) shows as "Warding II" and slot (2, 1, null) as "Empty I", both
        // under the "Threads" heading.
        ItemStack armor = slotted(Items.DIAMOND_CHESTPLATE, slot(1, 2, "ars_nouveau:thread_warding"), slot(2, 1, null));
        assertEquals(List.of("Diamond Chestplate", "Threads", "Warding II", "Empty I"), text(armor.getTooltipLines(player)));
    }

    @Test
    void withoutPerkDataOnlyConfiguredArmorShowsSlots() {
        assertEquals(List.of("Diamond Chestplate", "Threads", "Empty II", "Empty I"),
            text(new ItemStack(Items.DIAMOND_CHESTPLATE).getTooltipLines(player)));
        assertEquals(List.of("Iron Chestplate"), text(new ItemStack(Items.IRON_CHESTPLATE).getTooltipLines(player)));
    }

    @Test
    void arsLinesGoAndThreadsComeBackOnce() {
        ItemStack armor = new ItemStack(Items.IRON_CHESTPLATE);
        CompoundTag perk = new CompoundTag();
        perk.m_128359_("perk", "ars_nouveau:thread_repairing");
        ListTag perks = new ListTag();
        perks.add(perk);
        CompoundTag stackPerks = new CompoundTag();
        stackPerks.m_128365_("perks", perks);
        armor.m_41784_().m_128365_("an_stack_perks", stackPerks);

        // With no player the lines stay as given; with a client-side player they are removed, but
        // no message is sent and no thread is handed out.
        assertEquals(List.of("Iron Chestplate", "Tier", "Empty I"), post(armor, null, "Tier", "Empty I"));
        Player client = new Player(new Level(true), "Steve");
        assertEquals(List.of("Iron Chestplate"), post(armor, client, "Tier", "Empty I"));
        assertTrue(client.messages.isEmpty());
        assertTrue(client.m_150109_().f_35974_.stream().allMatch(ItemStack::m_41619_));
        assertTrue(player.messages.isEmpty());

        // The first server post marks the stack with ZenviVikProcessed; after a second post there
        // is still one message and one thread item, and the slot's perk key is gone. In m_128437_,
        // 10 is the NBT compound tag type.
        assertEquals(List.of("Iron Chestplate"), post(armor, player, "Tier", "Empty I"));
        assertTrue(armor.m_41783_().m_128471_("ZenviVikProcessed"));
        post(armor, player, "Tier", "Empty I");
        assertEquals(List.of("Retrieved thread from armor: Repairing"), text(player.messages));
        List<ItemStack> given = player.m_150109_().f_35974_.stream().filter(s -> !s.m_41619_()).toList();
        assertEquals(1, given.size());
        assertSame(ArsNouveauRegistry.THREAD_REPAIRING, given.get(0).m_41720_());
        assertFalse(armor.m_41783_().m_128469_("an_stack_perks").m_128437_("perks", 10).m_128728_(0).m_128441_("perk"));
    }

    @Test
    void enchantmentLinesStayWhenArsLinesGo() {
        ItemStack armor = new ItemStack(Items.IRON_CHESTPLATE);
        List<Component> lines = new ArrayList<>(List.of(armor.m_41611_(), Component.m_237113_("Tier"),
            Component.m_237115_("enchantment.minecraft.protection").m_7220_(Component.m_237113_(" IV")),
            Component.m_237113_("Warding II")));
        // "Tier" and "Warding II" are removed even though this stack has no perk data, while the
        // translatable protection line stays.
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(armor, player, lines));
        assertEquals(List.of("Iron Chestplate", "enchantment.minecraft.protection IV"), text(lines));
    }
}
