/*
 * Checks what starting the mod sets up: the registered curio predicate, which items the "backpack"
 * slot accepts depending on the mods marked loaded, and which atlas receives the slot's empty
 * icon.
 */
package jp.Selbevan.curios_backpack_slot;

import static jp.Selbevan.curios_backpack_slot.Host.slot;
import static jp.Selbevan.curios_backpack_slot.Host.stack;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.spydnel.backpacks.common.items.BackpackItem;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.CuriosApi;

class StartTest {
    /**
     * The empty-slot icon id. It is expected both as the "backpack" slot type's icon and as the
     * only sprite in the block atlas.
     */
    private static final ResourceLocation ICON =
            ResourceLocation.fromNamespaceAndPath("curios_backpack_slot", "slot/empty_backpack_slot");

    @BeforeAll
    static void load() throws Exception {
        ModLoader.load();
    }

    /**
     * Sets the mod's loaded flag, then makes a real, non-simulated insert into slot 0 of a fresh
     * player's "backpack" slot. It returns true only when the whole stack was taken. Using a new
     * player on each call keeps an earlier insert from occupying the slot.
     */
    private static boolean taken(ItemStack stack, String mod, boolean loaded) {
        ModList.get().setLoaded(mod, loaded);
        return slot(ModLoader.newPlayer(), "backpack").insertItem(0, stack, false).isEmpty();
    }

    @Test
    void modStartRegistersThePredicate() {
        assertTrue(CuriosApi.getCurioPredicate(
                ResourceLocation.fromNamespaceAndPath("curios_backpack_slot", "supported_backpacks")).isPresent());
    }

    @Test
    void backpackSlotTakesOnlySupportedBackpacks() {
        // A stick is refused even with curios_backpacks loaded.
        assertFalse(taken(stack("minecraft:stick"), "curios_backpacks", true));
        var quark = stack("quark:backpack");
        // quark:backpack is accepted only while quark_backpack_plus is loaded.
        assertFalse(taken(quark, "quark_backpack_plus", false));
        assertTrue(taken(quark, "quark_backpack_plus", true));
        var spydnel = stack("backpacks:backpack", new BackpackItem());
        // A BackpackItem under backpacks:backpack is accepted only with curios_backpacks loaded. A
        // plain Item under the same id is accepted without that flag, so the flag matters only for
        // the BackpackItem.
        assertFalse(taken(spydnel, "curios_backpacks", false));
        assertTrue(taken(spydnel, "curios_backpacks", true));
        assertTrue(taken(stack("backpacks:backpack", new Item()), "curios_backpacks", false));
        // Backpacked's Curios integration class is on the class path here.
        assertTrue(taken(stack("backpacked:backpack"), "backpacked", false));
        // reliable_backpacks:backpack is accepted with its mod flag set to false.
        assertTrue(taken(stack("reliable_backpacks:backpack"), "reliable_backpacks", false));
    }

    @Test
    void slotIconIsStitchedIntoTheBlockAtlasOnly() {
        // The icon must be stitched into the block atlas and must not appear in the GUI atlas.
        assertEquals(List.of(ICON), ModLoader.BLOCK_ATLAS.sprites);
        assertEquals(List.of(), ModLoader.GUI_ATLAS.sprites);
        var icon = ResourceLocation.parse(ModLoader.SLOT_TYPES.get("backpack").icon());
        assertEquals(ICON, icon);
        // The texture path is built as assets/<namespace>/textures/<path>.png. For ICON that gives
        // assets/curios_backpack_slot/textures/slot/empty_backpack_slot.png, which must exist on
        // the test class path.
        assertNotNull(getClass().getResource("/assets/" + icon.getNamespace() + "/textures/" + icon.path() + ".png"));
    }
}
