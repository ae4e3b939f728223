/*
 * Turns a map of per-class bean lists into one text row per class. The first line of each row is
 * the class's standard and division, followed by one line per notice, assignment or attendance
 * day. whichAction chooses which bean type every list element is cast to. The rows are built once
 * in the constructor, so later changes to the map do not appear.
 */
package adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import bean_extra.SummaryAssignmentBean;
import bean_extra.SummaryAttendanceBean;
import bean_extra.SummaryNoticeBean;

/** One row a class: its notices (whichAction 1), assignments (2) or attendance (3). */
public class SummaryFragDetailAdapter extends ArrayAdapter<String> {
    public SummaryFragDetailAdapter(Context context, int resource, Map<String, ? extends List<?>> map, int whichAction) {
        // rows runs before super, so the adapter holds a fixed list of strings, not the map.
        super(context, resource, rows(map, whichAction));
    }

    private static List<String> rows(Map<String, ? extends List<?>> map, int whichAction) {
        List<String> rows = new ArrayList<String>();
        // Only the values are read; the keys are unused, and rows follow the map's own iteration
        // order.
        for (List<?> beans : map.values()) {
            StringBuilder row = new StringBuilder();
            // Each element must match whichAction, or the cast throws ClassCastException. Any
            // value other than 1 or 2 is read as attendance.
            for (Object o : beans) {
                if (whichAction == 1) {
                    SummaryNoticeBean b = (SummaryNoticeBean) o;
                    // The header is taken from the first bean only, because after it the row is
                    // never empty again; for example, notices X and Y of "5 A" give "5 A\nX\nY".
                    if (row.length() == 0) row.append(b.StandardName).append(" ").append(b.Division);
                    row.append("\n").append(b.Topic);
                } else if (whichAction == 2) {
                    SummaryAssignmentBean b = (SummaryAssignmentBean) o;
                    if (row.length() == 0) row.append(b.StandardName).append(" ").append(b.Division);
                    row.append("\n").append(b.AssignmentName);
                } else {
                    SummaryAttendanceBean b = (SummaryAttendanceBean) o;
                    if (row.length() == 0) row.append(b.StandardName).append(" ").append(b.Division);
                    // For example, 30 present and 2 absent adds "\n<date>: present 30, absent 2".
                    row.append("\n").append(b.AttendanceDate).append(": present ").append(b.Present).append(", absent ").append(b.Absent);
                }
            }
            // An empty list in the map still adds a row, as an empty string.
            rows.add(row.toString());
        }
        return rows;
    }
}
