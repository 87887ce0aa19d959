/*
 * Robolectric tests for data helpers: dependent-work and preference queries against a WorkManager
 * database run on a background thread, plus a byte-buffer table vector, a toString builder, a
 * field-descriptor snapshot and string-resource lookup. Each database test builds its own
 * WorkDatabase_Impl, and bg blocks the test thread until the query's result or exception is
 * available.
 */
package app;

import static org.junit.Assert.*;

import android.database.SQLException;
import androidx.work.impl.WorkDatabase_Impl;
import app.dispatch.MultiplexHandler;
import app.multi.EntityAdapter;
import app.multi.MultiRoleHolder;
import app.multi.PreferenceEntry;
import app.multi.TaggedHandler;
import buffers.TableEntry;
import buffers.TableVector;
import descriptors.FieldSpec;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import model.TaggedValue;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import support.FieldTag;
import support.FieldTagValue;

@RunWith(RobolectricTestRunner.class)
public class DataTest {
    // Work queries run off the main thread, as WorkManager does.
    static <T> T bg(Callable<T> c) throws Exception {
        // get blocks until the call finishes, and an exception thrown inside c arrives wrapped in
        // ExecutionException.
        FutureTask<T> f = new FutureTask<>(c);
        new Thread(f).start();
        return f.get();
    }

    @Test
    public void dependentWorkIds() throws Exception {
        WorkDatabase_Impl db = new WorkDatabase_Impl();
        TaggedHandler h = new TaggedHandler(db);
        // Rows pair an id with a key. Querying P returns A and B once each despite the repeated
        // A,P row, and a null key gives an empty list.
        for (String[] r : new String[][] {{"A", "P"}, {"B", "P"}, {"C", "Q"}, {"A", "P"}}) ((EntityAdapter) h.primary).insert(r);
        assertEquals(Arrays.asList("A", "B"), bg(() -> h.getDependentWorkIds("P")));
        assertEquals(Collections.emptyList(), bg(() -> h.getDependentWorkIds(null)));
        // After the queries the shared BoundQuery pool holds at least one entry, so released
        // queries are kept for reuse.
        assertFalse(sql.BoundQuery.pool.isEmpty());
    }

    @Test
    public void preferenceStore() throws Exception {
        WorkDatabase_Impl db = new WorkDatabase_Impl();
        MultiRoleHolder m = new MultiRoleHolder(db);
        bg(() -> {
            m.insertPreference(new PreferenceEntry("k", 42L));
            m.insertPreference(new PreferenceEntry("n", null));
            return null;
        });
        // A stored null and a key never written both read back as null.
        assertEquals((Long) 42L, bg(() -> m.getLongPreference("k")));
        assertNull(bg(() -> m.getLongPreference("n")));
        assertNull(bg(() -> m.getLongPreference("x")));
    }

    @Test
    public void failedPreferenceInsertEndsTransaction() throws Exception {
        WorkDatabase_Impl db = new WorkDatabase_Impl();
        MultiRoleHolder m = new MultiRoleHolder(db);
        // The SQLException escapes the insert, yet no transaction is left open on the worker
        // thread that ran it.
        assertFalse(bg(() -> {
            assertThrows(SQLException.class, () -> m.insertPreference(new PreferenceEntry(null, 1L)));
            return db.db.inTransaction();
        }));
    }

    @Test
    public void tableVector() {
        byte[] b = {'a', 0, 'b', 0, 2, 5, 4};
        // The vector reads back as two elements, a and b. Element 1 starts at position 2, and
        // index 2, past the end, returns the shared EMPTY entry rather than throwing.
        MultiplexHandler h = new MultiplexHandler(new TableVector(new TaggedValue(ByteBuffer.wrap(b), 0), 5, 1), 17);
        assertEquals("[a, b]", h.toString());
        assertEquals(2, h.getElement(1).position);
        assertSame(TableEntry.EMPTY, h.getElement(2));
    }

    @Test
    public void toStringHelper() {
        TaggedHandler h = new TaggedHandler((Object) new StringBuilder());
        // Pairs print as name=value in the order added, with null written as null, inside the
        // target's simple class name and braces.
        h.appendParam(1, "a");
        h.appendParam(null, "b");
        assertEquals("StringBuilder{a=1, b=null}", h.toString());
    }

    @Test
    public void fieldDescriptorSnapshot() {
        TaggedHandler h = new TaggedHandler("id");
        // With nothing registered, the properties are the shared empty map.
        assertEquals(Collections.EMPTY_MAP, h.buildRequest().properties);
        FieldTagValue v1 = new FieldTagValue(1), v2 = new FieldTagValue(2);
        h.registerHandler(v1);
        // Each build is a snapshot: registering v2 afterwards leaves s holding v1, while a new
        // build shows v2 in place of v1 under the same FieldTag key.
        FieldSpec s = h.buildRequest();
        h.registerHandler(v2);
        assertEquals("id", s.name);
        assertSame(v1, s.properties.get(FieldTag.class));
        assertSame(v2, h.buildRequest().properties.get(FieldTag.class));
    }

    @Test
    public void stringResources() {
        MultiRoleHolder m = new MultiRoleHolder(RuntimeEnvironment.getApplication(), 0);
        // An unknown resource name yields null rather than an exception.
        assertEquals("Program", m.getStringResource("app_name"));
        assertNull(m.getStringResource("no_such"));
    }
}
