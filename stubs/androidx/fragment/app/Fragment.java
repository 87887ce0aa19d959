// Small stand-in for androidx.fragment library class androidx.fragment.app.Fragment, with only the members this project calls.
package androidx.fragment.app;

public class Fragment {
    /** The manager this fragment was added to. */
    public FragmentManager manager;

    public FragmentManager f() {
        return manager;
    }
}
