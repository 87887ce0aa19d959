/*
 * Load information passed to SourceEventListener calls; it declares no fields.
 */
package mediasource;

public class LoadInfo {
}
