package com.zenvivik;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.hollingsworth.arsnouveau.client.renderer.tile.AlterationTableRenderer;
import com.hollingsworth.arsnouveau.common.block.tile.AlterationTile;
import com.hollingsworth.arsnouveau.setup.registry.ArsNouveauRegistry;
import com.mojang.blaze3d.vertex.PoseStack;
import com.zenvivik.client.AlterationTableFixHandler;

import net.minecraft.client.model.ArmorStandArmorModel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

/** AlterationTableRendererMixin: the table draws only the parts of the piece's own slot. */
class AlterationTableTest {
    /**
     * All six parts visible. Stacks the table leaves alone end up like this.
     */
    static final List<Boolean> ALL = List.of(true, true, true, true, true, true);

    @Test
    void tableShowsOnlyTheHeadOfAHelmet() {
        // Order is head, body, right arm, left arm, right leg, left leg: a helmet keeps only the
        // head.
        assertEquals(List.of(true, false, false, false, false, false), render(Items.DIAMOND_HELMET));
    }

    @Test
    void eachSlotShowsItsOwnPartsAndOtherItemsAreLeftAlone() {
        // A chestplate keeps the body and both arms, leggings keep the body and both legs, and
        // boots keep only the legs.
        assertEquals(List.of(false, true, true, true, false, false), render(Items.DIAMOND_CHESTPLATE));
        assertEquals(List.of(false, true, false, false, true, true), render(Items.DIAMOND_LEGGINGS));
        assertEquals(List.of(false, false, false, false, true, true), render(Items.DIAMOND_BOOTS));
        // Ars Nouveau's own armor and items that are not armor keep every part.
        assertEquals(ALL, render(ArsNouveauRegistry.SORCERER_ROBES));
        assertEquals(ALL, render(Items.DIAMOND));
    }

    @Test
    void armorWornInTheWorldIsNotFromTheTable() {
        // Outside a table render the flag reads false, so armor worn in the world keeps its usual
        // model.
        assertFalse(new HumanoidArmorLayer().getArmorModelHook());
    }

    /** Stands for the game's armor layer, whose Forge hook draws armor worn by players and mobs. */
    static class HumanoidArmorLayer {
        boolean getArmorModelHook() {
            return AlterationTableFixHandler.isFromAlterationTable();
        }
    }

    /** Visibility of head, body, right arm, left arm, right leg, left leg after the piece is drawn. */
    private static List<Boolean> render(Item item) {
        // A new model for each call, so flags left by an earlier piece cannot show up in this
        // result.
        ArmorStandArmorModel model = new ArmorStandArmorModel();
        new AlterationTableRenderer().renderArmorPiece(new AlterationTile(), new ItemStack(item), new PoseStack(), null, 0, model);
        return List.of(model.f_102808_.f_104207_, model.f_102810_.f_104207_, model.f_102811_.f_104207_,
            model.f_102812_.f_104207_, model.f_102813_.f_104207_, model.f_102814_.f_104207_);
    }
}
