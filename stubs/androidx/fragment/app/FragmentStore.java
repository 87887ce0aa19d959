// Small stand-in for androidx.fragment library class androidx.fragment.app.FragmentStore, with only the members this project calls.
package androidx.fragment.app;

import java.util.HashMap;

/** A manager's fragments by their who id. */
public class FragmentStore {
    public final HashMap<String, x_2> a = new HashMap<>();

    public x_2 e(String who) {
        return a.get(who);
    }
}
