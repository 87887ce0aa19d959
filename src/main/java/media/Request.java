/*
 * Carries a mutable key; ConnectionHandler files its loaders by such request keys.
 */
package media;

public class Request {
    public Object key;

    public Request(Object key) {
        this.key = key;
    }
}
