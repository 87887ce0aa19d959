/*
 * Keeps a public, replaceable MessageLink reference that is set at construction.
 */
package keyevents;

import basic.MessageLink;

public class KeyEventSender {
    public MessageLink link;

    public KeyEventSender(MessageLink link) {
        this.link = link;
    }
}
