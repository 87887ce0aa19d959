/*
 * An empty class with no state or behavior of its own.
 */
package store;

public class LocalStore {
}
