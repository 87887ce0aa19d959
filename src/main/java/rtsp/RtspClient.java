package rtsp;

import android.net.Uri;
import android.os.Handler;
import app.dispatch.MultiplexHandler;
import app.multi.TaggedHandler;
import app.runner.TaskRunnable;
import base.Platform;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import lists.FixedList;
import lists.FixedListBuilder;
import listeners.Relay;

/** The RTSP session of one period: sends requests on the channel and handles replies on its handler's thread. */
public class RtspClient {
    public Uri uri;
    public String sessionId;
    public final String userAgent;
    public String userInfo;
    public boolean authRequested;
    public RtspMessages.AuthInfo authInfo;
    public int state = -1; // -1 uninitialised, 0 init, 1 ready, 2 playing
    public int pendingSeekPosition = -1; // ms the first PLAY starts from; -1 = the server's default
    public final Relay sessionListener;
    public final Relay playbackListener;
    public KeepAlive keepAlive;
    public boolean resumePending; // a PAUSE is out; its reply replays pendingSeekUs
    public long pendingSeekUs = -9223372036854775807L;
    public long sessionTimeoutMs = 60000;
    public boolean tracksReady;
    public final Sender sender = new Sender();
    public final StreamSession channel;
    final Map<Integer, PendingRequest> pendingRequests = new HashMap<>();
    final ArrayDeque<TrackLoader> setupQueue = new ArrayDeque<>();
    final TaggedHandler messageHandler;

    /** User info in uri ("user:password@") is kept apart for a later 401 challenge. */
    public RtspClient(Uri uri, String userAgent, RtspPeriod period, StreamSession channel) {
        // Requests go to the URI without user info; the credentials come from the uri parameter,
        // not from the stripped field.
        this.uri = RtspMessages.stripUserInfo(uri);
        userInfo = RtspMessages.userInfoOf(uri);
        this.userAgent = userAgent;
        // Both fields hold the same Relay, so session and playback events reach one place.
        sessionListener = playbackListener = new Relay(period);
        // TrackLoader.start and RtspPeriod.seekTo reach the client through this field.
        period.client = this;
        this.channel = channel;
        // Must be set before the channel is opened, because MediaLoadable casts this listener to
        // RtspClient.
        channel.listener = this;
        sender.data = this;
        messageHandler = new TaggedHandler(this);
    }

    /** Receive path: one message's lines go to TaskRunnable case 12 on the kind-24 handler's thread. */
    public void onMessage(List<String> lines) {
        ((Handler) messageHandler.secondary).post(new TaskRunnable(messageHandler, 12, FixedList.copyOf(lines)));
    }

    /** Until every SETUP is answered, the first PLAY starts from ms; while playing, PAUSE goes first and its reply seeks. */
    public void seekTo(long ms) {
        // While not ready, while tracks still wait for SETUP, or while a SETUP (10) awaits its
        // reply, the position is only stored for the first PLAY.
        if (state < 1 || !setupQueue.isEmpty() || pendingRequests.values().stream().anyMatch(r -> r.method == 10)) {
            pendingSeekPosition = (int) ms;
            return;
        }
        // Ready but not playing: a PLAY (6) carrying the Range seeks directly.
        if (state == 1) {
            sender.send(6, uri, sessionId, "Range", npt(ms));
            return;
        }
        // Later seeks overwrite this, so the PAUSE reply replays only the newest one.
        pendingSeekUs = Platform.toMicros(ms);
        // Only one PAUSE (5) is out at a time.
        if (!resumePending) {
            resumePending = true;
            sender.send(5, uri, sessionId, null, null);
        }
    }

    /** SETUP for the next queued track, or PLAY once every track is set up. */
    public void continueSetup() {
        // Null once the queue is empty, which moves on to PLAY.
        TrackLoader track = setupQueue.poll();
        if (track != null) {
            // Track i gets interleaved channels 2i and 2i+1, e.g. index 1 gives "interleaved=2-3".
            sender.send(10, track.loadInfo.uri(), sessionId, "Transport",
                    "RTP/AVP/TCP;unicast;interleaved=" + 2 * track.index + "-" + (2 * track.index + 1));
            return;
        }
        // A null value leaves out the Range header, so the server starts from its default.
        sender.send(6, uri, sessionId, "Range", pendingSeekPosition == -1 ? null : npt(pendingSeekPosition));
        // Reset so that later PLAY requests do not reuse the stored position.
        pendingSeekPosition = -1;
    }

    static String npt(long ms) {
        // Locale.US keeps '.' as the decimal point; 1500 ms gives "npt=1.500-".
        return String.format(Locale.US, "npt=%.3f-", ms / 1000.0);
    }

    public static Map<Integer, PendingRequest> pendingRequestsOf(RtspClient client) {
        return client.pendingRequests;
    }

    public static Uri uriOf(RtspClient client) {
        return client.uri;
    }

    public static Sender senderOf(RtspClient client) {
        return client.sender;
    }

    public static void dispatchError(RtspClient client, Throwable error) {
        // getMessage may return null, which is passed on as it is.
        client.sessionListener.onFailure(error.getMessage(), error);
    }

    public static class Sender {
        public Object data; // the owning RtspClient
        /**
         * Starts at 0, so the first request has CSeq 0.
         */
        public int number; // the next CSeq
        Runnable last;

        public void sendOptions(Uri uri, String session) {
            send(4, uri, session, null, null);
        }

        public void sendDescribe(Uri uri, String session) {
            send(2, uri, session, "Accept", "application/sdp");
        }

        /** Sends the last request again under a new CSeq, now with the client's credentials. */
        public void retryLast() {
            last.run();
        }

        /** Builds the request (with header value when non-null), records it under its CSeq, sends it. */
        void send(int method, Uri uri, String session, String header, String value) {
            RtspClient client = (RtspClient) data;
            // Captures this request's arguments; retryLast rebuilds it, picking up a new CSeq and
            // the current authInfo.
            last = () -> send(method, uri, session, header, value);
            // The first send moves the state from uninitialised to init.
            if (client.state == -1) client.state = 0;
            MultiplexHandler builder = new MultiplexHandler(number, client.userAgent, session);
            if (value != null) builder.addHeader(header, value);
            // Authorization goes out only when a challenge has been parsed and the URI carried
            // user info.
            if (client.authInfo != null && client.userInfo != null) {
                builder.addHeader("Authorization", client.authInfo.header(client.userInfo, method, uri));
            }
            Headers headers = builder.createHelper();
            // Stored under the CSeq the builder used, then advanced for the next request.
            client.pendingRequests.put(number++, new PendingRequest(method, headers));
            FixedListBuilder<String> lines = new FixedListBuilder<String>().add(RtspMessages.methodName(method) + " " + uri + " RTSP/1.0");
            for (String name : headers.multimap.keySet()) {
                for (Object v : headers.multimap.valuesOf(name)) lines.add(name + ": " + v);
            }
            // The two trailing empty lines make the blank line that ends the header block; no body
            // is sent.
            client.channel.send(lines.add("").add("").build());
        }
    }
}
