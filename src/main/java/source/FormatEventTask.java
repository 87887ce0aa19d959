/*
 * A LoadEventTask for format events, which carry no LoadInfo.
 */
package source;

import android.util.Pair;
import loaddata.LoadData;
import mediasource.PeriodKey;

/** Kind 1: downstream format changed; kind 0: upstream discarded. */
public final class FormatEventTask extends LoadEventTask {
    public FormatEventTask(Object owner, Pair<Integer, PeriodKey> pair, LoadData loadData, int kind) {
        // Kind 0 becomes 4, which run() sends to onUpstreamDiscarded; kind 1 becomes 5, which
        // run() sends to onDownstreamFormatChanged.
        super(owner, pair, null, loadData, 4 + kind);
    }
}
