package jp.Selbevan.curios_backpack_slot.mixin;

import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

/**
 * Redirects Backpacked's Curios integration calls to {@code ICuriosItemHandler#getStacksHandler}
 * so that, for id "back", when the stock lookup finds no Backpacked backpack, the "backpack" slot
 * is checked next, and that handler is returned instead when it actually holds a Backpacked
 * backpack. Every other id, and "back" when it does hold a Backpacked backpack, behaves exactly
 * as before. Both target class names get the same injection.
 */
@Pseudo
@Mixin(targets = {
		"com.mrcrayfish.backpacked.integration.Curios",
		"com.mrcrayfish.backpacked.integration.CuriosHelper"
}, remap = false)
public abstract class BackpackedSlotsMixin {

	// method = "*" catches every getStacksHandler call in any method of either target, so ids
	// other than "back" must pass through unchanged.
	@Redirect(
			method = "*",
			at = @At(value = "INVOKE", target = "Ltop/theillusivec4/curios/api/type/capability/ICuriosItemHandler;getStacksHandler(Ljava/lang/String;)Ljava/util/Optional;"),
			remap = false
	)
	private static Optional<ICurioStacksHandler> routeDedicated(ICuriosItemHandler inv, String id) {
		Optional<ICurioStacksHandler> original = inv.getStacksHandler(id);
		if (id.equals("back") && !original.filter(BackpackedSlotsMixin::hasBackpacked).isPresent()) {
			// The "backpack" slot is used only when it holds a Backpacked backpack. A missing or
			// empty one leaves the stock "back" result in place, even if that result is empty.
			Optional<ICurioStacksHandler> extra = inv.getStacksHandler("backpack").filter(BackpackedSlotsMixin::hasBackpacked);
			if (extra.isPresent()) {
				return extra;
			}
		}
		return original;
	}

	private static boolean hasBackpacked(ICurioStacksHandler h) {
		for (int i = 0; i < h.getStacks().getSlots(); i++) {
			ItemStack stack = h.getStacks().getStackInSlot(i);
			// Matching by registry id string keeps Backpacked classes out of this mixin. Empty
			// stacks are skipped first.
			if (!stack.isEmpty() && BuiltInRegistries.ITEM.getKey(stack.getItem()).toString().equals("backpacked:backpack")) {
				return true;
			}
		}
		return false;
	}
}
