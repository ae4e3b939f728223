/*
 * Shows each staff member as a text row with the name on one line and their notice, assignment and
 * attendance totals below. The view comes from ArrayAdapter using the caller's resource.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import bean_extra.SummaryMainBean;

/** One row a staff member: the name and the activity totals. */
public class SummaryEmployeeAdapter extends ArrayAdapter<SummaryMainBean> {
    public SummaryEmployeeAdapter(Context context, int resource, List<SummaryMainBean> list) {
        // The resource's root must be a TextView, because getView casts the whole row to one.
        super(context, resource, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        SummaryMainBean bean = getItem(position);
        // For example, name "X" with totals 3, 1 and 4 gives "X\nNotices 3, Assignments 1,
        // Attendance 4".
        row.setText(bean.getName() + "\nNotices " + bean.getTotalNotice() + ", Assignments " + bean.getTotalAssignment()
                + ", Attendance " + bean.getTotalAttendace());
        return row;
    }
}
