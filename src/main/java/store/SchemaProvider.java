/*
 * Supplies an object on demand through a single untyped get() method.
 */
package store;

public interface SchemaProvider {
    Object get();
}
