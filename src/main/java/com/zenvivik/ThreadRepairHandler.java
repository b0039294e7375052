package com.zenvivik;

import com.hollingsworth.arsnouveau.api.util.PerkUtil;
import com.hollingsworth.arsnouveau.common.perk.RepairingPerk;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Handles the "Thread of Repairing": periodically tries to repair
 * damaged armor of players that have the perk.
 */
public class ThreadRepairHandler {

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Player ticks fire twice, START and END; filtering to one phase keeps the check from
        // running twice per tick.
        if (event.phase != TickEvent.Phase.START)
            return;
        // Client-side worlds are skipped so repairs happen only on the server.
        if (event.player.m_9236_().m_5776_())
            return;

        // Check once every 200 ticks (10 seconds)
        Player player = event.player;
        // Uses the world's game time, so every player is checked on the same tick; example: at 20
        // ticks per second, 200 ticks is 10 seconds.
        if (player.m_9236_().m_46467_() % 200 != 0)
            return;

        // Zero or less means no worn piece grants the perk.
        int level = PerkUtil.countForPerk(RepairingPerk.INSTANCE, player);
        if (level <= 0)
            return;

        ZenviVik.LOGGER.info("[REPAIR DEBUG] Player has Thread of Repairing level {}, checking armor for repair", level);

        // Iterate through armor slots
        for (ItemStack stack : player.m_6168_()) {
            // Whether a repair actually changes durability is decided inside attemptRepair.
            if (stack.m_41619_())
                continue;

            // Only repair if the item is damaged
            if (stack.m_41768_()) {
                ZenviVik.LOGGER.info("[REPAIR DEBUG] Attempting repair on damaged armor: {}",
                    net.minecraftforge.registries.ForgeRegistries.ITEMS.getKey(stack.m_41720_()));

                // Use the static attemptRepair from the perk itself
                RepairingPerk.attemptRepair(stack, player);
            }
        }
    }
}
