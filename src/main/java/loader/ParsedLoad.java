/*
 * Wraps the data source in a StatsSource, opens the URI and hands the stream to the parser;
 * LoadRunner calls load on a worker thread.
 */
package loader;

import android.net.Uri;

import datasource.DataSource;
import datasource.DataSpec;
import datasource.SourceInput;
import datasource.StatsSource;
import source.LoadInfo;

import java.io.IOException;

/** Loads one URI and parses it into result. */
public class ParsedLoad implements LoadTask {
    /**
     * Each instance takes the next value from the shared LoadInfo.ID_SOURCE counter, so ids differ
     * among tasks drawing from it and rise in creation order.
     */
    public final long loadTaskId = LoadInfo.ID_SOURCE.getAndIncrement();
    public final StatsSource dataSource;
    public final DataSpec dataSpec;
    public final int type;
    public final ContentParser parser;
    /**
     * Volatile because load writes it on a worker thread while listeners read it on the caller's
     * looper; null until a load succeeds.
     */
    public volatile Object result;

    public ParsedLoad(DataSource dataSource, Uri uri, int type, ContentParser parser) {
        this.dataSource = new StatsSource(dataSource);
        this.dataSpec = new DataSpec(uri);
        this.type = type;
        this.parser = parser;
    }

    @Override
    public void load() throws IOException {
        // try-with-resources closes the input even when parsing throws.
        try (SourceInput input = dataSource.open(dataSpec.uri)) {
            // Passes the URI the source recorded as last opened rather than dataSpec.uri.
            result = parser.parseManifest(dataSource.lastOpenedUri, input);
        }
    }
}
