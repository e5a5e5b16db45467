/*
 * Hooks the return of a static getBackStacks method in a class named only by string, and adds the
 * player's Curios "backpack" slot stacks to the handler it returns. @Pseudo lets the mixin target
 * a class that may not be present, and remap = false keeps these names as written.
 */
package jp.Selbevan.curios_backpack_slot.mixin;

import jp.Selbevan.curios_backpack_slot.CombinedBackpackStacks;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

@Pseudo
@Mixin(targets = "com.teamsmartstreamlabs.smartbackpacks.compat.CuriosCompat", remap = false)
public abstract class SmartBackpacksMixin {
    @Inject(method = "getBackStacks",
            at = @At("RETURN"), cancellable = true, remap = false)
    private static void appendDedicatedSlot(Player player, CallbackInfoReturnable<Object> cir) {
        // If the player has no Curios inventory or no "backpack" slot type, the original return
        // value is left as it was.
        CuriosApi.getCuriosInventory(player)
                .flatMap(inv -> inv.getStacksHandler("backpack"))
                .ifPresent(slot -> {
                    IDynamicStackHandler extra = slot.getStacks();
                    Object original = cir.getReturnValue();
                    // A handler result is wrapped so that the dedicated slots follow its own. A
                    // null result is replaced by the dedicated handler alone. Any other type is
                    // left unchanged.
                    if (original instanceof IDynamicStackHandler main) {
                        cir.setReturnValue(new CombinedBackpackStacks(main, extra));
                    } else if (original == null) {
                        cir.setReturnValue(extra);
                    }
                });
    }

}
