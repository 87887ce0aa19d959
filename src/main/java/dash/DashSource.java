package dash;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import app.dispatch.MultiplexHandler;
import datasource.DataSource;
import loader.ContentParser;
import loader.LoadRunner;
import loader.ParsedLoad;
import manifest.Mpd;
import retry.ErrorPolicy;
import source.LoadEvents;
import source.LoadInfo;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;

/** A DASH source: loads and refreshes its manifest and keeps the server clock offset. */
public class DashSource {
    /**
     * One above Long.MIN_VALUE; marks a time or offset that is not known.
     */
    public static final long UNSET = -9223372036854775807L;
    /** How long a live manifest is kept before it is loaded again. */
    public static final long REFRESH_INTERVAL_MS = 5000;
    public ErrorPolicy errorPolicy = new ErrorPolicy();
    public LoadEvents events;
    public Mpd manifest;
    /**
     * Starts UNSET.
     */
    public long expiredPublishTimeUs = UNSET;
    /**
     * Starts at 0.
     */
    public int staleReloadAttempts;
    /**
     * Bound to the main looper: posted refreshes and NTP results run on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public IOException fatalError;
    /** A manifest load is owed: processManifest starts it at once. */
    public boolean loadPending;
    public long loadStartMs;
    public long loadEndMs;
    public int firstPeriodId;
    /**
     * Guards manifestUri.
     */
    public final Object manifestLock = new Object();
    public Uri manifestUri;
    /** Server time minus SystemClock.elapsedRealtime(), in ms. */
    public long realtimeOffsetMs = UNSET;
    public DataSource dataSource;
    public LoadRunner loader = new LoadRunner();
    public ContentParser manifestParser;
    public String ntpHost = "time.android.com";
    public int ntpPort = 123;
    /** The window processManifest built: the first period's start, and the server's time then. */
    public long windowStartMs;
    public long nowMs;
    /** Starts loading the manifest from manifestUri. */
    public final Runnable refreshRunnable = () -> {
        Uri uri;
        // The URI is read under manifestLock, so a writer holding that lock is seen whole.
        synchronized (manifestLock) {
            uri = manifestUri;
        }
        // This run starts the owed load, so the flag is cleared before anything else.
        loadPending = false;
        ParsedLoad load = new ParsedLoad(dataSource, uri, 4, manifestParser);
        long startMs = loader.startLoading(load, new MultiplexHandler(this, 3), errorPolicy.minRetryCount(4));
        events.loadStarted(new LoadInfo(load.loadTaskId, load.dataSpec, startMs), 4, -1, null, 0, null, UNSET, UNSET);
    };

    public DashSource(Uri manifestUri, DataSource dataSource, ContentParser manifestParser, LoadEvents events) {
        this.manifestUri = manifestUri;
        this.dataSource = dataSource;
        this.manifestParser = manifestParser;
        this.events = events;
    }

    public void onManifestLoadCanceled(ParsedLoad load, long elapsedMs, long durationMs) {
        // The next processManifest then reloads at once instead of waiting the refresh interval.
        loadPending = true;
    }

    /** Rebuilds the window from the manifest and schedules the next manifest load. */
    public void processManifest(boolean scheduleRefresh) {
        windowStartMs = manifest.getPeriod(0).startMs;
        // Without a server offset the device clock stands in.
        nowMs = realtimeOffsetMs == UNSET ? System.currentTimeMillis() : SystemClock.elapsedRealtime() + realtimeOffsetMs;
        // Dropping any queued refresh first keeps at most one refresh waiting.
        handler.removeCallbacks(refreshRunnable);
        if (loadPending) {
            handler.post(refreshRunnable);
        } else if (scheduleRefresh && manifest.dynamic) {
            handler.postDelayed(refreshRunnable, REFRESH_INTERVAL_MS);
        }
    }

    public void onTimingError(IOException e) {
        Log.e("DashSource", "Failed to resolve time offset.", e);
        // The offset stays as it was, so an UNSET offset keeps the device clock.
        processManifest(true);
    }

    /** Asks ntpHost for the time over SNTP on a new thread; the offset, or a failure for onTimingError, is posted to handler. */
    public void loadNtpOffset() {
        new Thread(() -> {
            try (DatagramSocket socket = new DatagramSocket()) {
                // A missing reply makes receive throw SocketTimeoutException after 5 s, which
                // reaches onTimingError like any IOException.
                socket.setSoTimeout(5000);
                byte[] b = new byte[48];
                b[0] = 0x1B; // version 3, client mode
                DatagramPacket packet = new DatagramPacket(b, 48, InetAddress.getByName(ntpHost), ntpPort);
                // Both times come from elapsedRealtime, which wall-clock changes do not move.
                long sentMs = SystemClock.elapsedRealtime();
                socket.send(packet);
                socket.receive(packet);
                long receivedMs = SystemClock.elapsedRealtime();
                // The transmit time at byte 40: seconds since 1900, then a 32-bit fraction.
                ByteBuffer buf = ByteBuffer.wrap(b);
                // The masks read both ints unsigned. Subtracting 2208988800 s moves the 1900 epoch
                // to 1970; a fraction of 0x80000000 adds 500 ms.
                long serverMs = ((buf.getInt(40) & 0xFFFFFFFFL) - 2208988800L) * 1000 + ((buf.getInt(44) & 0xFFFFFFFFL) * 1000 >> 32);
                // Half the round trip is taken as the reply's travel time. Example: sent 1000,
                // received 1100, server 5000 gives 5000 + 50 - 1100 = 3950.
                long offsetMs = serverMs + (receivedMs - sentMs) / 2 - receivedMs;
                // The offset is written and the manifest rebuilt on the handler's thread, not this
                // one.
                handler.post(() -> {
                    realtimeOffsetMs = offsetMs;
                    processManifest(true);
                });
            } catch (IOException e) {
                handler.post(() -> onTimingError(e));
            }
        }).start();
    }
}
