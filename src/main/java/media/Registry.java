/*
 * Links back to its owning ConnectionHandler; the reference can be reassigned.
 */
package media;

public class Registry {
    public ConnectionHandler owner;

    public Registry(ConnectionHandler owner) {
        this.owner = owner;
    }
}
