/*
 * After each of the target helper's equip checks returns false, retries the same operation against
 * the player's "backpack" Curios handler; a true result from the original is never touched.
 * canEquip turns true if any backpack slot is empty, equip puts the stack into the first empty
 * slot, and unequip clears the first slot holding reliable_backpacks:backpack. dedicated supplies
 * the handler and is empty when the player has no Curios inventory or no such slot type.
 */
package jp.Selbevan.curios_backpack_slot.mixin;

import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

@Pseudo
@Mixin(targets = "com.evandev.reliable_backpacks.compat.CuriosHelper", remap = false)
public abstract class ReliableBackpacksMixin {
    private static Optional<ICurioStacksHandler> dedicated(Player player) {
        return CuriosApi.getCuriosInventory(player).flatMap(inv -> inv.getStacksHandler("backpack"));
    }

    // Each hook below retries against the dedicated "backpack" slot when the original call failed.
    @Inject(method = "canEquipBackpack", at = @At("RETURN"), cancellable = true, remap = false)
    private static void canEquip(Player player, CallbackInfoReturnable<Boolean> callback) {
        // Only a false result from the target triggers the fallback.
        if (!callback.getReturnValue()) {
            dedicated(player).ifPresent(handler -> {
                // The return leaves the lambda at the first empty slot; with zero slots or all
                // slots filled the result stays false.
                for (int index = 0; index < handler.getStacks().getSlots(); index++) {
                    if (handler.getStacks().getStackInSlot(index).isEmpty()) {
                        callback.setReturnValue(true);
                        return;
                    }
                }
            });
        }
    }

    @Inject(method = "equipBackpack", at = @At("RETURN"), cancellable = true, remap = false)
    private static void equip(Player player, ItemStack stack, CallbackInfoReturnable<Boolean> callback) {
        if (!callback.getReturnValue()) {
            dedicated(player).ifPresent(handler -> {
                for (int index = 0; index < handler.getStacks().getSlots(); index++) {
                    if (handler.getStacks().getStackInSlot(index).isEmpty()) {
                        // E.g. with slots [filled, empty, empty] the stack goes into index 1 and
                        // the method reports true.
                        handler.getStacks().setStackInSlot(index, stack);
                        callback.setReturnValue(true);
                        return;
                    }
                }
            });
        }
    }

    @Inject(method = "unequipBackpack", at = @At("RETURN"), cancellable = true, remap = false)
    private static void unequip(Player player, CallbackInfoReturnable<Boolean> callback) {
        if (!callback.getReturnValue()) {
            dedicated(player).ifPresent(handler -> {
                for (int index = 0; index < handler.getStacks().getSlots(); index++) {
                    var stack = handler.getStacks().getStackInSlot(index);
                    // Only the exact id reliable_backpacks:backpack matches, so other items in the
                    // dedicated slot are left in place.
                    if (!stack.isEmpty() && BuiltInRegistries.ITEM.getKey(stack.getItem()).toString()
                            .equals("reliable_backpacks:backpack")) {
                        // The slot is emptied and only a boolean is reported; the removed stack is
                        // not handed back to the caller.
                        handler.getStacks().setStackInSlot(index, ItemStack.EMPTY);
                        callback.setReturnValue(true);
                        return;
                    }
                }
            });
        }
    }
}
