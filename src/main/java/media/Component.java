/*
 * Marker interface with no methods of its own.
 */
package media;

public interface Component {
}
