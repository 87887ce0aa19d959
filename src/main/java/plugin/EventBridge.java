/*
 * Holds an EventOutput sink, null until one is assigned.
 */
package plugin;

import channel.EventOutput;

public class EventBridge {
    public EventOutput sink;
}
