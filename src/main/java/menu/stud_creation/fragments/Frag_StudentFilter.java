/*
 * Lets the user pick a stream, a standard and, optionally, a division from ModuleStdCreation's
 * lists, then runs searchStudents. When a code 10 result arrives, the list shows
 * moduleStd.studentBeanList. setModuleStd must be called before the view is created, because
 * onCreateView binds the spinners to the module's lists.
 */
package menu.stud_creation.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import bean_extra.GsonDivision;
import bean_extra.GsonStandard;
import bean_extra.GsonStream;
import bean_extra.StudentBean;

import bussinesslogic.ModuleStdCreation;

import com.amolakbiyani.R;

import menu.stud_creation.StudentCreation;

/** Finds the students of a class. */
public class Frag_StudentFilter extends Fragment implements View.OnClickListener {
    private ModuleStdCreation moduleStd;
    Spinner spnStream, spnStandard, spnDivision;
    ListView listView;

    public void setModuleStd(ModuleStdCreation moduleStd) {
        this.moduleStd = moduleStd;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_student_filter, container, false);
        spnStream = (Spinner) view.findViewById(R.id.spnStream);
        spnStandard = (Spinner) view.findViewById(R.id.spnStandard);
        spnDivision = (Spinner) view.findViewById(R.id.spnDivision);
        listView = (ListView) view.findViewById(R.id.listview);
        spnStream.setAdapter(new ArrayAdapter<GsonStream>(getActivity(), android.R.layout.simple_list_item_1, moduleStd.streamList));
        spnStandard.setAdapter(new ArrayAdapter<GsonStandard>(getActivity(), android.R.layout.simple_list_item_1, moduleStd.standardList));
        spnDivision.setAdapter(new ArrayAdapter<GsonDivision>(getActivity(), android.R.layout.simple_list_item_1, moduleStd.divisionList));
        view.findViewById(R.id.btnSearch).setOnClickListener(this);
        ((StudentCreation) getActivity()).updateMenuTitle("Student Filter");
        return view;
    }

    @Override
    public void onClick(View v) {
        GsonStream stream = (GsonStream) spnStream.getSelectedItem();
        GsonStandard standard = (GsonStandard) spnStandard.getSelectedItem();
        GsonDivision division = (GsonDivision) spnDivision.getSelectedItem();
        // Without both a stream and a standard the tap does nothing, and no message is shown.
        if (stream == null || standard == null) return;
        try {
            // The ids are cast to int and the division goes by name, or null when its list is
            // empty and nothing is selected. For example, stream 3 and standard 7 with no division
            // call searchStudents(null, 3, 7, null, true).
            moduleStd.searchStudents(null, (int) stream.getStreamId(), (int) standard.getStandardId(),
                    division == null ? null : division.getDivisionName(), true);
        } catch (Exception e) {
            // A failure is only printed, and the list keeps its previous rows.
            e.printStackTrace();
        }
    }

    public void onComplete(String resultStatus, int requestCode, int status) {
        // Only code 10 replaces the list; other codes change nothing.
        if (requestCode != 10) return;
        listView.setAdapter(new ArrayAdapter<StudentBean>(getActivity(), android.R.layout.simple_list_item_1, moduleStd.studentBeanList));
        // An empty result still replaces the list, clearing earlier rows, and also shows a toast.
        if (moduleStd.studentBeanList.isEmpty())
            Toast.makeText(getActivity(), "Student Record Not Found", Toast.LENGTH_LONG).show();
    }
}
