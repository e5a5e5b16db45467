// Stand-in for Orbital Backpack's Curios compat: finds the worn backpack in Curios' "back" slot.
package com.orbital.orbitalbackpack.compat;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotResult;

public final class CuriosCompat {
    private CuriosCompat() {
    }

    public static final class CuriosHelper {
        private CuriosHelper() {
        }

        public static ItemStack getBackpack(LivingEntity entity) {
            return CuriosApi.getCuriosInventory(entity)
                    .flatMap(inventory -> inventory.findCurio("back", 0))
                    .map(SlotResult::stack)
                    .orElse(ItemStack.EMPTY);
        }
    }
}
