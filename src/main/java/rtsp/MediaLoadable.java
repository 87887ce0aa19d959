/*
 * Reads the RTSP connection byte by byte on a loader thread. It builds each message's lines and
 * body and passes them to the client, which reposts them to its own handler. The loop ends when
 * the session is closed or the stream ends.
 */
package rtsp;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import loader.LoadTask;

/** Reads RTSP messages off the connection and hands each to the client. */
public class MediaLoadable implements LoadTask {
    final StreamSession session;
    final DataInputStream input;

    public MediaLoadable(StreamSession session, InputStream input) {
        this.session = session;
        this.input = new DataInputStream(input);
    }

    /** Each message is its header lines, "", then the Content-Length body; interleaved '$' frames are skipped. */
    @Override
    public void load() throws IOException {
        List<String> lines = new ArrayList<>();
        int length = 0;
        while (!session.closed) {
            int b = input.read();
            if (b < 0) return;
            // A '$' starts an interleaved frame only between messages. A channel byte and a 16-bit
            // length follow, and that many bytes are read and dropped.
            if (b == '$' && lines.isEmpty()) {
                input.readUnsignedByte();
                input.readFully(new byte[input.readUnsignedShort()]);
                continue;
            }
            StringBuilder sb = new StringBuilder();
            // Reads up to the newline and drops carriage returns, so both CRLF and bare LF end a
            // line. If the stream ends inside a line, readUnsignedByte throws EOFException.
            for (; b != '\n'; b = input.readUnsignedByte()) {
                if (b != '\r') sb.append((char) b);
            }
            String line = sb.toString();
            // Blank lines before any header are skipped, so stray line breaks between messages do
            // not start an empty message.
            if (line.isEmpty() && lines.isEmpty()) continue;
            // The 15-character prefix is matched without regard to case. A non-numeric value
            // throws NumberFormatException out of load.
            if (line.regionMatches(true, 0, "Content-Length:", 0, 15)) length = Integer.parseInt(line.substring(15).trim());
            lines.add(line);
            // The blank line ends the headers and stays in the list ahead of the body, so the
            // client gets the headers, then "", then the body. The length is reset for the next
            // message.
            if (line.isEmpty()) {
                byte[] body = new byte[length];
                input.readFully(body);
                lines.add(new String(body, StandardCharsets.UTF_8));
                ((RtspClient) session.listener).onMessage(lines);
                lines = new ArrayList<>();
                length = 0;
            }
        }
    }
}
