/*
 * Holds a replaceable Updater whose refresh callback takes no arguments.
 */
package client;

public class Connection {
    public Updater updater;

    public Connection(Updater updater) {
        this.updater = updater;
    }

    public interface Updater {
        void refresh();
    }
}
