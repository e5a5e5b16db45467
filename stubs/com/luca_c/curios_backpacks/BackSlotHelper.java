// Stand-in for Curios Backpacks' BackSlotHelper: finds, labels and writes the backpack in Curios' "back" slot.
// Its lambda's compiled name is one the mod's mixin shadows.
package com.luca_c.curios_backpacks;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

public final class BackSlotHelper {
    private BackSlotHelper() {
    }

    /** A slot found by the helper: the handler it is in, the slot id it is labelled with, and its index. */
    public record BackSlotReference(ICuriosItemHandler inventory, LivingEntity entity, ICurioStacksHandler handler,
            String identifier, int index) {
        public SlotContext toSlotContext() {
            return new SlotContext("back", entity, index, false, true);
        }
    }

    public static Optional<BackSlotReference> curiosBackpacks$findMatchingSlot(LivingEntity entity,
            Predicate<ItemStack> predicate) {
        var inventory = CuriosApi.getCuriosInventory(entity).orElse(null);
        return inventory == null ? Optional.empty() : inventory.getStacksHandler("back")
                .flatMap(handler -> curiosBackpacks$findMatchingSlot(entity, inventory, handler, predicate));
    }

    private static Optional<BackSlotReference> curiosBackpacks$findMatchingSlot(LivingEntity entity,
            ICuriosItemHandler inventory, ICurioStacksHandler handler, Predicate<ItemStack> predicate) {
        for (int index = 0; index < handler.getStacks().getSlots(); index++) {
            if (predicate.test(handler.getStacks().getStackInSlot(index))) {
                return Optional.of(new BackSlotReference(inventory, entity, handler, "back", index));
            }
        }
        return Optional.empty();
    }

    // The first empty slot that would take the stack.
    public static Optional<BackSlotReference> findFirstEmptyBackSlot(LivingEntity entity, ItemStack stack) {
        var inventory = CuriosApi.getCuriosInventory(entity).orElse(null);
        return inventory == null ? Optional.empty() : inventory.getStacksHandler("back").flatMap(handler -> {
            for (int index = 0; index < handler.getStacks().getSlots(); index++) {
                var reference = new BackSlotReference(inventory, entity, handler, "back", index);
                if (handler.getStacks().insertItem(index, stack, true).isEmpty()) {
                    return Optional.of(reference);
                }
            }
            return Optional.empty();
        });
    }

    public static void setStack(BackSlotReference reference, ItemStack stack) {
        reference.inventory().setEquippedCurio("back", reference.index(), stack);
    }
}
