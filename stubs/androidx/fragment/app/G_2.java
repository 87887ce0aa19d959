// Small stand-in for androidx.fragment library class androidx.fragment.app.G_2, with only the members this project calls.
package androidx.fragment.app;

/** One registration of lifecycle callbacks. */
public class G_2 {
    public final FragmentManager.FragmentLifecycleCallbacks a;

    public G_2(FragmentManager.FragmentLifecycleCallbacks callbacks) {
        this.a = callbacks;
    }
}
