// Small stand-in for AndroidX WorkManager class androidx.work.impl.WorkDatabase_Impl, with only the members this project calls.
package androidx.work.impl;

import android.database.sqlite.SQLiteDatabase;
import java.util.Scanner;

/** An in-memory database holding the tables of work/schema.sql. */
public class WorkDatabase_Impl extends WorkDatabase {
    public WorkDatabase_Impl() {
        // Room generates the real class; this stub loads a schema resource instead.
        db = SQLiteDatabase.create(null);
        Scanner schema = new Scanner(WorkDatabase_Impl.class.getResourceAsStream("/work/schema.sql"), "UTF-8").useDelimiter(";");
        while (schema.hasNext()) {
            String sql = schema.next().trim();
            if (!sql.isEmpty()) {
                db.execSQL(sql);
            }
        }
        schema.close();
    }
}
