package collectors;

import flow.FlowSink;
import flowcontrol.StopCollectingException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import mapping.Mapper;
import transform.Transformer;

/** Emits each value downstream, mapped by mapper, or unchanged while stopWhen keeps it. */
public class ForwardingCollector implements FlowSink {
    /**
     * Each constructor sets only one of mapper and stopWhen; the other stays null.
     */
    final FlowSink downstream;
    final Mapper mapper;
    final Transformer stopWhen;

    public ForwardingCollector(FlowSink downstream, Mapper mapper, int kind) {
        this.downstream = downstream;
        this.mapper = mapper;
        this.stopWhen = null;
    }

    public ForwardingCollector(Transformer transformer, FlowSink downstream) {
        this.downstream = downstream;
        this.mapper = null;
        this.stopWhen = transformer;
    }

    // Each emit is a tail call, so a suspending downstream resumes the caller's continuation itself.
    @Override
    public Object emit(Object value, Continuation<? super Unit> continuation) {
        // A rejected value is not emitted. The exception names this collector, so whoever catches
        // it can tell this abort from another collector's.
        if (stopWhen != null && !stopWhen.keep(value)) {
            throw new StopCollectingException(this);
        }
        // With no mapper the value goes on unchanged, so a stopWhen collector forwards what it
        // keeps as it is.
        return downstream.emit(mapper != null ? mapper.map(value) : value, continuation);
    }
}
