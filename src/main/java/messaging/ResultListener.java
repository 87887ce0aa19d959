/*
 * Receives a value to take out of a queue.
 */
package messaging;

public interface ResultListener {
    void removeFromQueue(Object value);
}
