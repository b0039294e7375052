package net.minecraft.core.registries;

import java.lang.invoke.MethodHandles;

import com.hollingsworth.arsnouveau.setup.registry.ArsNouveauRegistry;

import net.minecraft.core.Registry;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** Stand-in for Minecraft's built-in registries, filled with the host's own content when first used. */
public class BuiltInRegistries {
    public static final Registry<Item> f_257033_ = new Registry<>();
    public static final Registry<Block> BLOCK = new Registry<>();

    static {
        // Only these classes' loading fills the registries here, while the game fills them during
        // bootstrap.
        try {
            for (Class<?> content : new Class<?>[] { Items.class, Blocks.class, ArsNouveauRegistry.class }) {
                MethodHandles.lookup().ensureInitialized(content);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
