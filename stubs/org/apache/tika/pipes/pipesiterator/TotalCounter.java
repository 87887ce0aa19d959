// Small stand-in for Apache Tika class org.apache.tika.pipes.pipesiterator.TotalCounter, with only the members this project calls.
package org.apache.tika.pipes.pipesiterator;

import java.util.concurrent.atomic.AtomicLong;

public class TotalCounter {
    public final AtomicLong total = new AtomicLong();
}
