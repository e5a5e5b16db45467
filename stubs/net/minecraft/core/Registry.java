// Stand-in for Minecraft's Registry: the ids registered and the tags bound to them.
package net.minecraft.core;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public final class Registry<T> {
    private final Map<T, ResourceLocation> keys = new HashMap<>();
    private final Map<TagKey<T>, Set<ResourceLocation>> tags = new HashMap<>();

    public ResourceLocation getKey(T value) {
        return keys.get(value);
    }

    /** Host side: registers the value under the id. */
    public <V extends T> V register(ResourceLocation id, V value) {
        keys.put(value, id);
        return value;
    }

    /** Host side: adds the id to the tag, as a tag file does. */
    public void bind(TagKey<T> tag, ResourceLocation id) {
        tags.computeIfAbsent(tag, key -> new HashSet<>()).add(id);
    }

    /** The tags that hold the value's id. */
    public Set<TagKey<T>> tagsOf(T value) {
        var id = getKey(value);
        var found = new HashSet<TagKey<T>>();
        tags.forEach((tag, ids) -> {
            if (ids.contains(id)) {
                found.add(tag);
            }
        });
        return found;
    }
}
