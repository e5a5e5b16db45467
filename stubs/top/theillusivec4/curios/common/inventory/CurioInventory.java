// Stand-in for Curios' inventory capability: an entity's slot handlers by id.
package top.theillusivec4.curios.common.inventory;

import java.util.Map;
import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

public final class CurioInventory implements ICuriosItemHandler {
    private final LivingEntity entity;
    private final Map<String, ICurioStacksHandler> handlers;

    public CurioInventory(LivingEntity entity, Map<String, ICurioStacksHandler> handlers) {
        this.entity = entity;
        this.handlers = handlers;
    }

    public Optional<ICurioStacksHandler> getStacksHandler(String identifier) {
        return Optional.ofNullable(handlers.get(identifier));
    }

    // Finds the stack in that slot; an empty slot, or one past the end, finds nothing.
    public Optional<SlotResult> findCurio(String identifier, int index) {
        // The context's visible flag is always true in this stub, whereas Curios takes it from the
        // slot's render toggle.
        return getStacksHandler(identifier)
                .filter(handler -> index < handler.getStacks().getSlots())
                .map(handler -> handler.getStacks().getStackInSlot(index))
                .filter(stack -> !stack.isEmpty())
                .map(stack -> new SlotResult(new SlotContext(identifier, entity, index, false, true), stack));
    }

    public void setEquippedCurio(String identifier, int index, ItemStack stack) {
        getStacksHandler(identifier).ifPresent(handler -> handler.getStacks().setStackInSlot(index, stack));
    }
}
