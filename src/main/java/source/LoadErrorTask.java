/*
 * A LoadEventTask fixed at kind 3, so run() calls onLoadError with the error and canceled flag
 * stored here.
 */
package source;

import android.util.Pair;
import java.io.IOException;
import loaddata.LoadData;
import mediasource.LoadInfo;
import mediasource.PeriodKey;

public final class LoadErrorTask extends LoadEventTask {
    public LoadErrorTask(Object owner, Pair<Integer, PeriodKey> pair, LoadInfo loadInfo, LoadData loadData, IOException error, boolean canceled, int kind) {
        super(owner, pair, loadInfo, loadData, 3);
        this.error = error;
        this.canceled = canceled;
    }
}
