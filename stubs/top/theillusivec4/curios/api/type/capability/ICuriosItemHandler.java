// Stand-in for Curios' ICuriosItemHandler: an entity's curio slots by id.
package top.theillusivec4.curios.api.type.capability;

import java.util.Optional;

import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

public interface ICuriosItemHandler {
    Optional<ICurioStacksHandler> getStacksHandler(String identifier);

    Optional<SlotResult> findCurio(String identifier, int index);

    void setEquippedCurio(String identifier, int index, ItemStack stack);
}
