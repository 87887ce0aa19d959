package flow;

import coroutines.Resumable;

public interface ValueStream {
    Object delegateSuspend(ValueCollector collector, Resumable continuation);
}
