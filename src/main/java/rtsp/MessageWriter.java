/*
 * Pairs a session with the output stream that its outgoing message bytes go to.
 */
package rtsp;

import java.io.OutputStream;

public class MessageWriter {
    public final StreamSession owner;
    public final OutputStream output;

    public MessageWriter(StreamSession owner, OutputStream output) {
        this.owner = owner;
        this.output = output;
    }
}
