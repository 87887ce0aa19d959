/*
 * A callback that is given a PendingTask through onLocationAvailable.
 */
package tasks;

public interface CompletionListener {
    void onLocationAvailable(PendingTask task);
}
