// Small stand-in for Apache Tika class org.apache.tika.pipes.async.AsyncProcessor, with only the members this project calls.
package org.apache.tika.pipes.async;

import org.apache.tika.pipes.pipesiterator.TotalCounter;

public class AsyncProcessor {
    public final Iterable<?> tuples;

    public AsyncProcessor(Iterable<?> tuples) {
        this.tuples = tuples;
    }

    /** Counts the processor's tuples into {@code counter}. */
    public static void a(AsyncProcessor processor, TotalCounter counter) {
        for (Object tuple : processor.tuples) {
            counter.total.incrementAndGet();
        }
    }
}
