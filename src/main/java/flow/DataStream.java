package flow;

import coroutines.Resumable;

/** Java-shaped flow: returns the suspend marker or a completion value. */
public interface DataStream {
    Object collect(StreamCollector collector, Resumable continuation);
}
