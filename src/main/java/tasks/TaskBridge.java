/*
 * Holds a mutable reference to one TaskSource.
 */
package tasks;

public class TaskBridge {
    public TaskSource source;

    public TaskBridge(TaskSource source) {
        this.source = source;
    }
}
