/*
 * Pairs an activity's result code with its returned intent; both fields stay mutable.
 */
package result;

import android.content.Intent;

public class ActivityOutcome {
    public int resultCode;
    public Intent data;

    public ActivityOutcome(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }
}
