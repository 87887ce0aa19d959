/*
 * An empty class declaring no fields or methods.
 */
package clocks;

public class UptimeSource {
}
