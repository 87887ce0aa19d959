/*
 * Immutable DASH manifest: whether it is dynamic, its publish time, a location, a UTC timing
 * descriptor and its periods in order.
 */
package manifest;

import android.net.Uri;

import java.util.List;

import timing.Descriptor;

/** A DASH media presentation description. */
public class Mpd {
    public final boolean dynamic;
    public final long publishTimeMs;
    public final Uri location;
    public final Descriptor utcTiming;
    public final List<Period> periods;

    public Mpd(boolean dynamic, long publishTimeMs, Uri location, Descriptor utcTiming, List<Period> periods) {
        this.dynamic = dynamic;
        this.publishTimeMs = publishTimeMs;
        this.location = location;
        this.utcTiming = utcTiming;
        this.periods = periods;
    }

    /**
     * An index outside the list throws IndexOutOfBoundsException, as List.get does.
     */
    public Period getPeriod(int index) {
        return periods.get(index);
    }
}
