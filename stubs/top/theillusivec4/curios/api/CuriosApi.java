// Stand-in for Curios' CuriosApi: the curio predicates and each entity's inventory.
package top.theillusivec4.curios.api;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public final class CuriosApi {
    /** Host side: the inventory the host attached to each entity. */
    public static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();

    /**
     * Starts empty; Curios' built-in predicates such as "curios:tag" are absent, so such ids find
     * nothing.
     */
    private static final Map<ResourceLocation, Predicate<SlotResult>> PREDICATES = new HashMap<>();

    private CuriosApi() {
    }

    public static void registerCurioPredicate(ResourceLocation id, Predicate<SlotResult> predicate) {
        PREDICATES.put(id, predicate);
    }

    public static Optional<Predicate<SlotResult>> getCurioPredicate(ResourceLocation id) {
        return Optional.ofNullable(PREDICATES.get(id));
    }

    public static Optional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        return Optional.ofNullable(INVENTORIES.get(entity));
    }
}
