package flow;

import kotlin.coroutines.Continuation;

/** Java-shaped flow: returns the suspend marker or a completion value. */
public interface DataStream {
    Object collect(StreamCollector collector, Continuation<Object> continuation);
}
