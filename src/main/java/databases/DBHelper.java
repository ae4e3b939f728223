/*
 * Shares one SQLite database among the DAOs and converts between cursor rows and beans through
 * Gson's JSON tree. open keeps one helper per application context, creates the caller's table if
 * it is absent and returns the writable database. rows builds a JsonObject per row, keyed by
 * column name, for Gson to read into the bean, and values flattens a bean's JSON into
 * ContentValues.
 */
package databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

/**
 * The app's one SQLite database. Each DAO creates its own table on first use; rows map to the
 * public fields of the beans by column name.
 */
public class DBHelper extends SQLiteOpenHelper {
    /**
     * The helper behind every open call; it is replaced when a different application context
     * arrives.
     */
    private static DBHelper instance;
    private static final Gson gson = new Gson();
    private final Context app;

    private DBHelper(Context app) {
        super(app, "school.db", null, 1);
        this.app = app;
    }

    /**
     * Left empty because open creates each table with CREATE TABLE IF NOT EXISTS.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static synchronized SQLiteDatabase open(Context context, String table, String columns) {
        // Prefers the application context, so the static helper holds the longer-lived context
        // rather than the caller's.
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        if (instance == null || instance.app != app) instance = new DBHelper(app);
        SQLiteDatabase db = instance.getWritableDatabase();
        // Runs on every open, so constructing a DAO again does no harm; the table name and column
        // list go straight into the SQL.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (" + columns + ")");
        return db;
    }

    /** The cursor's rows as beans (closes the cursor). */
    public static <T> ArrayList<T> rows(Cursor c, Class<T> type) {
        ArrayList<T> list = new ArrayList<T>();
        while (c.moveToNext()) {
            JsonObject o = new JsonObject();
            for (int i = 0; i < c.getColumnCount(); i++) {
                String name = c.getColumnName(i);
                switch (c.getType(i)) {
                    case Cursor.FIELD_TYPE_INTEGER:
                        // An integer column read into a public boolean field becomes a JSON
                        // boolean, e.g. 1 gives true and 0 gives false.
                        o.add(name, isBoolean(type, name) ? new JsonPrimitive(c.getLong(i) != 0) : new JsonPrimitive(c.getLong(i)));
                        break;
                    case Cursor.FIELD_TYPE_FLOAT:
                        o.addProperty(name, c.getDouble(i));
                        break;
                    case Cursor.FIELD_TYPE_STRING:
                        o.addProperty(name, c.getString(i));
                        break;
                    // NULL and blob columns are left out of the object, so Gson does not set those
                    // fields.
                    default:
                }
            }
            list.add(gson.fromJson(o, type));
        }
        // Closed here, so callers must not use the cursor afterwards.
        c.close();
        return list;
    }

    /**
     * getField finds only public fields, inherited ones included; any other name counts as not
     * boolean.
     */
    private static boolean isBoolean(Class<?> type, String name) {
        try {
            Field f = type.getField(name);
            return f.getType() == boolean.class || f.getType() == Boolean.class;
        } catch (NoSuchFieldException e) {
            return false;
        }
    }

    /** The bean's public values by field name, for an insert. */
    public static ContentValues values(Object bean) {
        ContentValues v = new ContentValues();
        for (Map.Entry<String, JsonElement> e : gson.toJsonTree(bean).getAsJsonObject().entrySet()) {
            // Nested objects, arrays and null fields, which Gson leaves out, never reach the
            // values.
            if (!e.getValue().isJsonPrimitive()) continue;
            JsonPrimitive p = e.getValue().getAsJsonPrimitive();
            if (p.isBoolean()) v.put(e.getKey(), p.getAsBoolean());
            else if (p.isNumber()) {
                double d = p.getAsDouble();
                // Whole numbers written without a point go in as long, e.g. 42 gives 42L, while
                // 42.0 and 2.5 stay double.
                if (d == Math.rint(d) && !p.getAsString().contains(".")) v.put(e.getKey(), p.getAsLong());
                else v.put(e.getKey(), d);
            } else v.put(e.getKey(), p.getAsString());
        }
        return v;
    }
}
