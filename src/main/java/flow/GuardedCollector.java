package flow;

import checks.Ref;
import functions.Transform;
import java.util.Objects;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Emits a value only when its key fn(value) differs from the previous value's key, kept in state. */
public final class GuardedCollector implements FlowSink {
    final Ref state;
    final FlowSink downstream;
    final Transform fn;

    public GuardedCollector(Ref state, FlowSink downstream, Transform fn) {
        this.state = state;
        this.downstream = downstream;
        this.fn = fn;
    }

    @Override
    public Object emit(Object value, Continuation<? super Unit> continuation) {
        Object key = fn.map(value);
        // Before the first value, state holds UNSET, so the first value always goes on.
        // Objects.equals also matches null keys. Example: keys a, a, b, a emit the first, third
        // and fourth.
        if (state.element != Ref.UNSET && Objects.equals(state.element, key)) {
            // Returning Unit.INSTANCE means done, without suspending.
            return Unit.INSTANCE;
        }
        // The key is stored before downstream runs, so it stays stored even if downstream throws.
        state.element = key;
        return downstream.emit(value, continuation);
    }
}
