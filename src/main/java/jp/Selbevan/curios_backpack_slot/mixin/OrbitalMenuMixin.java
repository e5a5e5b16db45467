/*
 * Routes the getStacksHandler calls inside two lambdas of the target menu class through
 * OrbitalBackpackSlots.orbitalHandler. Both the lambda named after removed and the one named after
 * create therefore work with the "backpack" handler when that handler, and not "back", holds the
 * orbital backpack.
 */
package jp.Selbevan.curios_backpack_slot.mixin;

import java.util.Optional;

import jp.Selbevan.curios_backpack_slot.OrbitalBackpackSlots;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

@Pseudo
@Mixin(targets = "com.orbital.orbitalbackpack.client.menu.BackpackMenu", remap = false)
public abstract class OrbitalMenuMixin {
    /**
     * This handler is non-static and the one below is static because a Redirect handler must match
     * whether its target method is static.
     */
    @Redirect(method = "lambda$removed$4", at = @At(value = "INVOKE",
            target = "Ltop/theillusivec4/curios/api/type/capability/ICuriosItemHandler;getStacksHandler(Ljava/lang/String;)Ljava/util/Optional;"),
            remap = false)
    private Optional<ICurioStacksHandler> routeDedicated(ICuriosItemHandler inv, String id) {
        return OrbitalBackpackSlots.orbitalHandler(inv, id);
    }

    /**
     * For ids other than "back", and whenever "back" itself holds an orbital item, the original
     * handler lookup is returned.
     */
    @Redirect(method = "lambda$create$1", at = @At(value = "INVOKE",
            target = "Ltop/theillusivec4/curios/api/type/capability/ICuriosItemHandler;getStacksHandler(Ljava/lang/String;)Ljava/util/Optional;"),
            remap = false)
    private static Optional<ICurioStacksHandler> routeCreated(ICuriosItemHandler inv, String id) {
        return OrbitalBackpackSlots.orbitalHandler(inv, id);
    }
}
