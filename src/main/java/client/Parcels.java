package client;

import android.os.Parcel;
import android.os.Parcelable;

public final class Parcels {
    /** Writes 1 and the value, or 0 for null. */
    public static void write(Parcel p, Parcelable v) {
        // Readers must read the int flag first and read the value only when it is 1.
        if (v == null) {
            p.writeInt(0);
        } else {
            p.writeInt(1);
            v.writeToParcel(p, 0);
        }
    }
}
