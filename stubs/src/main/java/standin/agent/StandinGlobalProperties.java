// Stand-in loader: Mixin's global property service for the stand-in host (a plain map; not FML's code).
package standin.agent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IPropertyKey;

/** Mixin keeps a few global values (the active configs, the init flag) here. */
public class StandinGlobalProperties implements IGlobalPropertyService {
    private static final Map<String, Object> VALUES = new ConcurrentHashMap<>();

    private record Key(String name) implements IPropertyKey {
    }

    @Override
    public IPropertyKey resolveKey(String name) {
        return new Key(name);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key) {
        return (T) VALUES.get(((Key) key).name());
    }

    @Override
    public void setProperty(IPropertyKey key, Object value) {
        if (value == null) {
            VALUES.remove(((Key) key).name());
        } else {
            VALUES.put(((Key) key).name(), value);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key, T defaultValue) {
        Object value = VALUES.get(((Key) key).name());
        return value != null ? (T) value : defaultValue;
    }

    @Override
    public String getPropertyString(IPropertyKey key, String defaultValue) {
        Object value = VALUES.get(((Key) key).name());
        return value != null ? value.toString() : defaultValue;
    }
}
