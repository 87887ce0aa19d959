/*
 * Parses content read from an input into a manifest object, failing with IOException.
 */
package loader;

import android.net.Uri;

import datasource.SourceInput;

import java.io.IOException;

public interface ContentParser {
    Object parseManifest(Uri uri, SourceInput input) throws IOException;
}
