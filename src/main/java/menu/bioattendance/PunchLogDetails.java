/*
 * Lists one student's punch times from the server, one row per punch.
 */
package menu.bioattendance;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import common.Common;
import common.ListReport;

/** The student's punches, oldest first; a manual mark shows its remark. */
public class PunchLogDetails extends ListReport {
    @Override
    protected void load() {
        get("GetPunchLog?InstituteId=" + Common.getInstituteId(this) + "&StudentMainId=" + StudentMainId);
    }

    @Override
    protected void add(JSONObject row) throws JSONException {
        // PunchTime is read as epoch milliseconds and formatted as dd-MM-yyyy hh:mm a in the
        // device's time zone; IsManual must be present, or the JSONException from getBoolean
        // reaches the caller.
        rows.add(new SimpleDateFormat("dd-MM-yyyy hh:mm a").format(new Date(row.getLong("PunchTime")))
                + (row.getBoolean("IsManual") ? "  " + Common.getLangString("Manual") + ": " + row.getString("Remark") : ""));
    }
}
