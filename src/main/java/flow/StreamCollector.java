package flow;

/** Collector of a DataStream; Java implementations write emit(Object, Continuation). */
public interface StreamCollector extends FlowSink {
}
