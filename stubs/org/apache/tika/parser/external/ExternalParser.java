// Small stand-in for Apache Tika class org.apache.tika.parser.external.ExternalParser, with only the members this project calls.
package org.apache.tika.parser.external;

import java.io.IOException;
import java.io.InputStream;

public class ExternalParser {
    /** Reads the process's stream to its end, so the process never blocks on a full pipe, then waits for it. */
    public static void b(Process process, InputStream stream) throws IOException, InterruptedException {
        byte[] buf = new byte[8192];
        while (stream.read(buf) != -1) {
            // The output is not needed, only drained.
        }
        process.waitFor();
    }
}
