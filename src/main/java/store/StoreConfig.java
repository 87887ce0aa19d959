/*
 * Has no fields; DEFAULT is one shared instance created when the class loads.
 */
package store;

public class StoreConfig {
    public static final StoreConfig DEFAULT = new StoreConfig();
}
