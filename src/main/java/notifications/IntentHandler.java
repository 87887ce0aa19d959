package notifications;

import android.app.PendingIntent;
import android.content.Intent;

public final class IntentHandler {
    /** Opens a tapped notification: sends the content intent it carries in "pending_intent". */
    public static void handle(Intent intent) {
        // A null intent or a missing extra leaves nothing to open.
        PendingIntent content = intent == null ? null : intent.getParcelableExtra("pending_intent");
        if (content == null) {
            return;
        }
        try {
            // Sent without extra data, as it was built.
            content.send();
        } catch (PendingIntent.CanceledException e) {
            // The notification's target was cancelled meanwhile: there is nothing left to open.
        }
    }
}
