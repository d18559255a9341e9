// Stand-in for the SDK core's DepsLocator.
package unified.vpn.sdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DepsLocator {
    private static final DepsLocator INSTANCE = new DepsLocator();
    private final Map<Class<?>, Object> instances = new ConcurrentHashMap<>();

    public static DepsLocator instance() {
        return INSTANCE;
    }

    public <T> void register(Class<T> clz, T instance) {
        instances.put(clz, instance);
    }

    public <T> T provide(Class<T> clz) {
        return clz.cast(instances.computeIfAbsent(clz, c -> {
            try {
                return c.getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }));
    }
}
