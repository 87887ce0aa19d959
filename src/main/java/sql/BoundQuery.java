package sql;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteProgram;
import java.util.ArrayDeque;

/** SQL text with 1-based arguments (null is SQL NULL); released queries return to {@link #pool}. */
public class BoundQuery {
    /**
     * A shared free list of released queries, guarded by synchronizing on the deque itself.
     */
    public static final ArrayDeque<BoundQuery> pool = new ArrayDeque<>();
    public String sql;
    public Object[] args;

    /**
     * Reuses a pooled query when one is available; in either case args is a fresh array of
     * argCount nulls.
     */
    public static BoundQuery acquire(int argCount, String sql) {
        BoundQuery query;
        synchronized (pool) {
            query = pool.poll();
        }
        if (query == null) {
            query = new BoundQuery();
        }
        query.sql = sql;
        query.args = new Object[argCount];
        return query;
    }

    public void bindNull(int index) {
        // The index is 1-based, so index 1 fills args[0]; an index of 0 or above argCount throws
        // ArrayIndexOutOfBoundsException.
        args[index - 1] = null;
    }

    public void bindString(int index, String value) {
        args[index - 1] = value;
    }

    public void bindTo(SQLiteProgram program) {
        for (int i = 0; i < args.length; i++) {
            // Slots that were never bound stay null and are bound as SQL NULL.
            DatabaseUtils.bindObjectToProgram(program, i + 1, args[i]);
        }
    }

    public void release() {
        // After this, any bind or bindTo call on this object throws NullPointerException until
        // acquire sets it up again.
        sql = null;
        args = null;
        synchronized (pool) {
            pool.push(this);
        }
    }
}
