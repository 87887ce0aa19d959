// Small stand-in for Flutter class io.flutter.plugin.editing.k, with only the members this project calls.
package io.flutter.plugin.editing;

import android.graphics.Rect;
import android.view.inputmethod.InputMethodManager;
import common.AutofillData;
import embedding.HostView;
import model.TaggedValue;
import textinput.EditState;
import textinput.InputConfig;

/** The text-input plugin state. */
public class k {
    public HostView a;
    public InputMethodManager b;
    public TaggedValue e;
    public InputConfig f;
    public f_2 h;
    public boolean i;
    // The autofill set up for the current client, null when there is none.
    public AutofillData j;
    public Rect l_2;
    public EditState n;
    public boolean o;

    public k(HostView view, InputMethodManager inputMethodManager) {
        a = view;
        b = inputMethodManager;
        h = new f_2(null, view);
        h.a(this);
    }

    public void d() {
        j = null;
    }

    public void e(InputConfig config) {
        j = config.autofill;
    }
}
