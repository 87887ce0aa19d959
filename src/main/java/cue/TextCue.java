package cue;

/** An immutable cue. Fractions are of the viewport; UNSET means the renderer picks the value. */
public class TextCue {
    /**
     * The lowest finite float, so no real fraction collides with it; compare with ==.
     */
    public static final float UNSET = -Float.MAX_VALUE;
    public final CharSequence text;
    public final float line;
    public final boolean lineIsPercent;
    public final float position;
    public final String align;
    public final float size;
    public final String vertical;

    /**
     * Values are read from the builder once; later builder changes do not reach this cue.
     */
    public TextCue(CueBuilder b) {
        text = b.text;
        line = b.line;
        lineIsPercent = b.lineIsPercent;
        position = b.position;
        align = b.align;
        size = b.size;
        vertical = b.vertical;
    }
}
