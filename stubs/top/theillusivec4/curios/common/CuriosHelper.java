// Stand-in for Curios' CuriosHelper: the slot ids an item is tagged for.
package top.theillusivec4.curios.common;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;

public class CuriosHelper {
    // Each item tag "curios:<id>" that holds the item names the slot id <id>.
    public Set<String> getCurioTags(Item item) {
        var ids = new HashSet<String>();
        for (var tag : BuiltInRegistries.ITEM.tagsOf(item)) {
            if (tag.location().getNamespace().equals("curios")) {
                ids.add(tag.location().path());
            }
        }
        return ids;
    }
}
