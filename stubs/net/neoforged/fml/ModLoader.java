// Stand-in for NeoForge's mod loading and the game's start: constructs the @Mod class with a mod bus, registers
// the client's MOD-bus subscribers, runs common setup and its queued work, stitches two atlases, and loads item
// tags and Curios slots. main() tries items in a new player's "backpack" slot.
package net.neoforged.fml;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.TextureStitchEvent;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.common.inventory.CurioInventory;
import top.theillusivec4.curios.common.inventory.CurioStacksHandler;

public final class ModLoader {
    public static final TextureStitchEvent.Pre BLOCK_ATLAS =
            new TextureStitchEvent.Pre(new TextureAtlas(TextureAtlas.LOCATION_BLOCKS));
    public static final TextureStitchEvent.Pre GUI_ATLAS = new TextureStitchEvent.Pre(
            new TextureAtlas(ResourceLocation.fromNamespaceAndPath("minecraft", "textures/atlas/gui.png")));
    /** Curios slot types by id, with Curios' own "back" slot; and the ids of the slots players get. */
    public static final Map<String, SlotType> SLOT_TYPES = new HashMap<>(Map.of("back", new SlotType(1, null, List.of())));
    public static final Set<String> PLAYER_SLOTS = new LinkedHashSet<>(List.of("back"));

    private static boolean loaded;

    public record SlotType(int size, String icon, List<ResourceLocation> validators) {
    }

    private ModLoader() {
    }

    public static synchronized void load() throws Exception {
        if (loaded) {
            return;
        }
        loaded = true;
        var root = Path.of(ModLoader.class.getResource("/META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
        var modBus = BusBuilder.builder().build();
        var subscribers = new ArrayList<Class<?>>();
        for (var file : files(root, ".class")) {
            // Annotations are read with ASM, so only the classes that carry them are loaded, never a mixin.
            var node = new ClassNode();
            new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
            for (var annotation : node.visibleAnnotations != null ? node.visibleAnnotations : List.<AnnotationNode>of()) {
                if (annotation.desc.equals(Type.getDescriptor(Mod.class))) {
                    // Only a constructor taking just an IEventBus is found here; NeoForge also
                    // accepts ModContainer and Dist parameters.
                    Class.forName(Type.getObjectType(node.name).getClassName()).getConstructor(IEventBus.class).newInstance(modBus);
                } else if (annotation.desc.equals(Type.getDescriptor(Mod.EventBusSubscriber.class))) {
                    subscribers.add(Class.forName(Type.getObjectType(node.name).getClassName()));
                }
            }
        }
        // This host is the client.
        for (var subscriber : subscribers) {
            var annotation = subscriber.getAnnotation(Mod.EventBusSubscriber.class);
            // Subscribers on the GAME bus are never registered here, whereas NeoForge registers
            // them on its game event bus.
            if (annotation.bus() == Mod.EventBusSubscriber.Bus.MOD && List.of(annotation.value()).contains(Dist.CLIENT)) {
                modBus.register(subscriber);
            }
        }
        var work = new ArrayList<Runnable>();
        modBus.post(new FMLCommonSetupEvent(work::add));
        work.forEach(Runnable::run);
        modBus.post(BLOCK_ATLAS);
        modBus.post(GUI_ATLAS);
        var data = root.resolve("data");
        for (var file : files(data, ".json")) {
            // data/<namespace>/<kind>/.../<name>.json
            var path = data.relativize(file).toString().replace(".json", "");
            var namespace = path.substring(0, path.indexOf('/'));
            path = path.substring(namespace.length() + 1);
            JsonObject json;
            try (Reader reader = Files.newBufferedReader(file)) {
                json = new JsonParser().parse(reader).getAsJsonObject();
            }
            if (path.startsWith("tags/item/")) {
                TagKey<Item> tag = TagKey.create(Registries.ITEM,
                        ResourceLocation.fromNamespaceAndPath(namespace, path.substring("tags/item/".length())));
                for (var value : json.getAsJsonArray("values")) {
                    var id = value.isJsonObject() ? value.getAsJsonObject().get("id") : value;
                    // Entries starting with '#' are bound as item ids rather than expanded as tag
                    // references, and "replace" is ignored, so files only ever add; Minecraft
                    // handles both.
                    BuiltInRegistries.ITEM.bind(tag, ResourceLocation.parse(id.getAsString()));
                }
            } else if (path.startsWith("curios/slots/")) {
                var validators = new ArrayList<ResourceLocation>();
                json.getAsJsonArray("validators").forEach(id -> validators.add(ResourceLocation.parse(id.getAsString())));
                SLOT_TYPES.put(file.getFileName().toString().replace(".json", ""),
                        new SlotType(json.get("size").getAsInt(), json.get("icon").getAsString(), validators));
            } else if (path.startsWith("curios/entities/") && json.getAsJsonArray("entities").toString().contains("\"player\"")) {
                json.getAsJsonArray("slots").forEach(slot -> PLAYER_SLOTS.add(slot.getAsString()));
            }
        }
    }

    private static List<Path> files(Path root, String suffix) throws IOException {
        try (var files = Files.walk(root)) {
            return files.filter(file -> file.toString().endsWith(suffix)).toList();
        }
    }

    public static Player newPlayer() {
        return newPlayer(PLAYER_SLOTS);
    }

    /** A player with a Curios inventory of the given slot types. */
    public static Player newPlayer(Collection<String> slots) {
        var player = new Player();
        var handlers = new LinkedHashMap<String, ICurioStacksHandler>();
        for (var slot : slots) {
            var type = SLOT_TYPES.get(slot);
            handlers.put(slot, new CurioStacksHandler(player, slot, type.size(), type.validators()));
        }
        CuriosApi.INVENTORIES.put(player, new CurioInventory(player, handlers));
        return player;
    }

    /** Loads the mod and prints the block atlas's sprites; of args, an id with ':' is an item to try, others mods. */
    public static void main(String[] args) throws Exception {
        load();
        System.out.println("block atlas sprites: " + BLOCK_ATLAS.sprites);
        for (var mod : args) {
            if (!mod.contains(":")) {
                ModList.get().setLoaded(mod, true);
            }
        }
        for (var id : args) {
            if (id.contains(":")) {
                var stack = new ItemStack(BuiltInRegistries.ITEM.register(ResourceLocation.parse(id), new Item()));
                var slot = CuriosApi.getCuriosInventory(newPlayer()).orElseThrow().getStacksHandler("backpack").orElseThrow();
                var taken = slot.getStacks().insertItem(0, stack, false).isEmpty();
                System.out.println(id + (taken ? ": taken" : ": refused") + " by the backpack slot");
            }
        }
    }
}
