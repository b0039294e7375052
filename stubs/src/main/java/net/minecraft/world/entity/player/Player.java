package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's player: a named living entity with an inventory and the chat lines it was sent. */
public class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory();
    public final List<Component> messages = new ArrayList<>();

    public Player(Level level, String name) {
        super(level);
        this.name = name;
    }

    public Inventory m_150109_() { return inventory; }

    /** Throws the stack into the level as an item entity. */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrower) {
        // Empty stacks are dropped too here, while the game returns null for them.
        ItemEntity entity = new ItemEntity(level, stack);
        level.entities.add(entity);
        return entity;
    }

    public void m_213846_(Component message) { messages.add(message); }

    public Component m_7755_() { return Component.m_237113_(name); }

    @Override public List<ItemStack> m_6168_() { return inventory.f_35975_; }

    @Override
    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.f_35974_.get(inventory.selected) : inventory.offhand.get(0);
    }

    @Override
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.f_35974_.set(inventory.selected, stack);
        else inventory.offhand.set(0, stack);
    }
}
