/*
 * Marker interface with no methods; implementing it adds no behaviour by itself.
 */
package keyboard;

public interface KeyboardCallback {
}
