// Stand-in for Forge's event bus: post calls the listeners that take the event's type.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class EventBus implements IEventBus {
    private final List<Consumer<Object>> listeners = new ArrayList<>();

    /**
     * Forge also accepts a Class, for static handlers.
     */
    public void register(Object target) {
        for (Method method : target.getClass().getMethods())
            if (method.isAnnotationPresent(SubscribeEvent.class))
                addListener(event -> {
                    try {
                        method.invoke(target, method.getParameterTypes()[0].cast(event));
                    } catch (ReflectiveOperationException e) {
                        throw new RuntimeException(e);
                    }
                });
    }

    @SuppressWarnings("unchecked")
    public <T> void addListener(Consumer<T> listener) {
        listeners.add((Consumer<Object>) listener);
    }

    /**
     * Swallows even a ClassCastException thrown inside an addListener lambda; Forge rethrows
     * listener exceptions.
     */
    public void post(Object event) {
        for (Consumer<Object> listener : listeners)
            try {
                listener.accept(event);
            } catch (ClassCastException otherEventType) {
            }
    }
}
