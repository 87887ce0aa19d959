// Small stand-in for Flutter class io.flutter.plugin.editing.f_2, with only the members this project calls.
package io.flutter.plugin.editing;

import android.view.View;
import java.util.ArrayList;
import textinput.EditState;

/** The editable: its current state and the plugins listening to it. */
public class f_2 {
    public EditState state;
    public final View view;
    public final ArrayList<k> listeners = new ArrayList<>();

    public f_2(EditState initial, View view) {
        state = initial;
        this.view = view;
    }

    public void f(EditState editState) {
        state = editState;
    }

    public void e(k listener) {
        listeners.remove(listener);
    }

    public void a(k listener) {
        listeners.add(listener);
    }
}
