/*
 * Checks that several backpack integrations reach the dedicated "backpack" slot: item tags for
 * quark:backpack, stack lookups, equipping and unequipping, and a combined view over both slots.
 * Each lookup test builds fresh players, so slot state does not carry between tests. Mod-loaded
 * flags set through ModList decide the tag case.
 */
package jp.Selbevan.curios_backpack_slot;

import static jp.Selbevan.curios_backpack_slot.Host.slot;
import static jp.Selbevan.curios_backpack_slot.Host.stack;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import com.evandev.reliable_backpacks.compat.CuriosHelper;
import com.mrcrayfish.backpacked.integration.Curios;
import com.teamsmartstreamlabs.smartbackpacks.compat.CuriosCompat;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoader;

import org.cursegame.minecraft.backpack.registry.ModIntegrations;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PatchedModsTest {
    @BeforeAll
    static void load() throws Exception {
        ModLoader.load();
    }

    @Test
    void quarkBackpackKeepsBackpackTagOnlyWithAddon() {
        var quark = stack("quark:backpack").getItem();
        var other = stack("minecraft:stick").getItem();
        for (var id : List.of("back", "backpack")) {
            // Both curios:back and curios:backpack are bound to quark:backpack and to
            // minecraft:stick. Any difference getCurioTags reports must therefore come from the
            // item, not from the tag data.
            TagKey<Item> tag = TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("curios", id));
            BuiltInRegistries.ITEM.bind(tag, ResourceLocation.parse("quark:backpack"));
            BuiltInRegistries.ITEM.bind(tag, ResourceLocation.parse("minecraft:stick"));
        }
        var helper = new top.theillusivec4.curios.common.CuriosHelper();
        ModList.get().setLoaded("curiosquarkobp", false);
        // Without curiosquarkobp, quark:backpack keeps only "back" while the stick keeps both
        // tags, so only that item is filtered.
        assertEquals(Set.of("back"), helper.getCurioTags(quark));
        assertEquals(Set.of("back", "backpack"), helper.getCurioTags(other));
        ModList.get().setLoaded("curiosquarkobp", true);
        // Marking curiosquarkobp loaded gives quark:backpack the "backpack" tag again.
        assertEquals(Set.of("back", "backpack"), helper.getCurioTags(quark));
    }

    @Test
    void backpackedFindsItsBackpackInBackpackSlot() {
        var player = ModLoader.newPlayer();
        var backpack = stack("backpacked:backpack");
        slot(player, "backpack").setStackInSlot(0, backpack);
        // getBackpackStack is expected to find backpacked:backpack in "backpack". Another item
        // there yields EMPTY rather than that stack.
        assertSame(backpack, Curios.getBackpackStack(player));
        slot(player, "backpack").setStackInSlot(0, stack("quark:backpack"));
        assertTrue(Curios.getBackpackStack(player).isEmpty());
    }

    @Test
    void corailFallsBackToBackpackSlot() {
        var player = ModLoader.newPlayer();
        var inBackpack = stack("backpack:backpack");
        var corail = inBackpack.getItem();
        slot(player, "backpack").setStackInSlot(0, inBackpack);
        // The predicate matches by item identity, so any stack of that item counts.
        assertEquals(Optional.of(inBackpack), ModIntegrations.getCuriosBackSlot(player, holder -> holder.value() == corail));
        var inBack = new ItemStack(corail);
        slot(player, "back").setStackInSlot(0, inBack);
        // With matching stacks in both slots, the one in "back" is expected, so "backpack" serves
        // only as a fallback.
        assertEquals(Optional.of(inBack), ModIntegrations.getCuriosBackSlot(player, holder -> holder.value() == corail));
    }

    @Test
    void reliableBackpacksEquipAndUnequipInBackpackSlot() {
        var player = ModLoader.newPlayer();
        // Slot 0 of "back" holds a stick, so a successful equip must go to "backpack".
        // canEquipBackpack and equipBackpack both report true, and unequip empties that slot
        // again.
        slot(player, "back").setStackInSlot(0, stack("minecraft:stick"));
        var backpack = stack("reliable_backpacks:backpack");
        assertTrue(CuriosHelper.canEquipBackpack(player));
        assertTrue(CuriosHelper.equipBackpack(player, backpack));
        assertSame(backpack, slot(player, "backpack").getStackInSlot(0));
        assertTrue(CuriosHelper.unequipBackpack(player));
        assertTrue(slot(player, "backpack").getStackInSlot(0).isEmpty());
        var other = stack("quark:backpack");
        slot(player, "backpack").setStackInSlot(0, other);
        // Unequip removes only reliable_backpacks:backpack. With quark:backpack in the slot it
        // returns false and leaves the stack in place.
        assertFalse(CuriosHelper.unequipBackpack(player));
        assertSame(other, slot(player, "backpack").getStackInSlot(0));
    }

    @Test
    void smartBackpacksBackStacksRunOverBackThenBackpackSlot() {
        var player = ModLoader.newPlayer();
        // Here the result is expected to be a CombinedBackpackStacks with two slots. Index 0 maps
        // to slot 0 of "back" and index 1 to slot 0 of "backpack", as the writes and reads below
        // check.
        var combined = (CombinedBackpackStacks) CuriosCompat.getBackStacks(player);
        assertEquals(2, combined.getSlots());
        var worn = stack("minecraft:stick");
        combined.setStackInSlot(0, worn);
        assertSame(worn, slot(player, "back").getStackInSlot(0));
        var backpack = stack("reliable_backpacks:backpack");
        // insertItem with simulate false must take the whole stack, which the empty remainder
        // shows.
        assertTrue(combined.insertItem(1, backpack, false).isEmpty());
        assertSame(backpack, slot(player, "backpack").getStackInSlot(0));
        assertSame(backpack, combined.getStackInSlot(1));
        // A player with only the "backpack" slot type gets that slot's stacks back directly,
        // compared by identity, not a combined view.
        var withoutBack = ModLoader.newPlayer(List.of("backpack"));
        assertSame(slot(withoutBack, "backpack"), CuriosCompat.getBackStacks(withoutBack));
    }
}
