package layout;

import android.view.View;

/** A parent's inner bounds and its children's edges along one axis. */
public interface ChildLayout {
    /**
     * Start and end bounds limit the same axis that childStart and childEnd measure.
     */
    int startBound();

    int endBound();

    View childAt(int index);

    int childStart(View child);

    int childEnd(View child);
}
