/*
 * Changes the slot id that a back-slot reference reports when it builds its SlotContext: if the
 * reference's handler is the same object as its inventory's "backpack" handler, "backpack"
 * replaces the literal "back". Both fields are shadowed from the target so the check can read
 * them.
 */
package jp.Selbevan.curios_backpack_slot.mixin;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

@Pseudo
@Mixin(targets = "com.luca_c.curios_backpacks.BackSlotHelper$BackSlotReference", remap = false)
public abstract class CuriosBackpacksBackSlotReferenceMixin {
    @Shadow
    @Final
    private ICuriosItemHandler inventory;

    @Shadow
    @Final
    private ICurioStacksHandler handler;

    @ModifyConstant(method = "toSlotContext", constant = @Constant(stringValue = "back"), remap = false)
    private String actualSlot(String original) {
        // Identity comparison, so only the actual backpack handler is renamed and every other
        // handler keeps "back".
        return inventory.getStacksHandler("backpack").filter(actual -> actual == handler).isPresent()
                ? "backpack"
                : original;
    }
}
