// Small stand-in for androidx.fragment library class androidx.fragment.app.C_2, with only the members this project calls.
package androidx.fragment.app;

/** The activity that hosts fragments; attach callbacks receive it as their context. */
public class C_2 extends android.app.Activity {
}
