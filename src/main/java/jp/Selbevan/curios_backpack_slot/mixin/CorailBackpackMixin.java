/*
 * Adds the dedicated Curios "backpack" slot as a fallback to a static lookup in another mod: it
 * runs at the method's return and, if that found nothing, scans the entity's backpack slots for
 * the first stack that matches the given predicate.
 */
package jp.Selbevan.curios_backpack_slot.mixin;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import top.theillusivec4.curios.api.CuriosApi;

/**
 * CorailBackpack側の ModIntegrations にも専用スロット認識を追加する。
 * CorailBackpack が入っていない環境ではターゲットが存在しないため、@Pseudo で無害化。
 */
@Pseudo
@Mixin(targets = "org.cursegame.minecraft.backpack.registry.ModIntegrations", remap = false)
public abstract class CorailBackpackMixin {

    @Inject(method = "getCuriosBackSlot", at = @At("RETURN"), cancellable = true, remap = false)
    private static void includeDedicated(LivingEntity entity, Predicate<Holder<Item>> pred,
                                         CallbackInfoReturnable<Optional<ItemStack>> cir) {
        // A result that is already present is kept, so the dedicated slot is consulted only when
        // the original lookup came back empty.
        if (cir.getReturnValue().isPresent()) return;
        // With no Curios inventory or no "backpack" handler, the original empty Optional is left
        // unchanged.
        CuriosApi.getCuriosInventory(entity).ifPresent(inv -> {
            inv.getStacksHandler("backpack").ifPresent(h -> {
                for (int i = 0; i < h.getStacks().getSlots(); i++) {
                    ItemStack s = h.getStacks().getStackInSlot(i);
                    // Slots are checked in index order, so for slots [empty, matching, matching]
                    // the stack at index 1 is returned.
                    if (!s.isEmpty() && s.is(pred)) {
                        cir.setReturnValue(Optional.of(s));
                        // This return exits only the lambda, but it stops the loop, so the first
                        // match is never overwritten by a later one.
                        return;
                    }
                }
            });
        });
    }
}
