// Stand-in for the game launcher's transforming class loader: as the JVM's system class loader, it defines the
// mod's, the stand-ins' and the tests' classes itself, each passed through Mixin with the configs that the
// mod's neoforge.mods.toml names.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Pattern;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class TransformingClassLoader extends ClassLoader {
    private static final List<String> PARENT_FIRST = List.of("java.", "jdk.", "sun.", "org.spongepowered.",
            "org.objectweb.", "com.google.", "org.apache.", "org.junit.", "org.opentest4j.", "net.neoforged.fml.loading.");
    private static final Pattern MIXIN_CONFIG = Pattern.compile("\\[\\[mixins]]\\s*config\\s*=\\s*\"([^\"]+)\"");

    private boolean booted;

    public TransformingClassLoader(ClassLoader parent) {
        super(parent);
    }

    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        var url = PARENT_FIRST.stream().anyMatch(name::startsWith) ? null
                : getParent().getResource(name.replace('.', '/') + ".class");
        if (url == null || url.getProtocol().equals("jrt")) {
            return super.loadClass(name, resolve);
        }
        synchronized (getClassLoadingLock(name)) {
            var found = findLoadedClass(name);
            if (found == null) {
                // Mixin boots lazily here, on the first class this loader defines, whereas the
                // game launcher sets Mixin up before it loads any game class.
                boot();
                try (InputStream in = url.openStream()) {
                    var bytes = MixinHostService.transformer.transformClassBytes(name, name, in.readAllBytes());
                    found = defineClass(name, bytes, 0, bytes.length);
                } catch (IOException exception) {
                    throw new ClassNotFoundException(name, exception);
                }
            }
            if (resolve) {
                resolveClass(found);
            }
            return found;
        }
    }

    // Boots Mixin once, with each mixin config listed under [[mixins]] in the mod's neoforge.mods.toml.
    private void boot() {
        if (booted) {
            return;
        }
        booted = true;
        // Only the first neoforge.mods.toml the parent finds is read, so only one mod's mixin
        // configs are added, unlike the loader, which gathers every mod's.
        try (InputStream toml = getParent().getResourceAsStream("META-INF/neoforge.mods.toml")) {
            MixinBootstrap.init();
            var configs = MIXIN_CONFIG.matcher(new String(toml.readAllBytes(), StandardCharsets.UTF_8));
            while (configs.find()) {
                Mixins.addConfiguration(configs.group(1));
            }
            var gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        } catch (ReflectiveOperationException | IOException exception) {
            throw new IllegalStateException("Mixin could not be booted", exception);
        }
    }
}
