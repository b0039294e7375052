package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraftforge.registries.ForgeRegistries;

/** Stand-in for Minecraft's item: a registered kind of stack, with its durability (0 when it takes no damage). */
public class Item {
    private final int maxDamage;

    public Item() {
        this(0);
    }

    public Item(int maxDamage) {
        this.maxDamage = maxDamage;
    }

    public int getMaxDamage() { return maxDamage; }

    /** The name as the English language file gives it: the registry path in title case. */
    public Component getDescription() {
        StringBuilder name = new StringBuilder();
        for (String word : ForgeRegistries.ITEMS.getKey(this).m_135815_().split("_")) {
            if (name.length() > 0) name.append(' ');
            name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return Component.m_237113_(name.toString());
    }
}
