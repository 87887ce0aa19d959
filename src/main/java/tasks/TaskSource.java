/*
 * Owns one PendingTask, which is created with the source and never replaced.
 */
package tasks;

public class TaskSource {
    public final PendingTask task = new PendingTask();
}
