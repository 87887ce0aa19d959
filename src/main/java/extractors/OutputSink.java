/*
 * A marker interface that declares no methods.
 */
package extractors;

public interface OutputSink {
}
