/*
 * Computes a value from a finished PendingTask; continueWith stores either the value or the
 * exception it throws.
 */
package tasks;

public interface TaskContinuation {
    Object interceptMessage(PendingTask task) throws Exception;
}
