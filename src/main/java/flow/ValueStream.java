/*
 * Collected from Java by passing a ValueCollector and a continuation, and returns an Object.
 */
package flow;

import kotlin.coroutines.Continuation;

public interface ValueStream {
    Object delegateSuspend(ValueCollector collector, Continuation<Object> continuation);
}
