package rtsp;

import app.dispatch.MultiplexHandler;
import app.runner.TaskRunnable;
import common.LineJoiner;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Executor;
import loader.LoadRunner;

/** The RTSP connection: writes messages through a MessageWriter; MediaLoadable reads what comes back. */
public class StreamSession {
    /**
     * Volatile because close sets it on one thread while the MediaLoadable loop reads it on its
     * own.
     */
    public volatile boolean closed;
    public Object listener; // the RtspClient that receives the messages
    final MessageWriter writer;
    final Executor executor;
    InputStream input;

    public StreamSession(OutputStream output, Executor executor) {
        writer = new MessageWriter(this, output);
        this.executor = executor;
    }

    /** Starts reading the server's messages from in into the listener, on a new thread. */
    public void open(InputStream in) {
        input = in;
        // The listener has to be set first, because the reader hands every message to it.
        new LoadRunner().startLoading(new MediaLoadable(this, in), new MultiplexHandler(this, 0), 0);
    }

    /** Ends the reading that open started, if it was started. */
    public void close() throws IOException {
        // Set before the input is closed so the read loop stops at its next check.
        closed = true;
        if (input != null) {
            input.close();
        }
    }

    /** The lines joined with CRLF, written on the executor by TaskRunnable case 13. */
    public void send(List<String> lines) {
        byte[] bytes = new LineJoiner(RtspMessages.lineSeparator).join(lines).getBytes(StandardCharsets.UTF_8);
        // Written on the executor, not on the caller's thread; message order depends on the
        // executor running tasks in order.
        executor.execute(new TaskRunnable(writer, 13, bytes));
    }
}
