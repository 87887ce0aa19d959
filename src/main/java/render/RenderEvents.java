/*
 * Keeps the renderer-side player state in nested plain holders: a component whose core stores the
 * latest video size and input format, plus two ways of sending events to listeners. Analytics is a
 * Listeners that can also stamp events with the elapsed realtime clock and a period taken from its
 * queue. Sending walks a copy-on-write list, so listeners added or removed during a send do not
 * disturb the loop already running.
 */
package render;

import android.os.SystemClock;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import playback.PlaybackEventListener;
import playback.TrackFormat;
import playback.VideoDimensions;

/** Renderer callbacks into the player: its component, whose core holds the video state and the event senders. */
public class RenderEvents {
    public Component component = new Component();

    public static class Component {
        public Core core = new Core();
    }

    public static class Core {
        public VideoDimensions videoSize;
        public TrackFormat inputFormat;
        public Listeners listeners = new Listeners();
        public Analytics analytics = new Analytics();
    }

    public static class Listeners {
        public List<PlaybackEventListener> list = new CopyOnWriteArrayList<>();

        public void send(int eventId, Object event) {
            // The short form passes a null event time to every listener.
            send(null, eventId, event);
        }

        public void send(EventTime eventTime, int eventId, Object event) {
            for (PlaybackEventListener l : list) {
                l.onEvent(eventTime, eventId, event);
            }
        }
    }

    public static class Analytics extends Listeners {
        public PeriodQueue periodQueue = new PeriodQueue();

        public EventTime currentEventTime() {
            // Reads playingPeriod at call time, so the stamp carries whatever period the queue
            // holds then; a null period is passed on as null.
            return eventTimeFor(periodQueue.playingPeriod);
        }

        public EventTime eventTimeFor(Object period) {
            return new EventTime(SystemClock.elapsedRealtime(), period);
        }
    }

    public static class PeriodQueue {
        public Object playingPeriod;
        public Object readingPeriod;
    }

    public static class EventTime {
        public long realtimeMs;
        public Object period;

        public EventTime(long realtimeMs, Object period) {
            this.realtimeMs = realtimeMs;
            this.period = period;
        }
    }
}
