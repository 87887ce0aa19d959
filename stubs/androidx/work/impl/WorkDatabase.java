// Small stand-in for AndroidX WorkManager class androidx.work.impl.WorkDatabase, with only the members this project calls.
package androidx.work.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.CancellationSignal;
import android.os.Looper;
import sql.BoundQuery;

public abstract class WorkDatabase {
    public SQLiteDatabase db;

    /** Refuses to run on the main thread. */
    public void b() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot access database on the main thread");
        }
    }

    public void c() {
        db.beginTransaction();
    }

    public void o() {
        db.setTransactionSuccessful();
    }

    public void k() {
        db.endTransaction();
    }

    /** Runs the query's SQL with its arguments bound (null as SQL NULL). */
    public Cursor m(BoundQuery query, CancellationSignal signal) {
        return db.rawQueryWithFactory((database, driver, table, program) -> {
            query.bindTo(program);
            return new SQLiteCursor(driver, table, program);
        }, query.sql, null, null, signal);
    }
}
