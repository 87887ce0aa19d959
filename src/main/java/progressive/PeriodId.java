/*
 * Identifies a progressive period by an opaque uid object.
 */
package progressive;

public class PeriodId {
    public final Object uid;

    public PeriodId(Object uid) {
        this.uid = uid;
    }
}
