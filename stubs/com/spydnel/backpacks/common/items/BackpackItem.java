// Stand-in for the Backpacks mod's backpack item class.
package com.spydnel.backpacks.common.items;

import net.minecraft.world.item.Item;

public class BackpackItem extends Item {
}
