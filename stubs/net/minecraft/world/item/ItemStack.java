// Stand-in for Minecraft's ItemStack: an item, or nothing.
package net.minecraft.world.item;

import java.util.function.Predicate;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);

    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    /**
     * Only a null item is empty; Minecraft also checks for air and count.
     */
    public boolean isEmpty() {
        return item == null;
    }

    public Item getItem() {
        return item;
    }

    public boolean is(TagKey<Item> tag) {
        return !isEmpty() && BuiltInRegistries.ITEM.tagsOf(item).contains(tag);
    }

    public boolean is(Predicate<Holder<Item>> predicate) {
        return predicate.test(() -> item);
    }
}
