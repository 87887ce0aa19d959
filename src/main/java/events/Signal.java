/*
 * Has no fields or methods, so instances differ only by identity.
 */
package events;

public class Signal {
}
