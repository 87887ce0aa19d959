/*
 * Holds key responders in the array given to the varargs constructor, so callers may pass any
 * number.
 */
package registry;

import keyboard.KeyResponder;

public class ResponderSet {
    public KeyResponder[] responders;

    public ResponderSet(KeyResponder... responders) {
        this.responders = responders;
    }
}
