/*
 * Starts the mod with no config file and checks three effects of that start. The mod writes an
 * example config that lists [2, 1] for the diamond chestplate. A slotted stack's tooltip gains a
 * heading. The ThreadModify command is reachable for a player at permission level 2.
 */
package com.zenvivik;

import static com.zenvivik.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

/** ZenviVik's start: the example config, its handlers on the game bus and its command. */
class LoadingTest {

    @Test
    void firstStartWritesTheExampleConfigAndRegistersHandlersAndCommand() throws Exception {
        // null deletes the file, so the mod starts without one and writes its example.
        start(null);
        DefaultThreadsConfig.onConfigReload();
        assertEquals(List.of(2, 1), DefaultThreadsConfig.getDefaultTiers("minecraft:diamond_chestplate"));

        var tooltip = slotted(Items.IRON_CHESTPLATE, slot(1, 1, null)).getTooltipLines(null);
        // The heading is the second tooltip line, after the item name.
        assertEquals("Threads", tooltip.get(1).getString());

        MinecraftServer server = new MinecraftServer();
        CommandSourceStack source = new ServerPlayer(server, "Dev", 2).createCommandSourceStack();
        // The player holds nothing, so the command returns 0 and reports a failure rather than
        // throwing.
        assertEquals(0, server.dispatcher.execute("ThreadModify clearall Dev", source));
        assertEquals("Player is not holding any item!", source.failures.get(0).getString());
    }
}
