package profile;

import android.content.Context;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies the app's baseline profile from its assets to the code cache, where the runtime reads it. */
public class InstallTask implements Runnable {
    public final Context context;

    public InstallTask(Context context, int kind) {
        this.context = context;
    }

    @Override
    public void run() {
        // try-with-resources closes both streams, even when the copy fails partway.
        try (InputStream in = context.getAssets().open("dexopt/baseline.prof");
                OutputStream out = new FileOutputStream(new File(context.getCodeCacheDir(), "primary.prof"))) {
            // Copies in 8 KiB chunks; read returns -1 at the end of the stream.
            byte[] buf = new byte[8192];
            // Writes only the n bytes read, since the last chunk is usually shorter than the
            // buffer.
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            // An app without a baseline profile (or without room to write it) runs without one.
        }
    }
}
