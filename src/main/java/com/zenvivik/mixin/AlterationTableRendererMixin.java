package com.zenvivik.mixin;

import com.hollingsworth.arsnouveau.client.renderer.tile.AlterationTableRenderer;
import com.hollingsworth.arsnouveau.common.block.tile.AlterationTile;
import com.mojang.blaze3d.vertex.PoseStack;
import com.zenvivik.client.renderer.CustomAlterationTableRenderer;

import net.minecraft.client.model.ArmorStandArmorModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin pentru AlterationTableRenderer
 * Suprascrie logica de rendering pentru armorurile echipate cu şiruri
 */
@Mixin(value = AlterationTableRenderer.class, remap = false)
public class AlterationTableRendererMixin {

    /**
     * La începutul metodei renderArmorPiece, configurează modelul astfel încât
     * doar partea corespunzătoare slotului armorului să fie vizibilă.
     */
    @Inject(method = "renderArmorPiece",
            at = @At("HEAD"),
            cancellable = true,
            remap = false)
    private void overrideArmorRendering(AlterationTile tile, ItemStack armorStack,
                                        PoseStack poseStack, MultiBufferSource bufferSource,
                                        int packedLight, ArmorStandArmorModel model,
                                        CallbackInfo ci) {
        // Any exception is swallowed so the original renderArmorPiece still runs, because the
        // callback is never cancelled.
        try {
            // Verificăm dacă armorurile are perks
            if (CustomAlterationTableRenderer.shouldOverrideRendering(armorStack)) {
                // Dacă este armoră, asigură-te că doar partea corespunzătoare slotului este vizibilă
                if (armorStack.m_41720_() instanceof net.minecraft.world.item.ArmorItem armorItem) {
                    // The item's own equipment slot decides which model parts stay visible, so one
                    // piece never draws parts of another.
                    var slot = armorItem.m_40402_();
                    // Visibility is changed on the shared model passed in, so it persists into the
                    // original render call that follows.
                    setupArmorModelForSlot(model, slot);
                }
            }
        } catch (Exception e) {
            // In eroare, permitem sistemului original să funcționeze
        }
    }

    /**
     * Configurează modelul armorului pentru a afișa doar partea corespunzătoarele slotului
     */
    private void setupArmorModelForSlot(ArmorStandArmorModel model, net.minecraft.world.entity.EquipmentSlot slot) {
        // Ascund tot armorul mai întâi
        model.f_102808_.f_104207_ = false;
        // Every part is hidden first so no part left visible by an earlier piece can leak into
        // this one.
        model.f_102810_.f_104207_ = false;
        model.f_102811_.f_104207_ = false;
        model.f_102812_.f_104207_ = false;
        model.f_102813_.f_104207_ = false;
        model.f_102814_.f_104207_ = false;

        // Afișează doar partea corespunzătoare slotului EXACT
        switch (slot) {
            // A helmet shows only the head part.
            case HEAD -> {
                model.f_102808_.f_104207_ = true;
            }
            // A chestplate shows the body and both arm parts.
            case CHEST -> {
                model.f_102810_.f_104207_ = true;
                model.f_102812_.f_104207_ = true;
                model.f_102811_.f_104207_ = true;
            }
            // Leggings show the body (the waist) and both legs, boots only the legs.
            case LEGS -> {
                model.f_102810_.f_104207_ = true;
                model.f_102813_.f_104207_ = true;
                model.f_102814_.f_104207_ = true;
            }
            case FEET -> {
                model.f_102813_.f_104207_ = true;
                model.f_102814_.f_104207_ = true;
            }
            // Any non-armor slot leaves every part hidden.
            default -> {
                // Pentru alte sloturi, nu afișăm nimic (nu sunt settings pentru armor)
            }
        }
    }
}
