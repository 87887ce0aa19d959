package activity;

import android.os.Build;
import androidx.fragment.app.C_2;

public final class BackInvokerSupport {
    /** Connects the dispatcher to the owner's back-invoked dispatcher (API 33 and later). */
    public static void addObserverForBackInvoker(C_2 owner, BackDispatcher dispatcher) {
        // getOnBackInvokedDispatcher exists only from API 33, so older devices leave invoker as it
        // was.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            dispatcher.invoker = owner.getOnBackInvokedDispatcher();
        }
    }
}
