package datasource;

import android.net.Uri;

import java.io.FilterInputStream;
import java.io.InputStream;

/** The bytes of an opened data source, with the URI they came from. */
public class SourceInput extends FilterInputStream {
    public final Uri uri;

    public SourceInput(InputStream in, Uri uri) {
        // Reads and close() pass through to in, as FilterInputStream does.
        super(in);
        this.uri = uri;
    }
}
