// Stand-in for Backpacked's Curios integration: finds the wearer's backpack in Curios' "back" slot.
package com.mrcrayfish.backpacked.integration;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.CuriosApi;

public final class Curios {
    private Curios() {
    }

    public static ItemStack getBackpackStack(Player player) {
        return CuriosApi.getCuriosInventory(player)
                .flatMap(inventory -> inventory.getStacksHandler("back"))
                .map(handler -> handler.getStacks().getStackInSlot(0))
                .filter(stack -> !stack.isEmpty()
                        && BuiltInRegistries.ITEM.getKey(stack.getItem()).toString().equals("backpacked:backpack"))
                .orElse(ItemStack.EMPTY);
    }
}
