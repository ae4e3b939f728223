/*
 * Opens an AttendanceEntry table whose only column is the integer Id key.
 */
package databases;

import android.content.Context;

public class ItemDAOAttendanceEntry extends ItemDAO {
    public ItemDAOAttendanceEntry(Context context) {
        super(context, "AttendanceEntry", "Id INTEGER PRIMARY KEY");
    }
}
