/*
 * Receives a media source's events: each load's start and its end as completed, canceled or
 * failed, plus downstream format changes and upstream discards, every call tagged with an index
 * and period key.
 */
package mediasource;

import java.io.IOException;
import loaddata.LoadData;

public interface SourceEventListener {
    void onLoadStarted(int index, PeriodKey periodKey, LoadInfo loadInfo, LoadData loadData);

    void onLoadCompleted(int index, PeriodKey periodKey, LoadInfo loadInfo, LoadData loadData);

    void onLoadCanceled(int index, PeriodKey periodKey, LoadInfo loadInfo, LoadData loadData);

    void onLoadError(int index, PeriodKey periodKey, LoadInfo loadInfo, LoadData loadData, IOException exception, boolean canceled);

    void onDownstreamFormatChanged(int index, PeriodKey periodKey, LoadData loadData);

    void onUpstreamDiscarded(int index, PeriodKey periodKey, LoadData loadData);
}
