package request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** The request sent to the remote service: a bundle of arguments. */
public class RequestData implements Parcelable {
    public final Bundle args;

    public RequestData(Bundle args) {
        this.args = args;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel holds only the bundle, so the reading side must read back a single bundle.
        dest.writeBundle(args);
    }
}
