/*
 * Declares one method that accepts a reply object and passes it on.
 */
package channel;

public interface ReplySink {
    void sendEncodedMessage(Object reply);
}
