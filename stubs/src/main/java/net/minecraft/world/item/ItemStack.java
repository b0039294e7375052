package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;

/** Stand-in for Minecraft's item stack: an item, a count, damage and an optional tag. */
public class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(Items.AIR, 0);

    private final Item item;
    private final int count;
    private int damage;
    private CompoundTag tag;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item m_41720_() { return m_41619_() ? Items.AIR : item; }

    public boolean m_41619_() { return item == null || item == Items.AIR || count <= 0; }

    public ItemStack m_41777_() {
        // An empty stack is copied too here, while the game returns the shared empty stack.
        ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        copy.tag = tag == null ? null : tag.copy();
        return copy;
    }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public CompoundTag m_41783_() { return tag; }

    public boolean m_41782_() { return tag != null; }

    public Component m_41611_() { return m_41720_().getDescription(); }

    /**
     * The Unbreakable tag is not checked here, while the game counts such stacks as undamaged.
     */
    public boolean m_41768_() { return item.getMaxDamage() > 0 && damage > 0; }

    public int getDamageValue() { return damage; }

    public void setDamageValue(int damage) { this.damage = damage; }

    /** The tooltip as the game builds it: the name, then what ItemTooltipEvent's listeners make of it. */
    public List<Component> getTooltipLines(Player player) {
        List<Component> lines = new ArrayList<>();
        lines.add(m_41611_());
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, lines));
        return lines;
    }
}
