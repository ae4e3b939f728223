/*
 * Shows moduleStaffInfo.staffList as a ListView built in code, with one four-line row per staff
 * member. showList rebuilds the rows from that list on creation, when the view is attached, and on
 * every onComplete, whatever its arguments.
 */
package menu.teacher_info.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import bean.StaffBean;
import bussinesslogic.ModuleStaffInfo;

/** The institute's staff, one row a member with the details. */
public class Frag_TeacherProfiles extends Fragment {
    /**
     * Must be set before onCreateView, which reads staffList at once.
     */
    ModuleStaffInfo moduleStaffInfo;
    ListView listView;

    public void setModuleStaffInfo(ModuleStaffInfo moduleStaffInfo) {
        this.moduleStaffInfo = moduleStaffInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(getActivity());
        showList();
        // A download that ends before the list is visible is not handed on; the list shows it once visible.
        listView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                showList();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return listView;
    }

    public void onComplete(String result, int requestFlag, int status) {
        showList();
    }

    private void showList() {
        ArrayList<String> rows = new ArrayList<String>();
        // Each row holds the name, designation, mobile and email on separate lines; a null field
        // shows as the text null.
        for (StaffBean s : moduleStaffInfo.staffList)
            rows.add(s.UserFullName + "\n" + s.Designation + "\n" + s.Mobile + "\n" + s.Email);
        // A fresh adapter is made each time, so the rows are a copy taken at this call.
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }
}
