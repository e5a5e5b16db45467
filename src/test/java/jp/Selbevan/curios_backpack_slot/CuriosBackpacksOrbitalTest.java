/*
 * Checks that backpack lookups made through the Curios Backpacks helper and through Orbital
 * Backpack's compat end up in the dedicated "backpack" slot when "back" does not hold the match,
 * and stay on "back" when it does. ModLoader.load runs once for the class. Each scenario then
 * works on its own fresh player from ModLoader.newPlayer, so slot contents from one scenario
 * cannot satisfy the next. Items come from Host.stack, and slots are read and written through
 * Host.slot.
 */
package jp.Selbevan.curios_backpack_slot;

import static jp.Selbevan.curios_backpack_slot.Host.slot;
import static jp.Selbevan.curios_backpack_slot.Host.stack;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.luca_c.curios_backpacks.BackSlotHelper;
import com.orbital.orbitalbackpack.client.menu.BackpackMenu;
import com.orbital.orbitalbackpack.compat.CurioBackpackItem;
import com.orbital.orbitalbackpack.compat.CuriosCompat;
import com.spydnel.backpacks.common.items.BackpackItem;

import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;

class CuriosBackpacksOrbitalTest {
    @BeforeAll
    static void load() throws Exception {
        ModLoader.load();
    }

    @Test
    void curiosBackpacksFindsLabelsAndWritesBackpackSlot() {
        // The loaded flag is set for the rest of this test and is not reset afterwards.
        ModList.get().setLoaded("curios_backpacks", true);
        var backpack = stack("backpacks:backpack", new BackpackItem());
        var player = ModLoader.newPlayer();
        // Only the dedicated slot holds the stack, so searching "back" finds nothing and any match
        // must come from "backpack". Both the reference's own identifier and its slot context are
        // then expected to say "backpack".
        slot(player, "backpack").setStackInSlot(0, backpack);
        var found = BackSlotHelper.curiosBackpacks$findMatchingSlot(player, stack -> stack == backpack).orElseThrow();
        assertEquals("backpack", found.identifier());
        assertEquals("backpack", found.toSlotContext().identifier());
        var replacement = stack("backpacks:backpack", new BackpackItem());
        // Writing through the found reference must land in slot 0 of "backpack" and leave "back"
        // empty, even though the reference started out as a "back" lookup.
        BackSlotHelper.setStack(found, replacement);
        assertSame(replacement, slot(player, "backpack").getStackInSlot(0));
        assertTrue(slot(player, "back").getStackInSlot(0).isEmpty());

        var full = ModLoader.newPlayer();
        // With slot 0 of "back" taken by a stick, the first empty slot is expected in "backpack".
        // The returned handler's stacks are compared by identity with that slot's stacks.
        slot(full, "back").setStackInSlot(0, stack("minecraft:stick"));
        var empty = BackSlotHelper.findFirstEmptyBackSlot(full, backpack).orElseThrow();
        assertEquals("backpack", empty.identifier());
        assertSame(slot(full, "backpack"), empty.handler().getStacks());

        var wearer = ModLoader.newPlayer();
        // This is the control case: with the backpack worn in "back", the lookup, the slot-context
        // label and the write all stay on "back".
        slot(wearer, "back").setStackInSlot(0, backpack);
        var inBack = BackSlotHelper.curiosBackpacks$findMatchingSlot(wearer, stack -> stack == backpack).orElseThrow();
        assertEquals("back", inBack.identifier());
        assertEquals("back", inBack.toSlotContext().identifier());
        BackSlotHelper.setStack(inBack, replacement);
        assertSame(replacement, slot(wearer, "back").getStackInSlot(0));
    }

    @Test
    void orbitalBackpackIsEquippedFoundAndOpenedInBackpackSlot() {
        var player = ModLoader.newPlayer();
        var orbital = stack("orbitalbackpack:backpack");
        var item = new CurioBackpackItem();
        // canEquip must accept a "backpack" slot context and still reject an unrelated id such as
        // "ring".
        assertTrue(item.canEquip(new SlotContext("backpack", player, 0, false, true), orbital));
        assertFalse(item.canEquip(new SlotContext("ring", player, 0, false, true), orbital));

        // With an orbital backpack only in "backpack", getBackpack returns it. Once a second
        // orbital backpack fills "back", the one in "back" is returned instead.
        slot(player, "backpack").setStackInSlot(0, orbital);
        assertSame(orbital, CuriosCompat.CuriosHelper.getBackpack(player));
        var worn = stack("orbitalbackpack:backpack");
        slot(player, "back").setStackInSlot(0, worn);
        assertSame(worn, CuriosCompat.CuriosHelper.getBackpack(player));
        var other = ModLoader.newPlayer();
        // A non-orbital item in "backpack" is not returned, and with "back" empty the result is an
        // empty stack.
        slot(other, "backpack").setStackInSlot(0, stack("minecraft:stick"));
        assertTrue(CuriosCompat.CuriosHelper.getBackpack(other).isEmpty());

        var wearer = ModLoader.newPlayer();
        slot(wearer, "backpack").setStackInSlot(0, orbital);
        // The menu opened while only "backpack" is filled must bind to the "backpack" handler
        // itself, compared by identity.
        var menu = BackpackMenu.create(wearer).orElseThrow();
        assertSame(CuriosApi.getCuriosInventory(wearer).orElseThrow().getStacksHandler("backpack").orElseThrow(), menu.handler());
        // The slot is overwritten before the menu closes. Only removed() writing the menu's own
        // stack back can restore orbital there, and "back" must stay untouched.
        slot(wearer, "backpack").setStackInSlot(0, stack("orbitalbackpack:backpack"));
        menu.removed(wearer);
        assertSame(orbital, slot(wearer, "backpack").getStackInSlot(0));
        assertTrue(slot(wearer, "back").getStackInSlot(0).isEmpty());
    }
}
