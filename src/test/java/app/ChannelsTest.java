/*
 * Robolectric tests for message-channel handlers on an in-memory MessageBus with DefaultCodec. The
 * helpers send raw buffers, encode method calls, and decode each reply as two values read back to
 * back. A null reply appears for an unknown method and for a handler that throws. Cases cover
 * text-input geometry and state, key-event forwarding, keyboard state, the process-text and
 * localization channels, list and error replies, stream listeners, a settings queue, result
 * delivery and image compression.
 */
package app;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.graphics.*;
import android.view.*;
import android.view.inputmethod.*;
import app.dispatch.MultiplexHandler;
import app.multi.*;
import app.runner.TaskRunnable;
import basic.MessageLink;
import channel.*;
import common.AutofillData;
import compress.CompressHandler;
import embedding.*;
import engine.MessageBus;
import formats.FormatRegistry;
import holders.ValueHolder;
import io.flutter.plugin.editing.*;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.*;
import java.util.concurrent.*;
import keyboard.KeyStateResponder;
import keyevents.KeyEventSender;
import messaging.MessageReceiver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import plugin.EventBridge;
import registry.ResponderSet;
import replies.ReplyResult;
import settings.ConfigSnapshot;
import shared.*;
import textinput.*;

@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {
    static DefaultCodec C = DefaultCodec.INSTANCE;
    /**
     * Each test gets a new instance, so handlers registered on one bus never reach another test.
     */
    MessageBus bus = new MessageBus();
    android.content.Context ctx = org.robolectric.RuntimeEnvironment.getApplication();
    /**
     * send resets this to an empty buffer first, so a stale reply from an earlier call cannot be
     * read by mistake; a handler that fails sets it to null.
     */
    ByteBuffer got;

    @Implements(InputMethodManager.class)
    public static class Imm extends ShadowInputMethodManager {
        /**
         * Counts restartInput calls, which the shadow replaces with a counter.
         */
        static int n;
        @Implementation protected void restartInput(View v) { n++; }
    }

    ByteBuffer send(String ch, ByteBuffer m) {
        got = ByteBuffer.allocate(0);
        bus.send(ch, m, b -> got = b);
        return got;
    }

    List<Object> env(ByteBuffer b) {
        // Decodes twice from the same buffer, consuming two consecutive values. A null buffer
        // passes through as null.
        return b == null ? null : asList(C.decode(b), C.decode(b));
    }

    List<Object> call(String ch, String m, Object a) {
        return env(send(ch, C.encodeMethodCall(new CallInfo(m, a))));
    }

    void rcv(String ch, MessageReceiver r) {
        // Registers r behind a MultiRoleHolder that sends replies back over channel ch with the
        // shared codec.
        bus.setMessageHandler(ch, new MultiRoleHolder(r, 0, new MessageLink(bus, ch, C)));
    }

    @Test
    @Config(shadows = Imm.class)
    public void textInput() {
        // With density 2 the rect is in pixels: left 10.2*2 = 20.4 becomes 20, top 5*2 = 10, right
        // (10.2+40.1)*2 = 100.6 becomes 101, and bottom (5+10)*2 = 30.
        ctx.getResources().getDisplayMetrics().density = 2;
        var p = new k(new HostView(ctx), ctx.getSystemService(InputMethodManager.class));
        var h = new MultiplexHandler(p, 0);
        h.setEditableSizeAndTransform(40.1, 10, new double[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 10.2, 5, 0, 1});
        assertEquals(new Rect(20, 10, 101, 30), p.l_2);
        h.onEditingStateChanged(new EditState("x", -1, -1));
        // Across the unselected state, the three texts and the focus call below, the Imm shadow
        // counts a single restartInput.
        for (String t : asList("abc", "abc", "abd")) h.onEditingStateChanged(new EditState(t, 0, 3));
        h.setInputFocus(5, false);
        assertEquals(1, Imm.n);
        assertEquals(j_2.PHYSICAL_DISPLAY_PLATFORM_VIEW, p.e.value);
        var old = p.h;
        var a = new AutofillData(new EditState("q", -1, -1));
        // Attaching a new client removes p from the old state's listeners and registers it on a
        // fresh state. It also sets flag i, clears the stored rect and takes the autofill's edit
        // state.
        h.attachInputClient(3, new InputConfig(a));
        assertTrue(old.listeners.isEmpty() && p.h.listeners.contains(p) && p.i && p.l_2 == null && p.j == a && p.h.state == a.editState);
    }

    @Test
    public void keyEvents() {
        Map[] m = {null};
        // The handler on channel k records the decoded event map and always replies with handled
        // true.
        bus.setMessageHandler("k", (b, r) -> {
            m[0] = (Map) C.decode(b);
            r.send(C.encode(Map.of("handled", true)));
        });
        var h = new TaggedHandler(new KeyEventSender(new MessageLink(bus, "k", C)));
        var cb = new Holder();
        // Key-down for A sends key code 29 and code point 97, and the handled reply reaches
        // cb.flag. An ACTION_MULTIPLE event below sends nothing and reports false to cb.value.
        h.handleKeyEvent(new KeyEvent(0, KeyEvent.KEYCODE_A), cb);
        assertEquals(asList("keydown", 29, 97, "a"), asList(m[0].get("type"), m[0].get("keyCode"), m[0].get("codePoint"), m[0].get("character")));
        assertTrue(cb.flag);
        m[0] = null;
        h.handleKeyEvent(new KeyEvent(KeyEvent.ACTION_MULTIPLE, 29), cb);
        assertNull(m[0]);
        assertEquals(false, cb.value);
    }

    @Test
    public void keyboardState() {
        var s = new Slot();
        var g = "getKeyboardState";
        // An empty slot answers with an empty map. After a responder mapping key 4 to 29 is
        // placed, that map is returned, an unknown method gets a null reply, and clearing the slot
        // keeps returning the last map.
        new CallChannel(bus, "kb", C, null).setHandler(new TaggedHandler(s));
        assertEquals(asList(0, Map.of()), call("kb", g, null));
        var r = new KeyStateResponder();
        r.pressedKeys.put(4L, 29L);
        s.content = new ResponderSet(r);
        assertEquals(asList(0, Map.of(4L, 29L)), call("kb", g, null));
        assertNull(call("kb", "x", null));
        s.content = null;
        assertEquals(asList(0, Map.of(4L, 29L)), call("kb", g, null));
    }

    @Test
    public void processTextAndLocalizationChannels() {
        // Constructing the handler registers it on the bus. With no text-processing activities
        // installed, the query returns an empty map.
        new TaggedHandler(bus, ctx.getPackageManager());
        assertEquals(asList(0, Map.of()), call("flutter/processtext", "ProcessText.queryTextActions", null));
        var l = new MultiRoleHolder(bus);
        // The first pass runs before l.secondary is set and reads null. The context-backed holder
        // set at the end of that pass makes the second pass return the resource value.
        for (String v : asList(null, "Program")) {
            assertEquals(v, call("flutter/localization", "Localization.getStringResource", Map.of("key", "app_name")).get(1));
            l.secondary = new MultiRoleHolder(ctx, 0);
        }
    }

    @Test
    public void binaryMessagesAndListReplies() {
        // e replies with a list that starts with its argument and then the message held in the
        // constructor list. i replies with a list whose second item is the exception message, and
        // both holder classes behave the same.
        rcv("e", (m, r) -> new MultiRoleHolder(new ArrayList<>(asList(m)), 0, r).e(new ArrayList<>(asList(1))));
        assertEquals(asList(asList(1), "x"), C.decode(send("e", C.encode("x"))));
        rcv("i", (m, r) -> new TaggedHandler(new ArrayList<>(), 0, r).i(new IllegalStateException((String) m)));
        assertEquals("boom", ((List<?>) C.decode(send("i", C.encode("boom")))).get(1));
        rcv("E", (m, r) -> new TaggedHandler(new ArrayList<>(asList(m)), 0, r).e(new ArrayList<>(asList(2))));
        assertEquals(asList(asList(2), "y"), C.decode(send("E", C.encode("y"))));
        rcv("I", (m, r) -> new MultiRoleHolder(new ArrayList<>(), 0, r).i(new IllegalStateException((String) m)));
        assertEquals("bang", ((List<?>) C.decode(send("I", C.encode("bang")))).get(1));
        // A receiver that throws produces a null reply instead of an exception at the sender.
        rcv("f", (m, r) -> ((Object) null).hashCode());
        assertNull(send("f", C.encode("x")));
    }

    @Test
    public void relayClearsThenDelivers() {
        var hd = new Holder();
        hd.onHandled(true);
        Object[] d = {null};
        // onHandled(true) runs first, yet at delivery the value is null and the flag false, so the
        // holder is reset before the sink receives the message.
        new TaggedHandler(hd, 0, new TaggedListener((ReplySink) m -> d[0] = m + "" + hd.value + hd.flag, 29)).sendMessage("hi");
        assertEquals("hinullfalse", d[0]);
    }

    @Test
    public void streamHandler() {
        var b = new EventBridge();
        var o = new EventOutput() {};
        var h = new MultiplexHandler(b, 0);
        // The listener becomes the bridge's sink and detaching sets it back to null.
        h.setListener(null, o);
        assertSame(o, b.sink);
        h.onDetached(null);
        assertNull(b.sink);
    }

    @Test
    public void settingsQueueCleanup() {
        ConfigSnapshot s1 = new ConfigSnapshot(1), s2 = new ConfigSnapshot(2);
        var q = new ConcurrentLinkedQueue<>(asList(s1, s2));
        // Each call removes only its own snapshot; after both calls the queue is empty and one
        // SettingsChannel log entry was written in total.
        new MultiRoleHolder(s1, 0, new ValueHolder(q)).removeFromQueue(null);
        assertEquals(asList(s2), new ArrayList<>(q));
        new MultiRoleHolder(s2, 0, new ValueHolder(q)).removeFromQueue(null);
        assertTrue(q.isEmpty());
        assertEquals(1, ShadowLog.getLogsForTag("SettingsChannel").size());
    }

    @Test
    public void resultSuccess() {
        // A null target is run without throwing, while a real ResultWrapper encodes the value as a
        // reply.
        new TaskRunnable(null, 8, "ok").run();
        new TaskRunnable(new ResultWrapper(new ReplyResult(C, b -> got = b)), 8, "ok").run();
        assertEquals(asList(0, "ok"), env(got));
    }

    List<Object> compress(Object... a) {
        // Runs CompressHandler with the arguments as the call's list and the app context, then
        // returns the decoded reply.
        new TaskRunnable(new CompressHandler(new CallInfo("c", asList(a)), new ReplyResult(C, b -> got = b)), 7, ctx).run();
        return env(got);
    }

    @Test
    public void imageCompress() {
        var o = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        // From an 8x6 source, with 4 and 3 and a 90 in the fifth position, the output decodes 3
        // wide and 4 tall, so width and height are swapped.
        byte[] in = o.toByteArray(), out = (byte[]) compress(in, 4, 3, 90, 90, false, 0, false, 1).get(1);
        var b = BitmapFactory.decodeByteArray(out, 0, out.length);
        assertEquals(asList(3, 4), asList(b.getWidth(), b.getHeight()));
        // With 9 in the seventh position the reply carries null data.
        assertEquals(asList(0, null), compress(in, 4, 3, 90, 0, false, 9, false, 1));
        byte[] app1 = {-1, -31, 0, 8, 'E', 'x', 'i', 'f', 0, 0};
        // Puts the APP1 segment right after the two-byte start marker. The eighth argument decides
        // whether it is still found at offset 2 of the output.
        byte[] exif = ByteBuffer.allocate(in.length + 10).put(in, 0, 2).put(app1).put(in, 2, in.length - 2).array();
        for (boolean keepExif : new boolean[] {true, false}) {
            out = (byte[]) compress(exif, 4, 3, 90, 0, false, 0, keepExif, 1).get(1);
            assertEquals(keepExif, Arrays.equals(app1, Arrays.copyOfRange(out, 2, 12)));
        }
        int[] r = {0};
        // Packs width, height and rotation into w*1000+h*100+rot so one int shows all three.
        FormatRegistry.handlers.put(7, (c, d, s, w, h, q, rot, k, n) -> r[0] = w * 1000 + h * 100 + rot);
        // JPEG with EXIF rotation 90
        compress(new byte[] {-1, -40, -1, -31, 0, 34, 'E', 'x', 'i', 'f', 0, 0, 'M', 'M', 0, 42, 0, 0, 0, 8, 0, 1, 1, 18, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0}, 4, 3, 90, 90, true, 7, false, 1);
        // 3580 reads as width 3, height 4, rotation 180 for the bytes carrying EXIF; the bytes
        // without it give 4390, which is 4, 3 and 90 as requested.
        assertEquals(3580, r[0]);
        compress(new byte[] {1, 2}, 4, 3, 90, 90, true, 7, false, 1);
        assertEquals(4390, r[0]);
        FormatRegistry.handlers.put(7, (c, d, s, w, h, q, rot, k, n) -> { throw new IllegalStateException(); });
        // A handler that throws still yields a reply, with null data.
        assertEquals(asList(0, null), compress(in, 4, 3, 90, 0, false, 7, false, 1));
        // The registry is static, so the handler is removed to keep it from reaching later tests.
        FormatRegistry.handlers.remove(7);
    }
}
