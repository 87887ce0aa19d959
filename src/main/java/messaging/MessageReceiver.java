/*
 * Receives one message object and answers through the given ReplySink.
 */
package messaging;

import channel.ReplySink;

public interface MessageReceiver {
    void receive(Object message, ReplySink reply);
}
