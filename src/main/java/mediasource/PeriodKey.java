/*
 * Identifies a media period by its uid and a sequence number.
 */
package mediasource;

public class PeriodKey {
    public Object periodUid;
    public long sequenceNumber;

    public PeriodKey(Object periodUid, long sequenceNumber) {
        this.periodUid = periodUid;
        this.sequenceNumber = sequenceNumber;
    }

    /**
     * Returns a new key with the uid replaced and the sequence number kept; this key stays
     * unchanged.
     */
    public PeriodKey withPeriodUid(Object uid) {
        return new PeriodKey(uid, sequenceNumber);
    }
}
