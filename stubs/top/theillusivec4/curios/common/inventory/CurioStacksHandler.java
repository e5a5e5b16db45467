// Stand-in for Curios' slot handler: the stacks of one slot type, whose validators decide what insertItem places.
package top.theillusivec4.curios.common.inventory;

import java.util.Arrays;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public final class CurioStacksHandler implements ICurioStacksHandler, IDynamicStackHandler {
    private final LivingEntity entity;
    private final String identifier;
    private final List<ResourceLocation> validators;
    private final ItemStack[] stacks;

    public CurioStacksHandler(LivingEntity entity, String identifier, int size, List<ResourceLocation> validators) {
        this.entity = entity;
        this.identifier = identifier;
        this.validators = validators;
        this.stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.EMPTY);
    }

    public IDynamicStackHandler getStacks() {
        return this;
    }

    public int getSlots() {
        return stacks.length;
    }

    public ItemStack getStackInSlot(int slot) {
        return stacks[slot];
    }

    public void setStackInSlot(int slot, ItemStack stack) {
        stacks[slot] = stack;
    }

    // Places the stack in an empty slot when every validator is a registered predicate that accepts it;
    // returns what is left over, the whole stack when refused.
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        var result = new SlotResult(new SlotContext(identifier, entity, slot, false, true), stack);
        if (!stacks[slot].isEmpty() || !validators.stream().allMatch(id -> CuriosApi.getCurioPredicate(id)
                .map(predicate -> predicate.test(result)).orElse(false))) {
            return stack;
        }
        if (!simulate) {
            stacks[slot] = stack;
        }
        return ItemStack.EMPTY;
    }
}
