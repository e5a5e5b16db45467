/*
 * Presents two Curios stack handlers as one slot range: indices below the first handler's size go
 * to it, and higher indices are shifted down into the second. Every accessor routes through
 * handler and local, which read the first handler's size on each call.
 */
package jp.Selbevan.curios_backpack_slot;

import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

/** Presents the original backpack handler plus the dedicated Curios backpack slot as one backpack. */
public final class CombinedBackpackStacks {
    private final IDynamicStackHandler original;
    private final IDynamicStackHandler dedicated;

    public CombinedBackpackStacks(IDynamicStackHandler original, IDynamicStackHandler dedicated) {
        this.original = original;
        this.dedicated = dedicated;
    }

    public int getSlots() { return original.getSlots() + dedicated.getSlots(); }

    /**
     * Example: with original holding 3 slots, slot 2 stays in original, while slot 4 maps to
     * dedicated local slot 1.
     */
    private IDynamicStackHandler handler(int slot) {
        return slot < original.getSlots() ? original : dedicated;
    }

    private int local(int slot) {
        return slot < original.getSlots() ? slot : slot - original.getSlots();
    }

    public ItemStack getStackInSlot(int slot) {
        return handler(slot).getStackInSlot(local(slot));
    }

    public void setStackInSlot(int slot, ItemStack stack) {
        handler(slot).setStackInSlot(local(slot), stack);
    }

    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        return handler(slot).insertItem(local(slot), stack, simulate);
    }
}
