/*
 * Robolectric tests for beacon helpers. A MultiplexHandler built on an activity answers
 * permission, Bluetooth and location queries from shadowed system services. Built on an empty weak
 * reference, it returns false or does nothing for every query except the Bluetooth check, which
 * throws. Other cases parse advertising bytes into AdRecord entries, check that a TaggedHandler
 * bundle keeps its own copy of the beacon list, and run RangingHandler events through TaskRunnable
 * with and without a sink.
 */
package app;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.*;
import android.location.LocationManager;
import app.dispatch.MultiplexHandler;
import app.multi.TaggedHandler;
import app.runner.TaskRunnable;
import beacon.RangingHandler;
import ble.AdRecord;
import embedding.HostActivity;
import events.EventForwarder;
import java.lang.ref.WeakReference;
import java.util.*;
import model.Region;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class BeaconsTest {
    @Test
    public void activityHelper() {
        var a = Robolectric.buildActivity(HostActivity.class).setup().get();
        var h = new MultiplexHandler(a);
        // Permission checks read the application shadow, so granting there changes the result
        // without any prompt.
        assertFalse(h.hasCoarseLocationPermission());
        shadowOf(a.getApplication()).grantPermissions(ACCESS_COARSE_LOCATION);
        assertTrue(h.hasCoarseLocationPermission());
        h.requestLocationPermissions();
        // The shadow keeps the last permission request, which shows the request code and the order
        // of the three permissions asked for together.
        var r = shadowOf(a).getLastRequestedPermission();
        assertEquals(1234, r.requestCode);
        assertArrayEquals(new String[]{ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION, BLUETOOTH_SCAN}, r.requestedPermissions);
        var b = shadowOf(a.getSystemService(BluetoothManager.class).getAdapter());
        b.setEnabled(true);
        assertTrue(h.isBluetoothEnabled());
        b.setEnabled(false);
        assertFalse(h.isBluetoothEnabled());
        var l = shadowOf(a.getSystemService(LocationManager.class));
        l.setLocationEnabled(true);
        assertTrue(h.isLocationEnabled());
        l.setLocationEnabled(false);
        assertFalse(h.isLocationEnabled());
    }

    @Test
    public void goneActivity() {
        // A reference to nothing stands for an activity that is gone.
        var h = new MultiplexHandler(new WeakReference<>(null), 11);
        assertFalse(h.hasCoarseLocationPermission());
        assertFalse(h.isLocationEnabled());
        h.requestLocationPermissions();
        assertEquals("Activity is null", assertThrows(RuntimeException.class, h::isBluetoothEnabled).getMessage());
    }

    /**
     * Parses the whole array from offset 0 and renders each record as length, type, dataStart and
     * end, each record ending with a semicolon.
     */
    static String s(byte[] d) {
        var l = new ArrayList<AdRecord>();
        new MultiplexHandler(d, 0).parseEntries(l, 0, d.length);
        String o = "";
        for (AdRecord r : l) o += r.length + "," + r.type + "," + r.dataStart + "," + r.end + ";";
        return o;
    }

    @Test
    public void bleRecords() {
        // Each record ends at its offset plus its length byte. The record at 0 with length 2 ends
        // at 2; the record at 3 with length 3 has data from 5 to 6. Length 5 in a three-byte array
        // is cut to the last index 2, and a zero length at the start yields no records at all.
        assertEquals("2,1,2,2;3,-1,5,6;", s(new byte[]{2, 1, 6, 3, -1, 76, 0}));
        assertEquals("5,9,2,2;", s(new byte[]{5, 9, 97}));
        assertEquals("", s(new byte[]{0, 1, 2}));
    }

    @Test
    public void rangingBundle() {
        var g = new Region();
        List<Object> b = new ArrayList<>(List.of("b1", "b2"));
        // The bundle is built before b3 is added and does not show it, so the beacons are copied
        // while the region is stored by identity.
        var x = new TaggedHandler(b, g).toBundle();
        b.add("b3");
        assertSame(g, x.getSerializable("region"));
        assertEquals(List.of("b1", "b2"), x.getSerializable("beacons"));
    }

    @Test
    public void rangingEvent() {
        var r = new RangingHandler();
        // With no sink set, the handler logs under its tag and does not throw.
        new TaskRunnable(r, 3, null).run();
        assertEquals("eventSinkRanging is null inside handler", ShadowLog.getLogsForTag("FLUTTER-BEACON - RANGING").get(0).msg);
        var got = new ArrayList<>();
        r.rangingSink = new EventForwarder(got::add);
        var m = new LinkedHashMap<>();
        // Once a sink is set, the same map object is forwarded unchanged.
        new TaskRunnable(r, 3, m).run();
        assertSame(m, got.get(0));
    }
}
