// Small stand-in for androidx.fragment library class androidx.fragment.app.U_2, with only the members this project calls.
package androidx.fragment.app;

public class U_2 extends T_2 {
}
