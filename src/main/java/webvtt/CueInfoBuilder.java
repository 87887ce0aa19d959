package webvtt;

import cue.CueBuilder;
import cue.TextCue;

/** WebVTT cue settings as read; line and position stay UNSET when the cue gives none. */
public class CueInfoBuilder extends CueBuilder {
    /**
     * Returns this same builder, so the defaulted position is written into it and not into a copy.
     */
    public CueBuilder toCueBuilder() {
        // Without a position the cue sits where its alignment puts it: start 0, end 1, center 0.5.
        if (position == TextCue.UNSET) {
            position = align.equals("start") || align.equals("left") ? 0f
                    : align.equals("end") || align.equals("right") ? 1f : 0.5f;
        }
        return this;
    }
}
