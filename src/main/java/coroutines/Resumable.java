package coroutines;

import kotlin.coroutines.Continuation;

public interface Resumable extends Continuation<Object> {
}
