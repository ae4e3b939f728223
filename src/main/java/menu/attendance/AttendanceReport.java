package menu.attendance;

import org.json.JSONException;
import org.json.JSONObject;

import common.Common;

/** A student's saved attendance day by day (each entry's subject and mark). */
public class AttendanceReport extends AttendanceMonthDemo {
    @Override
    protected void add(JSONObject row) throws JSONException {
        rows.add(row.getString("Date") + "  " + row.getString("Subject") + "  " + Common.getLangString(row.getInt("Attendance") == 1 ? "Present" : "Absent"));
    }
}
