/*
 * Looks the class up by name, checks that it is a StreamExtractor, and returns its public
 * constructor for the stored parameter types.
 */
package extensions;

import extractors.StreamExtractor;
import java.lang.reflect.Constructor;

/** Finds an optional extension's extractor constructor by class name. */
public class PluginLoader {
    public final String className;
    public final Class<?>[] parameterTypes;

    public PluginLoader(String className, Class<?>... parameterTypes) {
        this.className = className;
        this.parameterTypes = parameterTypes;
    }

    public Constructor<?> loadConstructor() throws ReflectiveOperationException {
        // asSubclass throws ClassCastException when the class does not implement StreamExtractor.
        return Class.forName(className).asSubclass(StreamExtractor.class).getConstructor(parameterTypes);
    }
}
