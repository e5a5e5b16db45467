/*
 * Adds the empty backpack slot icon to the block texture atlas on the client, through a handler on
 * the mod event bus that runs while atlases are being stitched.
 */
package jp.Selbevan.curios_backpack_slot.client;

import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.minecraftforge.client.event.TextureStitchEvent;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.Mod;

/**
 * Client-only registration, so this class is not subscribed on a dedicated server.
 */
@Mod.EventBusSubscriber(modid = "curios_backpack_slot", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ClientSlotIcons {
    /**
     * Holds only a static handler, so it is never instantiated.
     */
    private ClientSlotIcons() {
    }

    @SubscribeEvent
    public static void stitchBackpackIcon(TextureStitchEvent.Pre event) {
        // Pre fires for each atlas being stitched; only the one whose location equals
        // TextureAtlas.LOCATION_BLOCKS receives the icon.
        if (!TextureAtlas.LOCATION_BLOCKS.equals(event.getAtlas().location())) {
            return;
        }
        event.addSprite(ResourceLocation.fromNamespaceAndPath("curios_backpack_slot", "slot/empty_backpack_slot"));
    }
}
