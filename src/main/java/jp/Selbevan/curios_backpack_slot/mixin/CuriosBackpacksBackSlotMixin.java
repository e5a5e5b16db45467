/*
 * Extends a helper class of another mod so that searches for a matching or an empty back slot that
 * come up empty are repeated against the "backpack" stacks handler. Results and writes for that
 * handler then carry the "backpack" slot id instead of the hard-coded "back". Relabeling works by
 * comparing each handler by identity with the inventory's backpack handler, so a "back" handler is
 * never renamed. @Pseudo lets the mixin name a target class that is not on the compile classpath.
 */
package jp.Selbevan.curios_backpack_slot.mixin;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

@Pseudo
@Mixin(targets = "com.luca_c.curios_backpacks.BackSlotHelper", remap = false)
public abstract class CuriosBackpacksBackSlotMixin {
    /**
     * Shadows the target's private four-argument search so the same matching logic can be run on a
     * different handler; the body is never executed.
     */
    @Shadow(remap = false)
    private static Optional<?> curiosBackpacks$findMatchingSlot(
            LivingEntity entity,
            ICuriosItemHandler inv,
            ICurioStacksHandler handler,
            Predicate<ItemStack> predicate) {
        throw new AssertionError();
    }

    /**
     * Shadows the target's lambda that searches one handler for an empty slot, reused below to
     * search the backpack handler.
     */
    @Shadow(remap = false)
    private static Optional<?> lambda$findFirstEmptyBackSlot$1(ICuriosItemHandler inv, LivingEntity entity,
            ItemStack stack, ICurioStacksHandler handler) {
        throw new AssertionError();
    }

    // When nothing matched in the "back" slot, search the dedicated "backpack" slot as well.
    @Inject(method = "curiosBackpacks$findMatchingSlot(Lnet/minecraft/world/entity/LivingEntity;Ljava/util/function/Predicate;)Ljava/util/Optional;",
            at = @At("RETURN"), cancellable = true, remap = false)
    private static void findDedicated(
            LivingEntity entity,
            Predicate<ItemStack> predicate,
            CallbackInfoReturnable<Optional<?>> callback) {
        // A match found in "back" always wins; e.g. a match at back index 0 is returned unchanged
        // even if the backpack slot also matches.
        if (callback.getReturnValue().isPresent()) {
            return;
        }

        // If the entity has no Curios inventory or no "backpack" slot type, the empty result is
        // left as it was.
        CuriosApi.getCuriosInventory(entity).ifPresent(inv -> inv.getStacksHandler("backpack")
                .ifPresent(handler -> callback.setReturnValue(curiosBackpacks$findMatchingSlot(entity, inv, handler, predicate))));
    }

    /**
     * Same fallback as above, for the search for an empty slot to equip into.
     */
    @Inject(method = "findFirstEmptyBackSlot", at = @At("RETURN"), cancellable = true, remap = false)
    private static void findEmptyDedicated(LivingEntity entity, ItemStack stack, CallbackInfoReturnable<Optional<?>> callback) {
        if (callback.getReturnValue().isPresent()) {
            return;
        }

        CuriosApi.getCuriosInventory(entity).ifPresent(inv -> inv.getStacksHandler("backpack")
                .ifPresent(handler -> callback.setReturnValue(lambda$findFirstEmptyBackSlot$1(inv, entity, stack, handler))));
    }

    /**
     * Inside the four-argument search, the literal "back" becomes "backpack" only when the handler
     * passed in is the same object as the inventory's backpack handler, which is what makes
     * results from findDedicated name the right slot.
     */
    @ModifyConstant(method = "curiosBackpacks$findMatchingSlot(Lnet/minecraft/world/entity/LivingEntity;Ltop/theillusivec4/curios/api/type/capability/ICuriosItemHandler;Ltop/theillusivec4/curios/api/type/inventory/ICurioStacksHandler;Ljava/util/function/Predicate;)Ljava/util/Optional;",
            constant = @Constant(stringValue = "back"), remap = false)
    private static String matchingId(String original, LivingEntity entity, ICuriosItemHandler inv,
            ICurioStacksHandler handler, Predicate<ItemStack> predicate) {
        return inv.getStacksHandler("backpack").filter(actual -> actual == handler).isPresent() ? "backpack" : original;
    }

    /**
     * Same identity test, applied inside the empty-slot lambda so results from findEmptyDedicated
     * are labelled "backpack".
     */
    @ModifyConstant(method = "lambda$findFirstEmptyBackSlot$1", constant = @Constant(stringValue = "back"), remap = false)
    private static String emptyId(String original, ICuriosItemHandler inv, LivingEntity entity, ItemStack stack,
            ICurioStacksHandler handler) {
        return inv.getStacksHandler("backpack").filter(actual -> actual == handler).isPresent() ? "backpack" : original;
    }

    // The reference type is private to the target mod, so its accessors are called reflectively.
    @Inject(method = "setStack", at = @At("HEAD"), cancellable = true, remap = false)
    private static void setDedicated(@Coerce Object reference, ItemStack stack, CallbackInfo callback) {
        // The reference must expose public no-argument methods inventory, handler and index; a
        // reference to a "back" handler falls through and the target's own setStack runs.
        try {
            var inv = (ICuriosItemHandler) reference.getClass().getMethod("inventory").invoke(reference);
            var handler = (ICurioStacksHandler) reference.getClass().getMethod("handler").invoke(reference);
            if (inv.getStacksHandler("backpack").filter(actual -> actual == handler).isPresent()) {
                int index = (Integer) reference.getClass().getMethod("index").invoke(reference);
                inv.setEquippedCurio("backpack", index, stack);
                // Cancelling at the head stops the target's body from also writing the stack.
                callback.cancel();
            }
        } catch (ReflectiveOperationException exception) {
            // A missing or failing accessor surfaces as an IllegalStateException rather than being
            // silently skipped.
            throw new IllegalStateException("Unsupported Curios Backpacks BackSlotReference API", exception);
        }
    }
}
