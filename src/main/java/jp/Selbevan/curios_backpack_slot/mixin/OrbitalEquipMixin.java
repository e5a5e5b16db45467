/*
 * Once the target curio's canEquip has returned, the answer is forced to true for any slot context
 * whose identifier is "backpack"; every other slot keeps the target's own result.
 */
package jp.Selbevan.curios_backpack_slot.mixin;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import top.theillusivec4.curios.api.SlotContext;

@Pseudo
@Mixin(targets = "com.orbital.orbitalbackpack.compat.CurioBackpackItem", remap = false)
public abstract class OrbitalEquipMixin {
    @Inject(method = "canEquip", at = @At("RETURN"), cancellable = true, remap = false)
    private void allowDedicated(SlotContext context, ItemStack stack, CallbackInfoReturnable<Boolean> callback) {
        if (context.identifier().equals("backpack")) {
            callback.setReturnValue(true);
        }
    }
}
