/*
 * Supplies an object instance through a single no-argument get call.
 */
package provision;

public interface InstanceSource {
    Object get();
}
