/*
 * Bundles an event time, decoder statistics and an index into one event whose fields stay mutable.
 */
package player;

import render.RenderEvents;

public class StatsEvent {
    public RenderEvents.EventTime eventTime;
    public DecoderStats stats;
    public int index;

    public StatsEvent(RenderEvents.EventTime eventTime, DecoderStats stats, int index) {
        this.eventTime = eventTime;
        this.stats = stats;
        this.index = index;
    }
}
