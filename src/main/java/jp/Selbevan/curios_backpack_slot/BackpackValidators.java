/*
 * Registers a Curios slot predicate that admits a stack only if it carries the mod's "backpacks"
 * item tag and, for three specific backpack item ids, only if a matching integration can be
 * detected at runtime. setup is meant to receive the common setup event; it queues the
 * registration with enqueueWork instead of running it directly in the event handler. The predicate
 * forwards each slot result's stack to supported, which decides with tag, registry id, class name,
 * loaded mod ids and classpath resources.
 */
package jp.Selbevan.curios_backpack_slot;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

import top.theillusivec4.curios.api.CuriosApi;

public final class BackpackValidators {
    private BackpackValidators() {
    }

    private static ResourceLocation key(String path) {
        return ResourceLocation.fromNamespaceAndPath("curios_backpack_slot", path);
    }

    /**
     * Resolves to curios_backpack_slot:backpacks; any stack outside this tag is rejected before
     * any id checks run.
     */
    private static final TagKey<Item> BACKPACKS = TagKey.create(Registries.ITEM, key("backpacks"));

    static void setup(FMLCommonSetupEvent event) {
        // The predicate is registered as curios_backpack_slot:supported_backpacks and receives a
        // slot result, of which only the stack is inspected.
        event.enqueueWork(() -> CuriosApi.registerCurioPredicate(
                key("supported_backpacks"),
                result -> supported(result.stack())));
    }

    // Tagged backpacks are accepted only when the mod providing their Curios integration is present.
    private static boolean supported(ItemStack stack) {
        if (!stack.is(BACKPACKS)) {
            return false;
        }

        var id = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
        if (id.equals("quark:backpack")) {
            return ModList.get().isLoaded("quark_backpack_plus");
        }
        // The id alone is not enough: if an item registered as backpacks:backpack has a different
        // class, this branch is skipped, the later id check does not match either, and the method
        // returns true.
        if (id.equals("backpacks:backpack")
                && stack.getItem().getClass().getName().equals("com.spydnel.backpacks.common.items.BackpackItem")) {
            return ModList.get().isLoaded("curios_backpacks");
        }
        if (id.equals("backpacked:backpack")) {
            // Integration here is detected by the presence of either of two class files on this
            // mod's class loader rather than by a mod id.
            var loader = BackpackValidators.class.getClassLoader();
            return loader.getResource("com/mrcrayfish/backpacked/integration/Curios.class") != null
                    || loader.getResource("com/mrcrayfish/backpacked/integration/CuriosHelper.class") != null;
        }
        // Every other tagged item is accepted unconditionally.
        return true;
    }
}
