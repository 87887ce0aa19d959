package work;

/**
 * key is final and fixed at construction. owner and onApply are plain fields and may be replaced.
 */
public class WorkState {
    public final Object key;
    public Owner owner;
    public Runnable onApply;

    public WorkState(Object key, Owner owner, Runnable onApply) {
        this.key = key;
        this.owner = owner;
        this.onApply = onApply;
    }

    public Object key() {
        return key;
    }

    /** What the state belongs to; {@code value} holds its Condition. */
    public static class Owner {
        public Object value;

        public Owner(Object value) {
            this.value = value;
        }
    }
}
