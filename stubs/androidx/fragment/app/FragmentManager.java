// Small stand-in for androidx.fragment library class androidx.fragment.app.FragmentManager, with only the members this project calls.
package androidx.fragment.app;

import android.os.Bundle;
import android.view.View;
import app.multi.TaggedHandler;

public class FragmentManager {
    /** The parent fragment of a child manager, null for a top-level one. */
    public Fragment x_3;
    public Host v = new Host();
    /** Dispatches fragment lifecycle events to the registered callbacks. */
    public TaggedHandler n = new TaggedHandler(this);

    public static class Host {
        public C_2 Y;
    }

    /** Fragment lifecycle callbacks; each one does nothing unless overridden. */
    public abstract static class FragmentLifecycleCallbacks {
        /**
         * Context parameters are typed C_2 in this stub; androidx passes a plain Context.
         */
        public void onFragmentPreAttached(FragmentManager fm, Fragment f, C_2 context) {}
        public void onFragmentAttached(FragmentManager fm, Fragment f, C_2 context) {}
        public void onFragmentPreCreated(FragmentManager fm, Fragment f, Bundle state) {}
        public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle state) {}
        public void onFragmentActivityCreated(FragmentManager fm, Fragment f, Bundle state) {}
        public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {}
        public void onFragmentStarted(FragmentManager fm, Fragment f) {}
        public void onFragmentResumed(FragmentManager fm, Fragment f) {}
        public void onFragmentPaused(FragmentManager fm, Fragment f) {}
        public void onFragmentStopped(FragmentManager fm, Fragment f) {}
        public void onFragmentSaveInstanceState(FragmentManager fm, Fragment f, Bundle outState) {}
        public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {}
        public void onFragmentDestroyed(FragmentManager fm, Fragment f) {}
        public void onFragmentDetached(FragmentManager fm, Fragment f) {}
    }
}
