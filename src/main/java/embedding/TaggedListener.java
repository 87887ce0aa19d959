/*
 * Answers channel calls and sends messages for an owner whose expected type depends on kind:
 * deliver treats the owner as a ReplySink, and onMethodCall, for kind 25 only, treats it as a
 * TaggedHandler.
 */
package embedding;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import app.multi.TaggedHandler;
import channel.CallHandler;
import channel.CallInfo;
import channel.CallResult;
import channel.ReplySink;
import java.util.HashMap;

/** Kind 25: process-text calls for a TaggedHandler holding a PackageManager. Kind 29: keyboard-host link. */
public class TaggedListener implements CallHandler {
    public final Object owner;
    public final int kind;

    public TaggedListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /**
     * Works only when the owner is a ReplySink; any other owner makes the cast throw.
     */
    public void deliver(String message) {
        ((ReplySink) owner).sendEncodedMessage(message);
    }

    // Answers "ProcessText.queryTextActions" with the activities that process plain text, by class name and label.
    @Override
    public void onMethodCall(CallInfo call, CallResult result) {
        // Any other kind, or any other method name, gets notImplemented rather than an error.
        if (kind != 25 || !call.method.equals("ProcessText.queryTextActions")) {
            result.notImplemented();
            return;
        }
        PackageManager packageManager = (PackageManager) ((TaggedHandler) owner).secondary;
        HashMap<String, String> actions = new HashMap<>();
        for (ResolveInfo info : packageManager.queryIntentActivities(new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain"), 0)) {
            // When two activities share a class name, the label seen last wins.
            actions.put(info.activityInfo.name, info.loadLabel(packageManager).toString());
        }
        result.success(actions);
    }
}
