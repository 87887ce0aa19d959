// Small stand-in for androidx.fragment library class androidx.fragment.app.O_2, with only the members this project calls.
package androidx.fragment.app;

/** A launch waiting for its result: the launching fragment's who and the request code. */
public class O_2 {
    public String X;
    public int Y;

    public O_2(String who, int requestCode) {
        X = who;
        Y = requestCode;
    }
}
