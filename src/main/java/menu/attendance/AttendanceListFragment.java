/*
 * Shows a list of students with a check-all box and a done button for the attendance screens. The
 * list object is shared with the host, so check-all writes each student's Attendance flag in
 * place, refreshes the adapter and asks the host to refresh its pager. The host may be
 * AttendanceMarkEntry or AttendanceMarkEntryUpdate, and the calls are tried against both types.
 */
package menu.attendance;

import adapter.AttendanceListAdapter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import bean_extra.AttendanceStudentBean_new;

import com.amolakbiyani.R;

import common.Common;

import java.util.ArrayList;

public class AttendanceListFragment extends Fragment {
    ArrayList<AttendanceStudentBean_new> list;
    CheckBox checkBox;

    /**
     * Used when the system recreates the fragment; list is null in that case.
     */
    public AttendanceListFragment() {
    }

    @SuppressLint("ValidFragment")
    public AttendanceListFragment(ArrayList<AttendanceStudentBean_new> list) {
        this.list = list;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.attendence_list_layout, container, false);

        final AttendanceListAdapter adapter = new AttendanceListAdapter(getActivity(), android.R.layout.simple_list_item_1, list);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        listView.setAdapter(adapter);

        Button donebutton = (Button) view.findViewById(R.id.btndone);
        donebutton.setText(Common.getLangString(donebutton.getText().toString()));
        donebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {

                // A host of the other type makes the cast throw, and the catch then sends the call
                // to AttendanceMarkEntryUpdate.
                try {
                    ((AttendanceMarkEntry)getActivity()).moveToSummmary();
                }catch (Exception ex){
                    ((AttendanceMarkEntryUpdate)getActivity()).moveToSummmary();
                }

            }
        });

        checkBox = (CheckBox) view.findViewById(R.id.checkAll);
        checkBox.setText(Common.getLangString(checkBox.getText().toString()));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                for (int i = 0; i < list.size(); i++) {
                    // Checking sets every student to 1; unchecking sets every student to 0.
                    list.get(i).Attendance = b ? 1 : 0;
                }
                adapter.notifyDataSetChanged();

                // Both casts are tried separately, and the one that does not match the host fails
                // silently.
                try {
                    ((AttendanceMarkEntry) getActivity()).pagerNotifier();
                } catch (Exception e) {

                }
                try {
                    ((AttendanceMarkEntryUpdate) getActivity()).pagerNotifier();
                } catch (Exception e) {

                }
            }
        });
        return view;
    }
}
