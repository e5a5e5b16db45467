// Stand-in for Orbital Backpack's curio item: it may be worn in Curios' "back" slot.
package com.orbital.orbitalbackpack.compat;

import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.SlotContext;

public class CurioBackpackItem {
    public boolean canEquip(SlotContext context, ItemStack stack) {
        return context.identifier().equals("back");
    }
}
