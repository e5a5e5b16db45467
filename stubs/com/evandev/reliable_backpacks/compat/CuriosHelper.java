// Stand-in for Reliable Backpacks' Curios compat: equips and unequips its backpack in Curios' "back" slot.
package com.evandev.reliable_backpacks.compat;

import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public final class CuriosHelper {
    private CuriosHelper() {
    }

    private static Optional<IDynamicStackHandler> back(Player player) {
        return CuriosApi.getCuriosInventory(player)
                .flatMap(inventory -> inventory.getStacksHandler("back"))
                .map(ICurioStacksHandler::getStacks);
    }

    public static boolean canEquipBackpack(Player player) {
        return back(player).filter(stacks -> stacks.getStackInSlot(0).isEmpty()).isPresent();
    }

    public static boolean equipBackpack(Player player, ItemStack stack) {
        var back = back(player).filter(stacks -> stacks.getStackInSlot(0).isEmpty());
        back.ifPresent(stacks -> stacks.setStackInSlot(0, stack));
        return back.isPresent();
    }

    public static boolean unequipBackpack(Player player) {
        var back = back(player).filter(stacks -> !stacks.getStackInSlot(0).isEmpty() && BuiltInRegistries.ITEM
                .getKey(stacks.getStackInSlot(0).getItem()).toString().equals("reliable_backpacks:backpack"));
        back.ifPresent(stacks -> stacks.setStackInSlot(0, ItemStack.EMPTY));
        return back.isPresent();
    }
}
