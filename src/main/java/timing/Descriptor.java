package timing;

/** A scheme-identified descriptor, such as a manifest's UTCTiming element. */
public class Descriptor {
    public final String scheme;
    public final String value;

    /**
     * Neither scheme nor value is checked here.
     */
    public Descriptor(String scheme, String value) {
        this.scheme = scheme;
        this.value = value;
    }
}
