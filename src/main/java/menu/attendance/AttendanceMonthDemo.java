package menu.attendance;

import org.json.JSONException;
import org.json.JSONObject;

import common.Common;
import common.ListReport;

/**
 * A student's saved attendance month by month: the student of "StudentMainId" when "IsOther", else the parent's
 * selected child; "key" names the report (1 month-wise, 3 day-wise).
 */
public class AttendanceMonthDemo extends ListReport {
    @Override
    protected void load() {
        long id = getIntent().getBooleanExtra("IsOther", false) ? StudentMainId : Common.getSelectedStudenMainId(this);
        get("GetStudentAttendanceReport?InstituteId=" + Common.getInstituteId(this) + "&StudentMainId=" + id + "&key=" + getIntent().getIntExtra("key", 1));
    }

    @Override
    protected void add(JSONObject row) throws JSONException {
        rows.add(row.getString("Month") + "  " + Common.getLangString("Present") + ": " + row.getInt("Present")
                + "  " + Common.getLangString("Absent") + ": " + row.getInt("Absent"));
    }
}
