/*
 * A View subclass with only the Context constructor.
 */
package embedding;

import android.content.Context;
import android.view.View;

public class HostView extends View {
    public HostView(Context context) {
        super(context);
    }
}
