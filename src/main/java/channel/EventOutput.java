package channel;

/** The sink that a stream listener is given for its events. */
public interface EventOutput {
}
