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
        int i = pair.first;
        PeriodKey p = pair.second;
        for (SourceEventListener l : CompositeSource.listenersOf(owner)) {
            switch (kind) {
                case 0 -> l.onLoadCanceled(i, p, loadInfo, loadData);
                case 1 -> l.onLoadCompleted(i, p, loadInfo, loadData);
                case 2 -> l.onLoadStarted(i, p, loadInfo, loadData);
                case 3 -> l.onLoadError(i, p, loadInfo, loadData, error, canceled);
                case 4 -> l.onUpstreamDiscarded(i, p, loadData);
                default -> l.onDownstreamFormatChanged(i, p, loadData);
            }
        }
    }
}
