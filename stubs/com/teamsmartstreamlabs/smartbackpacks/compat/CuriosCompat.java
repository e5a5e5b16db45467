// Stand-in for Smart Backpacks' Curios compat: the stacks of Curios' "back" slot.
package com.teamsmartstreamlabs.smartbackpacks.compat;

import net.minecraft.world.entity.player.Player;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

public final class CuriosCompat {
    private CuriosCompat() {
    }

    // The "back" slot's stacks, or null without that slot.
    public static Object getBackStacks(Player player) {
        return CuriosApi.getCuriosInventory(player)
                .flatMap(inventory -> inventory.getStacksHandler("back"))
                .map(ICurioStacksHandler::getStacks)
                .orElse(null);
    }
}
