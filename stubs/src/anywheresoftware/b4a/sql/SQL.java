// Stand-in for the B4A runtime's SQL and SQL.ResultSetWrapper, written from their callers: db opens one shared
// SQLite file in File.getDirInternal() (Initialize(dir, name, false) after copying it from the assets), runs DDL/DML
// with ExecNonQuery/ExecNonQuery2 (values bound from a collections.List) and queries with ExecQuery/ExecQuery2, whose
// Cursor every module reads through ResultSetWrapper (column getters by name; GetLong/GetDouble boxed). Built on
// android.database.sqlite.SQLiteDatabase.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class SQL {
    private SQLiteDatabase db;

    /** Opens an existing file only (a missing file throws); db always passes create = false. */
    public void Initialize(String dir, String fileName, boolean create) {
        db = SQLiteDatabase.openDatabase(new java.io.File(dir, fileName).getPath(), null,
                SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }

    public boolean IsInitialized() { return db != null; }

    public void Close() {
        if (db != null) db.close();
        db = null;
    }

    public void ExecNonQuery(String sql) { db.execSQL(sql); }

    public void ExecNonQuery2(String sql, List args) { db.execSQL(sql, args.getObject().toArray()); }

    public Cursor ExecQuery(String sql) { return db.rawQuery(sql, null); }

    public Cursor ExecQuery2(String sql, String[] args) { return db.rawQuery(sql, args); }

    public static class ResultSetWrapper extends AbsObjectWrapper<Cursor> {
        public boolean NextRow() { return getObject().moveToNext(); }
        public int getRowCount() { return getObject().getCount(); }
        public String GetString(String column) { return getObject().getString(index(column)); }
        public int GetInt(String column) { return getObject().getInt(index(column)); }
        public Long GetLong(String column) { return getObject().getLong(index(column)); }
        public long GetLong2(int columnIndex) { return getObject().getLong(columnIndex); }
        public Double GetDouble(String column) { return getObject().getDouble(index(column)); }
        public void Close() { getObject().close(); }

        private int index(String column) { return getObject().getColumnIndexOrThrow(column); }
    }
}
