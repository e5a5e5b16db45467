// Stand-in for Orbital Backpack's menu: opens on the backpack in Curios' "back" slot and writes it back there
// when closed. Its lambdas' compiled names are ones the mod's mixin redirects into.
package com.orbital.orbitalbackpack.client.menu;

import java.util.Optional;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

public record BackpackMenu(ICurioStacksHandler handler, int slot, ItemStack backpack) {
    public static Optional<BackpackMenu> create(Player player) {
        return CuriosApi.getCuriosInventory(player)
                .flatMap(inventory -> inventory.getStacksHandler("back")
                        .map(handler -> new BackpackMenu(handler, 0, handler.getStacks().getStackInSlot(0))))
                .filter(menu -> !menu.backpack().isEmpty());
    }

    public void removed(Player player) {
        CuriosApi.getCuriosInventory(player).ifPresent(inventory -> inventory.getStacksHandler("back")
                .ifPresent(found -> found.getStacks().setStackInSlot(slot, backpack)));
    }
}
