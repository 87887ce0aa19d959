package activity;

import android.window.OnBackInvokedDispatcher;

/** Back-press dispatcher; on API 33 and later it also gets the window's back-invoked dispatcher. */
public class BackDispatcher {
    /**
     * Below API 33 BackInvokerSupport leaves invoker unassigned, so it may be null.
     */
    public OnBackInvokedDispatcher invoker;
}
