package datasource;

import android.net.Uri;

import java.io.IOException;

public interface DataSource {
    /** Opens uri for reading; the input names the URI actually read (after any redirect). */
    SourceInput open(Uri uri) throws IOException;
}
