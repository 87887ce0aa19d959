// Small stand-in for Apache Tika class org.apache.tika.embedder.ExternalEmbedder, with only the members this project calls.
package org.apache.tika.embedder;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ExternalEmbedder {
    /** Copies {@code in} to its end into {@code out}. */
    public static void a(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        out.flush();
    }
}
