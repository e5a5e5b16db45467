/*
 * Shared test helpers. stack registers an item under an id in the built-in item registry and wraps
 * it in a one-item stack. slot returns the stacks of a player's Curios slot by id.
 */
package jp.Selbevan.curios_backpack_slot;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

/** What the tests ask of the stand-in host: registered items and a player's slots. */
final class Host {
    private Host() {
    }

    /**
     * A plain Item is enough when a test cares only about the id, as with "minecraft:stick".
     */
    static ItemStack stack(String id) {
        return stack(id, new Item());
    }

    static ItemStack stack(String id, Item item) {
        return new ItemStack(BuiltInRegistries.ITEM.register(ResourceLocation.parse(id), item));
    }

    /**
     * Both orElseThrow calls make a missing Curios inventory or unknown slot id fail the test
     * immediately rather than yield an empty result.
     */
    static IDynamicStackHandler slot(Player player, String id) {
        return CuriosApi.getCuriosInventory(player).orElseThrow().getStacksHandler(id).orElseThrow().getStacks();
    }
}
