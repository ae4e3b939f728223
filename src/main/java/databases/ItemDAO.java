package databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/** Base of the DAOs: one table of the app's database. */
public class ItemDAO {
    protected final SQLiteDatabase db;
    protected final String table, columns;

    public ItemDAO(Context context, String table, String columns) {
        this.table = table;
        this.columns = columns;
        this.db = DBHelper.open(context, table, columns);
    }

    public void deleteRecord() {
        db.delete(table, null, null);
    }

    /** Inserts the bean, replacing the row with the same key. */
    public long insertRecord(Object bean) {
        return db.replace(table, null, DBHelper.values(bean));
    }

    /** Inserts a row from values given in the order of the table's columns, replacing the row with the same key. */
    protected long insertValues(Object... values) {
        android.content.ContentValues v = new android.content.ContentValues();
        String[] names = columns.split(", ");
        for (int i = 0; i < values.length; i++)
            v.put(names[i].split(" ")[0], values[i] == null ? null : String.valueOf(values[i]));
        return db.replace(table, null, v);
    }

    protected <T> ArrayList<T> query(Class<T> type, String where, String orderBy, Object... args) {
        String[] a = new String[args.length];
        for (int i = 0; i < args.length; i++) a[i] = String.valueOf(args[i]);
        return DBHelper.rows(db.query(table, null, where, a, null, null, orderBy), type);
    }

    protected long count() {
        return android.database.DatabaseUtils.queryNumEntries(db, table);
    }
}
