// Stand-in for NeoForge's FMLCommonSetupEvent: hands queued work to the main thread.
package net.neoforged.fml.event.lifecycle;

import java.util.concurrent.Executor;

import net.neoforged.bus.api.Event;

public class FMLCommonSetupEvent extends Event {
    private final Executor mainThread;

    public FMLCommonSetupEvent(Executor mainThread) {
        this.mainThread = mainThread;
    }

    public void enqueueWork(Runnable work) {
        mainThread.execute(work);
    }
}
