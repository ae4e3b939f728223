/*
 * Shows the staff list. onCreateView asks moduleStd to load employees, and when a code 6 result is
 * passed to onComplete the list is filled from moduleStd.employeeList. setModuleStd must be called
 * before the view is created.
 */
package menu.stud_creation.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import bean_extra.EmployeeBean;

import bussinesslogic.ModuleStdCreation;

import com.amolakbiyani.R;

import menu.stud_creation.StudentCreation;

/** Lists the institute's staff. */
public class EmployeeListFrag extends Fragment {
    private ModuleStdCreation moduleStd;
    ListView listView;

    public void setModuleStd(ModuleStdCreation moduleStd) {
        this.moduleStd = moduleStd;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_applied_student_list, container, false);
        listView = (ListView) view.findViewById(R.id.listview);
        ((StudentCreation) getActivity()).updateMenuTitle("Employee List");
        moduleStd.loadEmployees();
        return view;
    }

    public void onComplete(String resultStatus, int requestCode, int status) {
        // Each code 6 result builds a new adapter, so the list shows the module's current
        // contents. Other codes are ignored.
        if (requestCode == 6)
            listView.setAdapter(new ArrayAdapter<EmployeeBean>(getActivity(), android.R.layout.simple_list_item_1, moduleStd.employeeList));
    }
}
