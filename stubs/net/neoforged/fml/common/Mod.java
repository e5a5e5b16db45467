// Stand-in for NeoForge's @Mod: marks the mod's main class and its event subscribers.
package net.neoforged.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.neoforged.api.distmarker.Dist;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Mod {
    String value();

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @interface EventBusSubscriber {
        String modid() default "";

        Dist[] value() default { Dist.CLIENT, Dist.DEDICATED_SERVER };

        Bus bus() default Bus.GAME;

        enum Bus {
            GAME,
            MOD
        }
    }
}
