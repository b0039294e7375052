/*
 * Exercises Ars Nouveau's ArmorUpgradeRecipe and the mod's ArmorUpgradeHandler on diamond
 * chestplates whose configured default tiers are [3, 2]. Each test restarts the mod with that
 * config. armor(n) builds a chestplate with n level-1 slots, stacks turns items into a pedestal
 * list, and slots reads back what PerkSystemOverride reports. Together the tests pin down three
 * things: which slot counts a recipe accepts, what tiers the added slots get, and which stacks
 * canUpgradeToTier refuses.
 */
package com.zenvivik;

import static com.zenvivik.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import com.hollingsworth.arsnouveau.api.enchanting_apparatus.ArmorUpgradeRecipe;
import com.hollingsworth.arsnouveau.common.block.tile.EnchantingApparatusTile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

/** ArmorUpgradeRecipeMixin, EnchantingApparatusRecipeMixin and ArmorUpgradeHandler: upgrades that add slots. */
class ApparatusUpgradeTest {
    /**
     * The armor entries written into the config: slot 1 defaults to tier 3 and slot 2 to tier 2.
     */
    static final String CONFIG = "\"minecraft:diamond_chestplate\": [3, 2]";
    static final ArmorUpgradeRecipe TIER_1 = recipe(1), TIER_2 = recipe(2);

    @Test
    void apparatusAddsASlotToOneSlotArmor() {
        start(CONFIG);
        ItemStack armor = armor(1);
        EnchantingApparatusTile tile = new EnchantingApparatusTile(armor, stacks(Items.DIAMOND));
        // log captures stderr while matches runs, so the trace line that names the recipe id can
        // be checked.
        String log = log(() -> assertTrue(TIER_1.matches(tile, new Level(false))));
        assertTrue(log.contains("[EnchantingApparatusRecipe.matches] Recipe zenvivik:upgrade_1 called"), log);
        // One-slot armor gains slot_2 at tier 2, the config's second value, while slot_1 keeps its
        // tier 1.
        assertEquals(List.of("zenvivik:slot_1=1", "zenvivik:slot_2=2"), slots(TIER_1.getResult(tile.pedestalItems, armor, tile)));
    }

    @Test
    void isMatchFollowsTheSlotCount() {
        start(CONFIG);
        List<ItemStack> extra = stacks(Items.DIAMOND, Items.IRON_CHESTPLATE);
        // A recipe of tier N accepts only armor with exactly N slots: 0 slots fail here, and 2 or
        // 3 slots fail below.
        assertFalse(TIER_1.isMatch(stacks(Items.DIAMOND), armor(0), null, null));
        // An extra pedestal item beside the diamond does not stop the match.
        assertTrue(TIER_1.isMatch(extra, armor(1), null, null));
        assertFalse(TIER_1.isMatch(stacks(Items.IRON_CHESTPLATE), armor(1), null, null));
        assertTrue(TIER_2.isMatch(extra, armor(2), null, null));
        // A chestplate with no PerkData counts its two slots from the config, so it matches tier
        // 2.
        assertTrue(TIER_2.isMatch(extra, new ItemStack(Items.DIAMOND_CHESTPLATE), null, null));
        assertFalse(TIER_1.isMatch(stacks(Items.DIAMOND), armor(2), null, null));
        assertFalse(TIER_2.isMatch(stacks(Items.DIAMOND), armor(3), null, null));

        ArmorUpgradeRecipe twoDiamonds = new ArmorUpgradeRecipe(new ResourceLocation("zenvivik", "two_diamonds"),
            List.of(Ingredient.of(Items.DIAMOND), Ingredient.of(Items.DIAMOND)), 1);
        // Each ingredient needs its own pedestal stack: one diamond plus a chestplate does not
        // meet two diamond ingredients.
        assertFalse(twoDiamonds.isMatch(extra, armor(1), null, null));
        assertTrue(twoDiamonds.isMatch(stacks(Items.DIAMOND, Items.DIAMOND), armor(1), null, null));
    }

    @Test
    void upgradesOnlyRaiseTheTierOneStepAtATime() {
        start(CONFIG);
        ItemStack three = armor(3);
        assertEquals(2, TIER_2.getResult(stacks(Items.DIAMOND), three, null).m_41783_().m_128451_("tier"));
        // With 3 slots the armor is already at tier 2, so the very same stack comes back.
        assertSame(three, ArmorUpgradeHandler.upgradeArmorTier(three, 2));
        // From one slot, two slots are added: slot_2 takes the config's tier 2, and slot_3, which
        // has no config entry, gets tier 1.
        assertEquals(List.of("zenvivik:slot_1=1", "zenvivik:slot_2=2", "zenvivik:slot_3=1"),
            slots(ArmorUpgradeHandler.upgradeArmorTier(armor(1), 2)));

        assertTrue(ArmorUpgradeHandler.canUpgradeToTier(armor(2), 2));
        assertFalse(ArmorUpgradeHandler.canUpgradeToTier(armor(1), 2));
        assertFalse(ArmorUpgradeHandler.canUpgradeToTier(armor(3), 3));
        // A plain diamond is not armor, so it can never be upgraded.
        assertFalse(ArmorUpgradeHandler.canUpgradeToTier(new ItemStack(Items.DIAMOND), 1));
    }

    private static ArmorUpgradeRecipe recipe(int tier) {
        return new ArmorUpgradeRecipe(new ResourceLocation("zenvivik", "upgrade_" + tier), List.of(Ingredient.of(Items.DIAMOND)), tier);
    }

    /** A configured diamond chestplate whose PerkData holds this many empty level 1 slots. */
    private static ItemStack armor(int slotCount) {
        CompoundTag[] slots = new CompoundTag[slotCount];
        // Slot indexes start at 1 so the ids read slot_1, slot_2 and so on.
        for (int i = 0; i < slotCount; i++) slots[i] = slot(i + 1, 1, null);
        return slotted(Items.DIAMOND_CHESTPLATE, slots);
    }

    private static List<ItemStack> stacks(Item... items) {
        List<ItemStack> stacks = new ArrayList<>();
        for (Item item : items) stacks.add(new ItemStack(item));
        return stacks;
    }

    private static List<String> slots(ItemStack stack) {
        // Each slot is rendered as id=value so a whole list compares as strings.
        return PerkSystemOverride.getOverriddenPerkSlots(stack).stream().map(s -> s.id + "=" + s.value).toList();
    }
}
