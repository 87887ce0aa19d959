/*
 * An empty options type with no fields or methods.
 */
package subtitle;

public class ParseOptions {
}
