/*
 * An Activity subclass that adds no members of its own.
 */
package embedding;

import android.app.Activity;

public class HostActivity extends Activity {
}
