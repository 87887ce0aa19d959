package shared;

public class Holder {
    public boolean flag;
    public Object value;

    /** Records a key-event answer: flag is the answer, value stays non-null once answered. */
    public void onHandled(boolean handled) {
        flag = handled;
        // Boxes the answer, so value is never null after this call.
        value = handled;
    }
}
