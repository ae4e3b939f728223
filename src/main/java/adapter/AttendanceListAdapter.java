/*
 * Shows the students of a class as a list of check boxes that write attendance straight back into
 * the beans. The caller reads each bean's Attendance from the same list after the user has ticked
 * the boxes. Rows are built here, so the given resource is never used.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.ArrayList;

import bean_extra.AttendanceStudentBean_new;

/** One row per student: roll number and name, ticked when present. */
public class AttendanceListAdapter extends ArrayAdapter<AttendanceStudentBean_new> {

    public AttendanceListAdapter(Context context, int resource, ArrayList<AttendanceStudentBean_new> list) {
        super(context, resource, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AttendanceStudentBean_new bean = getItem(position);
        // A recycled row is reused as it is; only a CheckBox made by this method ever comes back
        // here as convertView.
        CheckBox row = convertView == null ? new CheckBox(getContext()) : (CheckBox) convertView;
        // The old listener is removed before setChecked, because a reused box still holds the
        // listener of the student it showed before and would otherwise write this student's state
        // into that other bean.
        row.setOnCheckedChangeListener(null);
        row.setText(bean.RollNo + "  " + bean.StudentName);
        row.setChecked(bean.Attendance == 1);
        row.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // Writes into the bean held by the adapter's list, so the tick survives scrolling
                // and the caller sees it.
                bean.Attendance = checked ? 1 : 0;
            }
        });
        return row;
    }
}
