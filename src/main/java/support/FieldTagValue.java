/*
 * A FieldTag whose tag number is fixed when it is constructed.
 */
package support;

public class FieldTagValue implements FieldTag {
    public final int tag;

    public FieldTagValue(int tag) {
        this.tag = tag;
    }

    @Override
    public int tag() {
        return tag;
    }
}
