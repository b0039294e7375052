package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.List;

import net.minecraft.world.item.ItemStack;

/** Stand-in for Minecraft's player inventory: 36 item slots, 4 armor slots (feet first) and the off hand. */
public class Inventory {
    public final List<ItemStack> f_35974_ = Arrays.asList(filled(36));
    public final List<ItemStack> f_35975_ = Arrays.asList(filled(4));
    public final List<ItemStack> offhand = Arrays.asList(filled(1));
    public int selected = 0;

    private static ItemStack[] filled(int size) {
        ItemStack[] stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.f_41583_);
        return stacks;
    }

    /** Puts the stack into the first empty item slot; false when there is none. */
    public boolean m_36054_(ItemStack stack) {
        // Never merges into a matching stack, which the game tries first.
        for (int i = 0; i < f_35974_.size(); i++) {
            if (f_35974_.get(i).m_41619_()) {
                f_35974_.set(i, stack);
                return true;
            }
        }
        return false;
    }
}
