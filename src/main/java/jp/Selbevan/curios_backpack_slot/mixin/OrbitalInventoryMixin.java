/*
 * Replaces every call to findCurio(String, int) in any method of the target helper class with
 * OrbitalBackpackSlots.findOrbital, so the helper's "back" lookups find an orbital backpack placed
 * in the "backpack" slot.
 */
package jp.Selbevan.curios_backpack_slot.mixin;

import java.util.Optional;

import jp.Selbevan.curios_backpack_slot.OrbitalBackpackSlots;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

@Pseudo
@Mixin(targets = "com.orbital.orbitalbackpack.compat.CuriosCompat$CuriosHelper", remap = false)
public abstract class OrbitalInventoryMixin {
    @Redirect(method = "*", at = @At(value = "INVOKE",
            target = "Ltop/theillusivec4/curios/api/type/capability/ICuriosItemHandler;findCurio(Ljava/lang/String;I)Ljava/util/Optional;"),
            remap = false)
    private static Optional<SlotResult> routeDedicated(ICuriosItemHandler inv, String id, int index) {
        // Arguments pass through unchanged; for any id other than "back" this returns exactly what
        // findCurio would.
        return OrbitalBackpackSlots.findOrbital(inv, id, index);
    }
}
