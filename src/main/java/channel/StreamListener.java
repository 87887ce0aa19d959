/*
 * Declares start and detach callbacks for an event stream, each given the stream's arguments.
 */
package channel;

public interface StreamListener {
    void setListener(Object arguments, EventOutput events);

    void onDetached(Object arguments);
}
