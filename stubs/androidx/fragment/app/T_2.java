// Small stand-in for androidx.fragment library class androidx.fragment.app.T_2, with only the members this project calls.
package androidx.fragment.app;

import java.util.ArrayDeque;

public abstract class T_2 {
    /** IntentSender launches waiting for a result, oldest first. */
    public final ArrayDeque<O_2> E_3 = new ArrayDeque<>();
    public final FragmentStore c = new FragmentStore();
}
