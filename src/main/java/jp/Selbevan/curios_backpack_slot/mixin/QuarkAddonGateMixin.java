/*
 * Hooks the return of Curios' getCurioTags and, only when curiosquarkobp is not loaded, strips the
 * backpack tag from the quark:backpack item's result; other items keep the original set.
 */
package jp.Selbevan.curios_backpack_slot.mixin;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.fml.ModList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * remap = false makes the target class and method names apply exactly as written.
 */
@Mixin(targets = "top.theillusivec4.curios.common.CuriosHelper", remap = false)
public abstract class QuarkAddonGateMixin {
    // Drops the "backpack" slot tag from Quark's backpack unless the compat addon is loaded.
    @Inject(method = "getCurioTags", at = @At("RETURN"), cancellable = true, remap = false)
    private void requireAddon(Item item, CallbackInfoReturnable<Set<String>> cir) {
        if (ModList.get().isLoaded("curiosquarkobp")) {
            return;
        }
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
        // Matches the full namespace:path string, so only this one item is affected.
        if (!id.toString().equals("quark:backpack")) {
            return;
        }
        // Edits a copy, so the set the original method returned is never modified; removing a tag
        // it lacks is a no-op.
        Set<String> tags = new HashSet<>(cir.getReturnValue());
        tags.remove("backpack");
        cir.setReturnValue(tags);
    }
}
