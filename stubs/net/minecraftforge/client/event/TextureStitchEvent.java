// Stand-in for the client's TextureStitchEvent: collects the sprites added to an atlas before it is stitched.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;

public abstract class TextureStitchEvent extends Event {
    private final TextureAtlas atlas;

    protected TextureStitchEvent(TextureAtlas atlas) {
        this.atlas = atlas;
    }

    public TextureAtlas getAtlas() {
        return atlas;
    }

    public static class Pre extends TextureStitchEvent {
        /** Host side: the sprites added, in order. */
        public final List<ResourceLocation> sprites = new ArrayList<>();

        public Pre(TextureAtlas atlas) {
            super(atlas);
        }

        public void addSprite(ResourceLocation sprite) {
            sprites.add(sprite);
        }
    }
}
