/*
 * An immutable group of text cues, together with its start time and duration in microseconds.
 */
package subtitle;

import cue.TextCue;
import java.util.List;

public class TimedCues {
    public final List<TextCue> cues;
    public final long startUs;
    public final long durationUs;

    public TimedCues(List<TextCue> cues, long startUs, long durationUs) {
        this.cues = cues;
        this.startUs = startUs;
        this.durationUs = durationUs;
    }
}
