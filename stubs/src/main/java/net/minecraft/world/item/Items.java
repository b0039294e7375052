/*
 * Registers only seven items under minecraft ids, whereas Minecraft's Items registers every
 * vanilla item.
 */
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EquipmentSlot;

/** Stand-in for Minecraft's items: the ones that the mod's jobs meet, registered under their vanilla ids. */
public class Items {
    public static final Item AIR = register("air", new Item());
    public static final Item DIAMOND_HELMET = register("diamond_helmet", new ArmorItem(EquipmentSlot.HEAD, 363));
    public static final Item DIAMOND_CHESTPLATE = register("diamond_chestplate", new ArmorItem(EquipmentSlot.CHEST, 528));
    public static final Item DIAMOND_LEGGINGS = register("diamond_leggings", new ArmorItem(EquipmentSlot.LEGS, 495));
    public static final Item DIAMOND_BOOTS = register("diamond_boots", new ArmorItem(EquipmentSlot.FEET, 429));
    public static final Item IRON_CHESTPLATE = register("iron_chestplate", new ArmorItem(EquipmentSlot.CHEST, 240));
    public static final Item DIAMOND = register("diamond", new Item());

    private static Item register(String path, Item item) {
        return BuiltInRegistries.f_257033_.register("minecraft:" + path, item);
    }
}
