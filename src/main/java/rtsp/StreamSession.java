package rtsp;

import app.runner.TaskRunnable;
import common.HandleRef;
import common.LineJoiner;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Executor;

/** The RTSP connection: writes messages through a MessageWriter; MediaLoadable reads what comes back. */
public class StreamSession {
    public volatile boolean closed;
    public HandleRef handle;
    public Object listener; // the RtspClient that receives the messages
    final MessageWriter writer;
    final Executor executor;

    public StreamSession(OutputStream output, Executor executor) {
        writer = new MessageWriter(this, output);
        this.executor = executor;
    }

    /** The lines joined with CRLF, written on the executor by TaskRunnable case 13. */
    public void send(List<String> lines) {
        byte[] bytes = new LineJoiner(RtspMessages.lineSeparator).join(lines).getBytes(StandardCharsets.UTF_8);
        executor.execute(new TaskRunnable(writer, 13, bytes));
    }
}
