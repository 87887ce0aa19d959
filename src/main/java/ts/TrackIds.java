/*
 * An empty class with no fields or methods.
 */
package ts;

public class TrackIds {
}
