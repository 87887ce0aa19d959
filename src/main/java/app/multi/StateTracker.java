/*
 * An empty class with no state or behaviour of its own.
 */
package app.multi;

public class StateTracker {
}
