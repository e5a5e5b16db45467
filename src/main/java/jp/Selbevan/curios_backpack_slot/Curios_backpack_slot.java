/*
 * Mod entry point: its constructor takes the mod event bus and registers BackpackValidators.setup
 * as a listener on it.
 */
package jp.Selbevan.curios_backpack_slot;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

@Mod(value = Curios_backpack_slot.MODID)
public class Curios_backpack_slot {
    public static final String MODID = "curios_backpack_slot";

    public Curios_backpack_slot(IEventBus modEventBus) {
        modEventBus.addListener(BackpackValidators::setup);
    }
}
