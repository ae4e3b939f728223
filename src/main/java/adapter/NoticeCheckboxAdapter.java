/*
 * Lists students for choosing, in one of two modes. By default each row is a check box whose state
 * is copied into the student's Attendance. After setSingleSelection, rows become padded plain text
 * and the caller handles picking through item taps. Both modes build their views here, so no
 * layout resource is ever inflated.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;

import bean.AttendaceStudentBean;

/**
 * One row a student with a box; ticking it sets the student's Attendance to 1, clearing it to 0. After
 * setSingleSelection the rows are plain names that a tap picks.
 */
public class NoticeCheckboxAdapter extends ArrayAdapter<AttendaceStudentBean> {
    /**
     * False on creation; setSingleSelection only ever sets it to true, so the mode cannot be
     * switched back.
     */
    private boolean single;

    public NoticeCheckboxAdapter(Context context, ArrayList<AttendaceStudentBean> list) {
        // Resource 0 is safe only because getView never calls super.getView.
        super(context, 0, list);
    }

    public void setSingleSelection() {
        single = true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Checked on every row, so the mode should be chosen before the list is first shown.
        if (single) {
            TextView row = convertView == null ? new TextView(getContext()) : (TextView) convertView;
            // The padding is 24 pixels on each side, to give plain text rows a tap area.
            row.setPadding(24, 24, 24, 24);
            row.setText(getItem(position).JointRollNo + "  " + getItem(position).StudentName);
            return row;
        }
        CheckBox row = convertView == null ? new CheckBox(getContext()) : (CheckBox) convertView;
        final AttendaceStudentBean student = getItem(position);
        // Clearing the listener first stops setChecked from firing the previous student's listener
        // on a reused box.
        row.setOnCheckedChangeListener(null);
        row.setText(student.JointRollNo + "  " + student.StudentName);
        // Any Attendance other than 1 shows as unticked.
        row.setChecked(student.Attendance == 1);
        row.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton box, boolean checked) {
                // The result lives in the shared bean, so the caller reads who was ticked from its
                // own list.
                student.Attendance = checked ? 1 : 0;
            }
        });
        return row;
    }
}
