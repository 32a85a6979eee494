/*
 * Base for lite messages, with a process-wide map from each message class to its default instance.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of lite messages; keeps each message class's default instance.
 */
public abstract class LiteMessage {
    private static final Map<Class<?>, LiteMessage> DEFAULTS = new ConcurrentHashMap<>();

    public abstract Object dynamicMethod(int method, LiteMessage argument);

    public static void registerDefaultInstance(Class<?> type, LiteMessage instance) {
        // A second registration for the same class replaces the first; ConcurrentHashMap rejects
        // null, so a null type or instance throws NullPointerException.
        DEFAULTS.put(type, instance);
    }

    public static LiteMessage getDefaultInstance(Class<?> type) {
        // Returns null for a class that has not been registered.
        return DEFAULTS.get(type);
    }
}
