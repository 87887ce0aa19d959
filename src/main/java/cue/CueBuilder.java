/*
 * Fields start at defaults (line and position UNSET, align center, size 1), and build copies them
 * into a new TextCue.
 */
package cue;

public class CueBuilder {
    public CharSequence text;
    public float line = TextCue.UNSET;
    public boolean lineIsPercent;
    public float position = TextCue.UNSET;
    public String align = "center";
    public float size = 1f;
    public String vertical;

    public TextCue build() {
        return new TextCue(this);
    }
}
