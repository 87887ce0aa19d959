/*
 * Forwards one child-source event to every listener of the composite behind the owner, and chooses
 * which listener callback to call by kind.
 */
package source;

import android.util.Pair;
import java.io.IOException;
import loaddata.LoadData;
import mediasource.LoadInfo;
import mediasource.PeriodKey;
import mediasource.SourceEventListener;

/** Reports a child's event to the composite's listeners: load started (kind 2), completed (1), canceled (0). */
public class LoadEventTask implements Runnable {
    public Object owner;
    public Pair<Integer, PeriodKey> pair;
    public LoadInfo loadInfo;
    public LoadData loadData;
    public int kind;
    /**
     * Passed to onLoadError for kind 3; the base constructor leaves them null and false.
     */
    IOException error;
    boolean canceled;

    public LoadEventTask(Object owner, Pair<Integer, PeriodKey> pair, LoadInfo loadInfo, LoadData loadData, int kind) {
        this.owner = owner;
        this.pair = pair;
        this.loadInfo = loadInfo;
        this.loadData = loadData;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The pair holds the child's window index and period key, which are passed unchanged to
        // each callback.
        int index = pair.first;
        PeriodKey periodKey = pair.second;
        // owner must be a MultiRoleHolder whose secondary is a PlaybackHost, otherwise listenersOf
        // throws ClassCastException. The copy-on-write list is iterated over a snapshot.
        for (SourceEventListener listener : CompositeSource.listenersOf(owner)) {
            switch (kind) {
                case 0 -> listener.onLoadCanceled(index, periodKey, loadInfo, loadData);
                case 1 -> listener.onLoadCompleted(index, periodKey, loadInfo, loadData);
                case 2 -> listener.onLoadStarted(index, periodKey, loadInfo, loadData);
                case 3 -> listener.onLoadError(index, periodKey, loadInfo, loadData, error, canceled);
                case 4 -> listener.onUpstreamDiscarded(index, periodKey, loadData);
                // Any kind above 4, such as 5 from FormatEventTask, and any negative kind end up
                // here.
                default -> listener.onDownstreamFormatChanged(index, periodKey, loadData);
            }
        }
    }
}
