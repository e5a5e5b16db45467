// Stand-in for Minecraft's Registries: the key of the item registry.
package net.minecraft.core.registries;

import net.minecraft.resources.ResourceLocation;

public final class Registries {
    public static final ResourceLocation ITEM = ResourceLocation.fromNamespaceAndPath("minecraft", "item");

    private Registries() {
    }
}
