package com.hollingsworth.arsnouveau.setup.registry;

import com.hollingsworth.arsnouveau.common.armor.MagicArmor;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/** Stand-in for Ars Nouveau's content: its robes, the thread items named like their perks, and the alteration table. */
public class ArsNouveauRegistry {
    public static final Item SORCERER_ROBES = BuiltInRegistries.f_257033_.register("ars_nouveau:sorcerer_robes", new MagicArmor(EquipmentSlot.CHEST));
    public static final Item THREAD_REPAIRING = BuiltInRegistries.f_257033_.register("ars_nouveau:thread_repairing", new Item());
    public static final Item THREAD_WARDING = BuiltInRegistries.f_257033_.register("ars_nouveau:thread_warding", new Item());
    public static final Block ALTERATION_TABLE = BuiltInRegistries.BLOCK.register("ars_nouveau:alteration_table", new Block());
}
