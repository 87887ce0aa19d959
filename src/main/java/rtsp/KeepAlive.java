/*
 * Each run sends OPTIONS for the client's current URI and session, then posts itself again on its
 * own handler after intervalMs. One first post therefore starts a repeating cycle.
 */
package rtsp;

import android.os.Handler;
import base.Platform;

/** Sends OPTIONS every intervalMs to keep the session alive. */
public class KeepAlive implements Runnable {
    final RtspClient client;
    final long intervalMs;
    public boolean started;
    public final Handler handler = Platform.createHandler(null);

    public KeepAlive(RtspClient client, long intervalMs) {
        this.client = client;
        this.intervalMs = intervalMs;
    }

    @Override
    public void run() {
        client.sender.sendOptions(client.uri, client.sessionId);
        handler.postDelayed(this, intervalMs);
    }
}
