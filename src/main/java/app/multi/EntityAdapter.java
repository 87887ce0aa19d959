/*
 * Inserts one row per call into the SQLite database of a WorkDatabase_Impl, and the kind picks the
 * table and the conflict rule. Kind 0 takes an Object[] of values and skips a duplicate dependency
 * row. Any other kind takes a PreferenceEntry and replaces an existing Preference row that has the
 * same key.
 */
package app.multi;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteStatement;
import androidx.work.impl.WorkDatabase_Impl;

/** Inserts rows: kind 0 a dependency given as {workSpecId, prerequisiteId}, kind 1 a PreferenceEntry. */
public class EntityAdapter {
    public final WorkDatabase_Impl database;
    public final int kind;

    public EntityAdapter(WorkDatabase_Impl database, int kind) {
        this.database = database;
        this.kind = kind;
    }

    public void insert(Object entity) {
        Object[] values;
        SQLiteStatement statement;
        if (kind == 0) {
            values = (Object[]) entity;
            statement = database.db.compileStatement("INSERT OR IGNORE INTO dependency(work_spec_id,prerequisite_id) VALUES(?,?)");
        } else {
            PreferenceEntry entry = (PreferenceEntry) entity;
            values = new Object[] {entry.key, entry.value};
            statement = database.db.compileStatement("INSERT OR REPLACE INTO Preference(`key`,long_value) VALUES(?,?)");
        }
        try {
            for (int i = 0; i < values.length; i++) {
                // SQLite parameters start at 1, so values[0] binds to the first ?. For example,
                // {workSpecId, prerequisiteId} fills work_spec_id and then prerequisite_id.
                DatabaseUtils.bindObjectToProgram(statement, i + 1, values[i]);
            }
            statement.executeInsert();
        } finally {
            statement.close();
        }
    }
}
