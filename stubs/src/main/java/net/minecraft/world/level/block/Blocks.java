package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;

/** Stand-in for Minecraft's blocks: the one that the mod's jobs meet. */
public class Blocks {
    public static final Block STONE = BuiltInRegistries.BLOCK.register("minecraft:stone", new Block());
}
