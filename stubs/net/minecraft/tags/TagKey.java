// Stand-in for Minecraft's TagKey: a tag's registry and id.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceLocation registry, ResourceLocation location) {
    public static <T> TagKey<T> create(ResourceLocation registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }
}
