/*
 * Returns the stored token as an Object from the shared preferences it was given.
 */
package notifications;

import android.content.SharedPreferences;
import java.io.IOException;

/** Reads the messaging token saved under "token". */
public class TokenProvider {
    public final SharedPreferences store;

    public TokenProvider(SharedPreferences store) {
        this.store = store;
    }

    public Object fetch() throws IOException {
        String token = store.getString("token", null);
        // No saved value becomes an IOException, so callers handle a missing token like a read
        // failure.
        if (token == null) {
            throw new IOException("No token");
        }
        return token;
    }
}
