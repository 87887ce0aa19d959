/*
 * Robolectric tests that drive the multiplexing handler classes (MultiplexHandler, TaggedHandler,
 * MultiRoleHolder, TaskRunnable) in their different roles, chosen by the int passed to each
 * constructor. Most tests record the callbacks they see as strings in the shared log and compare
 * the whole list in order. Other tests check fields, padding or returned objects directly. The
 * menu test also uses the prep flag to steer what its proxy callback returns.
 */
package app;

import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;

import android.app.Activity;
import android.content.*;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.*;
import androidx.fragment.app.*;
import app.dispatch.MultiplexHandler;
import app.multi.*;
import app.runner.TaskRunnable;
import collection.*;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import compat.*;
import java.lang.reflect.Proxy;
import java.util.*;
import listing.*;
import media.HolderInfo;
import menu.MenuModel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import result.ActivityOutcome;
import wrapping.ContextBoundWrapper;

@RunWith(RobolectricTestRunner.class)
public class UiSupportTest {
    /**
     * JUnit makes a new instance for each test, so every test starts with an empty log.
     */
    List<String> log = new ArrayList<>();
    /**
     * The proxy window callback in menuCallbacks returns this for any boolean method, so flipping
     * it changes that test's later path.
     */
    boolean prep;
    /**
     * In fragmentCallbacks this is the child manager: its parent fragment p belongs to pm.
     */
    FragmentManager fm = new FragmentManager();

    @Test
    public void fragmentCallbacks() {
        var pm = new FragmentManager();
        pm.v.Y = new C_2();
        fm.v.Y = new C_2();
        Fragment p = new Fragment(), f = new Fragment();
        p.manager = pm;
        fm.x_3 = p;
        var g = new G_2(new FragmentManager.FragmentLifecycleCallbacks() {
            public void onFragmentAttached(FragmentManager m, Fragment x, C_2 c) { log.add("" + (m == fm) + (x == f && c == m.v.Y)); }
            public void onFragmentViewCreated(FragmentManager m, Fragment x, View v, Bundle b) { log.add(m == fm ? "c" + b.size() : "p"); }
        });
        ((List) pm.n.primary).add(g);
        ((List) fm.n.primary).add(g);
        // The first two expected entries show that dispatching on the child reaches the callbacks
        // registered on the parent first, with pm and its host, so m == fm is false, then the
        // child's own.
        fm.n.dispatchAttached(f, false);
        // The parent's callback logs "p". The child's logs "c" plus the bundle size, which is 0
        // for the empty Bundle.
        fm.n.dispatchViewCreated(f, new View(getApplication()), new Bundle(), false);
        // A null fragment must fail fast, with a message naming the f parameter.
        try { fm.n.dispatchResumed(null, false); fail(); } catch (NullPointerException e) { assertTrue(e.getMessage().contains(" f ")); }
        try { fm.n.dispatchViewCreated(f, null, null, false); fail(); } catch (NullPointerException e) { assertTrue(e.getMessage().contains(" v ")); }
        assertEquals(List.of("falsetrue", "truetrue", "p", "c0"), log);
    }

    @Test
    public void intentSenderResult() {
        var u = new U_2();
        u.c.a.put("f1", new x_2() {
            public void m(int r, int c, Intent d) { log.add(r + "/" + c + d.getAction()); }
        });
        // Two launches wait in order. Only "f1" has a fragment in the store.
        u.E_3.add(new O_2("f1", 7));
        u.E_3.add(new O_2("f2", 8));
        var h = new MultiplexHandler(u, 0);
        // The oldest launch is taken first, so f1 receives request 7, result -1 and action x.
        h.onResult(new ActivityOutcome(-1, new Intent("x")));
        // The "f2" launch has no fragment and the next result finds the queue empty, so neither
        // reaches a callback; the test expects one FragmentManager log line for each.
        h.onResult(new ActivityOutcome(-1, null));
        h.onResult(new ActivityOutcome(-1, null));
        assertEquals(List.of("7/-1x"), log);
        assertEquals(2, ShadowLog.getLogsForTag("FragmentManager").size());
    }

    @Test
    public void menuCallbacks() {
        var a = Robolectric.setupActivity(Activity.class);
        var w = a.getWindow();
        var m = new MenuModel(a);
        Window.Callback cb = (Window.Callback) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {Window.Callback.class},
            (o, x, r) -> { log.add(x.getName().substring(2, 6) + r[0]); return x.getReturnType() == boolean.class ? prep : null; });
        w.setCallback(cb);
        var h = new MultiplexHandler(new DelegateImpl(w), 0);
        h.onMenuPrepared(m, true);
        assertTrue(h.onPanelOpened(m));
        w.setCallback(null);
        // With the window callback removed, the call still reports true and cannot reach the
        // proxy.
        assertTrue(h.onPanelOpened(m));
        var t = new ToolbarBar();
        var b = new ToolbarBar.Bar(a);
        t.decorToolbar = new ToolbarBar.Decor();
        t.decorToolbar.toolbar = b;
        t.windowCallback = new CallbackWrapper(cb);
        h = new MultiplexHandler(t, 0);
        h.openPanel(m);
        prep = true;
        h.openPanel(m);
        // The third openPanel runs with the toolbar attached and its overflow menu shown, after
        // pending main-thread work has run.
        a.setContentView(b);
        b.getMenu().add("i");
        b.showOverflowMenu();
        ShadowLooper.idleMainLooper();
        h.openPanel(m);
        assertEquals(List.of("Pane108", "Menu108", "Prep0", "Prep0", "Menu108", "Pane108"), log);
    }

    @Test
    public void backInvoker() {
        var a = Robolectric.setupActivity(C_2.class);
        var d = new activity.BackDispatcher();
        // Role 5 stores the activity's back-invoked dispatcher in d.invoker.
        new TaskRunnable(a, 5, d).run();
        assertSame(a.getOnBackInvokedDispatcher(), d.invoker);
    }

    @Test
    public void bottomSheetInsets() {
        getApplication().getApplicationInfo().flags |= 1 << 22; // supports RTL
        var v = new View(getApplication());
        var lp = new ViewGroup.MarginLayoutParams(1, 1);
        v.setLayoutParams(lp);
        v.setPadding(1, 2, 3, 4);
        var hd = new shared.Holder();
        var b = new BottomSheetBehavior();
        hd.value = b;
        // These enable left padding, right padding and the left margin, while bottom padding and
        // the right and top margins stay off.
        b.p = b.q = b.s = true;
        var t = new TaggedHandler(hd, 2, new viewutil.RelativePadding(5, 7, 3));
        var in = new insets.WindowInsetsData();
        in.impl.byType[0] = new graphics.InsetValues(10, 30, 20, 6);
        assertSame(in, t.onApplyWindowInsets(v, in));
        // Left is 5+10=15 and right is 7+20=27. Bottom stays 4 because bottom padding is off. The
        // top inset 30 goes into b.w, and the left margin takes the left inset 10.
        assertArrayEquals(new int[] {15, 27, 4, 30, 10, 0}, new int[] {v.getPaddingLeft(), v.getPaddingRight(),
            v.getPaddingBottom(), b.w, lp.leftMargin, lp.topMargin});
        v.measure(0, 0);
        v.layout(0, 0, 1, 1);
        t.onApplyWindowInsets(v, in);
        // Applying the same insets again after a layout must not request another layout.
        assertFalse(v.isLayoutRequested());
        v.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        t.onApplyWindowInsets(v, in);
        // In RTL the start and end values swap: 7+10=17 on the left and 5+20=25 on the right.
        assertEquals(17, v.getPaddingLeft());
        assertEquals(25, v.getPaddingRight());
        assertEquals(0, b.calculatedPeekHeight);
        b.o = hd.flag = true;
        in.impl.byType[5] = new graphics.InsetValues(0, 0, 0, 4);
        t.onApplyWindowInsets(v, in);
        // Bottom padding is now 3+6=9. The slot-5 inset bottom 4 lands in b.m, and since o is true
        // the peek height is 0+6=6.
        assertArrayEquals(new int[] {9, 6, 4, 6}, new int[] {v.getPaddingBottom(), b.v, b.m, b.calculatedPeekHeight});
    }

    /**
     * Builds a view spanning l to r horizontally and one pixel high, without measuring it.
     */
    View v(int l, int r) {
        View v = new View(getApplication());
        v.setLeftTopRightBottom(l, 0, r, 1);
        return v;
    }

    @Test
    public void focusChecker() {
        // Only c[1] and c[2] lie wholly inside the bounds 0 to 100; c[0] starts at -20.
        View[] c = {v(-20, 10), v(10, 50), v(60, 90)};
        var t = new TaggedHandler(new layout.ChildLayout() {
            public int startBound() { return 0; }
            public int endBound() { return 100; }
            public View childAt(int i) { return c[i]; }
            public int childStart(View v) { return v.getLeft(); }
            public int childEnd(View v) { return v.getRight(); }
        });
        assertSame(c[1], t.findNextFocusView(0, 3, 0x6003, 0));
        assertSame(c[2], t.findNextFocusView(0, 3, 0, 0x6003));
        // Scanning backward from index 2, stopping before -1, the expected result is c[1].
        assertSame(c[1], t.findNextFocusView(2, -1, 0x1000, 0x6003));
        assertNull(t.findNextFocusView(0, 3, 0, 0));
        assertTrue(t.isFocusAvailable(c[1]));
        // A child reaching outside the bounds is not focusable.
        assertFalse(t.isFocusAvailable(c[0]));
    }

    @Test
    public void itemInfoStore() {
        var s = new MultiRoleHolder(19);
        var map = (KeyedArrayMap) s.primary;
        var h = new ItemHolder();
        var i = new HolderInfo();
        var pre = new HolderInfo();
        s.putCallback(h, i);
        var r = (ItemRecord) map.get(h);
        r.preInfo = pre;
        r.flags |= 7;
        s.clearPendingFlag(h);
        // The value 14 means bit 1 was cleared while bits 2, 4 and 8 stayed set.
        assertEquals(14, r.flags);
        // Even though it throws, the call still clears bit 2, leaving 12.
        try { s.takeCallbackByFlag(h, 2); fail(); } catch (IllegalArgumentException x) { assertEquals(12, r.flags); }
        assertSame(pre, s.takeCallbackByFlag(h, 4));
        assertSame(r, map.get(h));
        // With its last flag taken the record leaves the map, so a second take returns null.
        assertSame(i, s.takeCallbackByFlag(h, 8));
        assertNull(s.takeCallbackByFlag(h, 8));
        // The freed record goes back to the pool and is handed out again by obtain.
        assertSame(r, ItemRecord.obtain());
        s.putCallback(h, i);
        var a = (IndexedSparseArray) s.secondary;
        a.put(3, h);
        s.removeHolder(h);
        // Removal marks the slot with REMOVED rather than shifting the values.
        assertSame(SparseArrays.REMOVED, a.values[0]);
        assertNull(map.get(h));
    }

    @Test
    public void fontDelivered() {
        Typeface[] got = {null};
        // Role 10 passes the typeface straight to the callback.
        new TaskRunnable((fonts.FontCallback) f -> got[0] = f, 10, Typeface.DEFAULT).run();
        assertSame(Typeface.DEFAULT, got[0]);
    }

    @Test
    public void wrapperFactory() {
        var c = new ContextWrapper(getApplication());
        var w = (ContextBoundWrapper) new MultiRoleHolder(c, 11).createWrapper();
        // The wrapper must hold the base context, not the ContextWrapper around it.
        assertSame(getApplication(), w.context);
        assertNotNull(w.inner);
    }
}
