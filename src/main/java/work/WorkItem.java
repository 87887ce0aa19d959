/*
 * Pairs a mutable work state with a callback supplied at construction.
 */
package work;

public class WorkItem {
    public WorkState state;
    public Runnable onChanged;

    public WorkItem(Runnable onChanged) {
        this.onChanged = onChanged;
    }
}
