/*
 * Opens an AttendanceDetail table whose only column is the integer Id key.
 */
package databases;

import android.content.Context;

public class ItemDAOAttendanceDetail extends ItemDAO {
    public ItemDAOAttendanceDetail(Context context) {
        super(context, "AttendanceDetail", "Id INTEGER PRIMARY KEY");
    }
}
