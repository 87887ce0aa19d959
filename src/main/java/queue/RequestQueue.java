package queue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import work.WorkItem;

/** Requests waiting and running; lock the queue itself to change them. */
public class RequestQueue {
    public final HashSet<WorkItem> active = new HashSet<>();
    public final ArrayList<WorkItem> pending = new ArrayList<>();
    /**
     * One item per key; another item under the same key replaces the first.
     */
    public final HashMap<Object, WorkItem> byKey = new HashMap<>();

    /** Tells the item that its request state may have changed. */
    public void dispatch(WorkItem item) {
        // Runs the callback on the caller's thread, and under the queue's lock only if the caller
        // holds it.
        item.onChanged.run();
    }
}
