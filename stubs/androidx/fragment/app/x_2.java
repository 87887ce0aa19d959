// Small stand-in for androidx.fragment library class androidx.fragment.app.x_2, with only the members this project calls.
package androidx.fragment.app;

import android.content.Intent;

/** A fragment that receives activity results. */
public abstract class x_2 {
    public abstract void m(int requestCode, int resultCode, Intent data);
}
