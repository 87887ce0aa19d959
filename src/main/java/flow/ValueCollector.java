package flow;

/** Collector of a ValueStream. */
public interface ValueCollector extends FlowSink {
}
