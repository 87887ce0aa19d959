package dash;

import android.net.Uri;

import datasource.SourceInput;
import loader.ContentParser;
import util.Helpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/** Reads a server time in ISO 8601 form, e.g. "2024-05-01T10:20:30.123Z", as Long epoch ms. */
public class IsoDateParser implements ContentParser {
    @Override
    public Object parseManifest(Uri uri, SourceInput input) throws IOException {
        // Only the first line is read. Empty input passes an empty string to parseDateTime.
        String line = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8)).readLine();
        return Helpers.parseDateTime(line == null ? "" : line.trim());
    }
}
