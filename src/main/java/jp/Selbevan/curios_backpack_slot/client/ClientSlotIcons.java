package jp.Selbevan.curios_backpack_slot.client;

import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.TextureStitchEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "curios_backpack_slot", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ClientSlotIcons {
    private ClientSlotIcons() {
    }

    @SubscribeEvent
    public static void stitchBackpackIcon(TextureStitchEvent.Pre event) {
        // Pre fires for each atlas being stitched; only the one whose location equals
        // TextureAtlas.f_118259_ receives the icon.
        if (!TextureAtlas.f_118259_.equals(event.getAtlas().m_118330_())) {
            return;
        }
        // Registers the sprite for the empty backpack slot.
        event.addSprite(new ResourceLocation("curios_backpack_slot", "slot/empty_backpack_slot"));
    }
}
