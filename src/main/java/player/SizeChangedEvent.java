/*
 * Event carrying the new video dimensions as a mutable reference.
 */
package player;

import playback.VideoDimensions;

public class SizeChangedEvent {
    public VideoDimensions size;

    public SizeChangedEvent(VideoDimensions size) {
        this.size = size;
    }
}
