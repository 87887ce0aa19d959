/*
 * Holds the URI of one data request, fixed at construction.
 */
package datasource;

import android.net.Uri;

public class DataSpec {
    public final Uri uri;

    public DataSpec(Uri uri) {
        this.uri = uri;
    }
}
