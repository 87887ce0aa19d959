package ble;

/** One length-type-data record of a BLE advertisement. */
public class AdRecord {
    /**
     * These are signed bytes; mask with 0xFF for values above 127.
     */
    public byte length;
    public byte type;
    public int dataStart;
    public int end;
}
