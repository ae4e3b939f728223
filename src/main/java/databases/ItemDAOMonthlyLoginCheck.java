package databases;

import android.content.Context;

/** The months in which the user logged in; only the current one is kept. */
public class ItemDAOMonthlyLoginCheck extends ItemDAO {
    public ItemDAOMonthlyLoginCheck(Context context) {
        super(context, "MonthlyLoginCheck", "MonthYearId INTEGER PRIMARY KEY");
    }

    public long insertRecord(int monthYearId) {
        android.content.ContentValues v = new android.content.ContentValues();
        v.put("MonthYearId", monthYearId);
        return db.replace(table, null, v);
    }

    public void deleteOtherMonthRecord() {
        db.delete(table, "MonthYearId<>?", new String[]{"" + common.DateAndOther.currentMonthYearID()});
    }
}
