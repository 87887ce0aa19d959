/*
 * Mutable width and height pair carried by SizeChangedEvent.
 */
package playback;

public class VideoDimensions {
    public int width;
    public int height;

    public VideoDimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
