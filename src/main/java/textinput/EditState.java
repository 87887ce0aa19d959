package textinput;

/** Text with its composing region; both ends are -1 when there is none. */
public class EditState {
    public String text;
    public int composingStart;
    public int composingEnd;

    /**
     * The range is taken as given, and -1 at both ends means no composing region.
     */
    public EditState(String text, int composingStart, int composingEnd) {
        this.text = text;
        this.composingStart = composingStart;
        this.composingEnd = composingEnd;
    }
}
