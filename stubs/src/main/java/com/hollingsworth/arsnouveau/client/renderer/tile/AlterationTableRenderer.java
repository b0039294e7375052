package com.hollingsworth.arsnouveau.client.renderer.tile;

import com.hollingsworth.arsnouveau.common.block.tile.AlterationTile;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.ArmorStandArmorModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemStack;

/** Stand-in for Ars Nouveau's alteration table renderer: the hook that draws the armor piece, drawing nothing here. */
public class AlterationTableRenderer {
    public void renderArmorPiece(AlterationTile tile, ItemStack armorStack, PoseStack poseStack,
                                 MultiBufferSource bufferSource, int packedLight, ArmorStandArmorModel model) {
    }
}
