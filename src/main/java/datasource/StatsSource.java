package datasource;

import android.net.Uri;

import java.io.IOException;

/** Wraps a DataSource for one load and remembers the URI it last opened. */
public class StatsSource {
    public final DataSource upstream;
    public Uri lastOpenedUri;

    public StatsSource(DataSource upstream) {
        this.upstream = upstream;
    }

    public SourceInput open(Uri uri) throws IOException {
        // If open throws, lastOpenedUri keeps its previous value.
        SourceInput input = upstream.open(uri);
        lastOpenedUri = input.uri;
        return input;
    }
}
