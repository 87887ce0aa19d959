/*
 * An empty class with no fields or methods.
 */
package store;

public class SchemaHelper {
}
