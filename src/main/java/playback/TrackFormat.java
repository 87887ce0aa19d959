/*
 * Track format type that declares no fields or methods.
 */
package playback;

public class TrackFormat {
}
