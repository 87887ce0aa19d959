package rtsp;

import base.Platform;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import sessions.ValueBox;

/** The period played from one RTSP session: its track loaders and seek bookkeeping. */
public class RtspPeriod {
    public RtspClient client;
    public final Object dataFactory;
    public final List<TrackLoader> loaders = new ArrayList<>();
    public boolean restarting;
    public boolean prepared;
    public boolean loading = true;
    public boolean discontinuity; // a position jump the player must be told about
    public IOException error;
    public long startPositionUs = -9223372036854775807L;
    final ValueBox session;
    long lastSeekUs = -9223372036854775807L; // the seek whose PLAY is out
    long pendingSeekUs = -9223372036854775807L; // the latest seek asked for

    public RtspPeriod(RtspSource source, Object dataFactory) {
        session = new ValueBox(source, 0);
        this.dataFactory = dataFactory;
    }

    public static ValueBox sessionHolder(RtspPeriod period) {
        return period.session;
    }

    public static List<LoadInfo> loadInfos(RtspPeriod period) {
        List<LoadInfo> infos = new ArrayList<>();
        for (TrackLoader loader : period.loaders) {
            // Cancelled loaders are left out.
            if (!loader.cancelled) infos.add(loader.loadInfo);
        }
        return infos;
    }

    public static boolean isSeeking(RtspPeriod period) {
        return period.lastSeekUs != -9223372036854775807L;
    }

    public static void clearPendingSeek(RtspPeriod period) {
        period.lastSeekUs = -9223372036854775807L;
    }

    public static void resumeLoading(RtspPeriod period) {
        period.loading = true;
    }

    public static void maybeNotify(RtspPeriod period) {
        // Before preparation finishes, a seek does not flag a discontinuity.
        if (period.prepared) period.discontinuity = true;
    }

    public static long lastSeekUs(RtspPeriod period) {
        return period.lastSeekUs;
    }

    public static long pendingSeekUs(RtspPeriod period) {
        return period.pendingSeekUs;
    }

    public static long startPositionUs(RtspPeriod period) {
        return period.startPositionUs;
    }

    /** One seek is out at a time; a newer one is sent after the PLAY reply of the current one. */
    public void seekTo(long us) {
        // The newest position is always recorded, even while an earlier seek is out.
        pendingSeekUs = us;
        // A seek overrides any start position given earlier.
        startPositionUs = -9223372036854775807L;
        // While a seek is out the new one waits in pendingSeekUs, to be sent after
        // clearPendingSeek.
        if (lastSeekUs != -9223372036854775807L) return;
        lastSeekUs = us;
        // Loading stays stopped until resumeLoading.
        loading = false;
        client.seekTo(Platform.toMillis(us));
    }
}
