package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.IEventBus;

/** Stand-in for Forge's deferred register: for one registry and namespace, attached to the mod bus. */
public class DeferredRegister<T> {
    public final IForgeRegistry<T> registry;
    public final String namespace;
    public IEventBus bus;

    private DeferredRegister(IForgeRegistry<T> registry, String namespace) {
        this.registry = registry;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(IForgeRegistry<T> registry, String namespace) {
        return new DeferredRegister<>(registry, namespace);
    }

    /**
     * Only keeps the bus; Forge's subscribes to the mod bus's registry events.
     */
    public void register(IEventBus bus) {
        this.bus = bus;
    }
}
