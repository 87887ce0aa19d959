// Small stand-in for Firebase Cloud Messaging class com.google.firebase.messaging.FirebaseMessaging, with only the members this project calls.
package com.google.firebase.messaging;

import android.content.SharedPreferences;
import java.io.IOException;

public class FirebaseMessaging {
    /** The token store, shared by all instances. */
    public static SharedPreferences l;

    /** Returns the stored token; throws when none has been issued yet. */
    public Object a() throws IOException {
        String token = l.getString("token", null);
        if (token == null) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        return token;
    }
}
