// Stand-in for Corail Backpack's ModIntegrations: the matching stack in Curios' "back" slot.
package org.cursegame.minecraft.backpack.registry;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.CuriosApi;

public final class ModIntegrations {
    private ModIntegrations() {
    }

    public static Optional<ItemStack> getCuriosBackSlot(LivingEntity entity, Predicate<Holder<Item>> predicate) {
        return CuriosApi.getCuriosInventory(entity)
                .flatMap(inventory -> inventory.getStacksHandler("back"))
                .map(handler -> handler.getStacks().getStackInSlot(0))
                .filter(stack -> !stack.isEmpty() && stack.is(predicate));
    }
}
