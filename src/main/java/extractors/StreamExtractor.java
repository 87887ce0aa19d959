/*
 * A marker interface with no methods, which PluginLoader requires of loaded classes.
 */
package extractors;

public interface StreamExtractor {
}
