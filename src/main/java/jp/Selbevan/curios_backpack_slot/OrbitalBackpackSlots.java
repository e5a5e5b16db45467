/*
 * Points Curios lookups for the "back" slot at the "backpack" slot when that is where an item from
 * the orbitalbackpack namespace sits. findOrbital works on a single slot index and orbitalHandler
 * on a whole stacks handler; both return the original lookup untouched for ids other than "back".
 * The Orbital mixins in this package call them in place of the Curios methods they redirect.
 */
package jp.Selbevan.curios_backpack_slot;

import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

public final class OrbitalBackpackSlots {
    private OrbitalBackpackSlots() {
    }

    public static boolean isOrbital(ItemStack stack) {
        // Emptiness is checked first, so an empty stack is never treated as orbital.
        return !stack.isEmpty() && BuiltInRegistries.ITEM.getKey(stack.getItem()).getNamespace().equals("orbitalbackpack");
    }

    // Lookups of the "back" slot fall back to the dedicated "backpack" slot when it holds an orbital backpack.
    public static Optional<SlotResult> findOrbital(ICuriosItemHandler inv, String id, int index) {
        var original = inv.findCurio(id, index);
        // An original result that already holds an orbital item is kept, so the dedicated slot is
        // only consulted on a miss.
        if (!id.equals("back") || original.map(result -> isOrbital(result.stack())).orElse(false)) {
            return original;
        }

        // The same index is used in the "backpack" slot: back index 0 empty and backpack index 0
        // holding an orbital item yields the backpack result.
        var dedicated = inv.findCurio("backpack", index)
                .filter(result -> isOrbital(result.stack()));
        // When the dedicated slot has no orbital item either, the original Optional is returned,
        // empty or not, so callers see what the unredirected call would have given.
        return dedicated.isPresent() ? dedicated : original;
    }

    public static Optional<ICurioStacksHandler> orbitalHandler(ICuriosItemHandler inv, String id) {
        var original = inv.getStacksHandler(id);
        if (!id.equals("back")) {
            return original;
        }

        if (original.filter(OrbitalBackpackSlots::hasOrbital).isPresent()) {
            return original;
        }

        var dedicated = inv.getStacksHandler("backpack")
                .filter(OrbitalBackpackSlots::hasOrbital);
        return dedicated.isPresent() ? dedicated : original;
    }

    private static boolean hasOrbital(ICurioStacksHandler handler) {
        // Linear scan over every slot; a handler with zero slots returns false.
        for (int index = 0; index < handler.getStacks().getSlots(); index++) {
            if (isOrbital(handler.getStacks().getStackInSlot(index))) {
                return true;
            }
        }
        return false;
    }
}
