/*
 * Holds a task handler and a composite source in public fields that can be reassigned.
 */
package events;

import base.TaskHandler;
import source.CompositeSource;

public class PlaybackHost {
    public TaskHandler handler;
    public CompositeSource source;

    public PlaybackHost(TaskHandler handler, CompositeSource source) {
        this.handler = handler;
        this.source = source;
    }
}
