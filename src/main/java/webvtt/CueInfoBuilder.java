package webvtt;

import cue.CueBuilder;
import cue.TextCue;

/** WebVTT cue settings as read; line and position stay UNSET when the cue gives none. */
public class CueInfoBuilder {
    public CharSequence text;
    public float line = TextCue.UNSET;
    public boolean lineIsPercent;
    public float position = TextCue.UNSET;
    public String align = "center";
    public float size = 1f;
    public String vertical;

    public CueBuilder toCueBuilder() {
        CueBuilder b = new CueBuilder();
        b.text = text;
        b.line = line;
        b.lineIsPercent = lineIsPercent;
        // Without a position the cue sits where its alignment puts it: start 0, end 1, center 0.5.
        b.position = position != TextCue.UNSET ? position
                : align.equals("start") || align.equals("left") ? 0f
                : align.equals("end") || align.equals("right") ? 1f : 0.5f;
        b.align = align;
        b.size = size;
        b.vertical = vertical;
        return b;
    }
}
