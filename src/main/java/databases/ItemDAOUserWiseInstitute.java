/*
 * Keeps, in a local table, the institutes the user may open, one row per InstituteId with its
 * name, year id and ConString, each written from one server JSON object.
 */
package databases;

import android.content.Context;

import org.json.JSONObject;

/** The institutes the user may open, as the server listed them. */
public class ItemDAOUserWiseInstitute extends ItemDAO {
    public ItemDAOUserWiseInstitute(Context context) {
        super(context, "UserWiseInstitute", "InstituteId INTEGER PRIMARY KEY, InstituteName TEXT, YearId INTEGER, ConString TEXT");
    }

    /**
     * Missing numbers become 0 and missing texts become empty strings; replace overwrites any row
     * with the same InstituteId instead of adding a duplicate.
     */
    public long insertRecord(JSONObject o) {
        android.content.ContentValues v = new android.content.ContentValues();
        v.put("InstituteId", o.optInt("InstituteId"));
        v.put("InstituteName", o.optString("InstituteName"));
        v.put("YearId", o.optInt("YearId"));
        v.put("ConString", o.optString("ConString"));
        return db.replace(table, null, v);
    }
}
