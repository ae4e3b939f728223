/*
 * Shows the nine entries of MENU. A tap builds the matching fragment, hands it moduleStdCreation
 * where it takes one, and replaces mainFrame with it. setModuleStdCreation must be called before a
 * row is tapped.
 */
package menu.stud_creation.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import bussinesslogic.ModuleStdCreation;

import com.amolakbiyani.R;

import menu.stud_creation.AppliedStudentList;
import menu.stud_creation.StudentCreation;

/** The student-creation sub-menu: each row opens its fragment in mainFrame, on the back stack under the fragment's class name. */
public class Frag_SubMainStudentCreation extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * The order here fixes the mapping in onItemClick, so inserting or moving an entry changes
     * which screen each row opens.
     */
    static final String[] MENU = {"Stream", "Standard", "Division", "Student Registration", "Applied Students",
            "Create Student", "Student Filter", "Create Employee", "Employee List"};
    private ModuleStdCreation moduleStdCreation;

    public void setModuleStdCreation(ModuleStdCreation moduleStdCreation) {
        this.moduleStdCreation = moduleStdCreation;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_applied_student_list, container, false);
        ListView listView = (ListView) view.findViewById(R.id.listview);
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, MENU));
        listView.setOnItemClickListener(this);
        ((StudentCreation) getActivity()).updateMenuTitle("Student Creation");
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Fragment f;
        // The first three rows share Frag_StreamStdList, which is told which list to show by
        // position + 1: Stream gives 1, Standard 2 and Division 3. Each also gets all three lists
        // and the module.
        if (position < 3) {
            Frag_StreamStdList list = new Frag_StreamStdList();
            list.setWhichModule(position + 1);
            list.setStreamList(moduleStdCreation.streamList);
            list.setStandardList(moduleStdCreation.standardList);
            list.setDivisionList(moduleStdCreation.divisionList);
            list.setStdModule(moduleStdCreation);
            f = list;
        } else if (position == 3) {
            Frag_CreateStudent_WithKey withKey = new Frag_CreateStudent_WithKey();
            withKey.setModuleStdCreation(moduleStdCreation);
            f = withKey;
        } else if (position == 4) {
            f = new AppliedStudentList();
        } else if (position == 5) {
            Frag_CreateStudent createStudent = new Frag_CreateStudent();
            createStudent.setStdModule(moduleStdCreation);
            f = createStudent;
        } else if (position == 6) {
            Frag_StudentFilter filter = new Frag_StudentFilter();
            filter.setModuleStd(moduleStdCreation);
            f = filter;
        } else if (position == 7) {
            Frag_CreateEmployee createEmployee = new Frag_CreateEmployee();
            createEmployee.setModuleStd(moduleStdCreation);
            f = createEmployee;
        } else {
            EmployeeListFrag employees = new EmployeeListFrag();
            employees.setModuleStd(moduleStdCreation);
            f = employees;
        }
        // The back-stack entry is named but the fragment gets no tag. Back pops this transaction
        // and returns to this menu.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.mainFrame, f)
                .addToBackStack(f.getClass().getName()).commit();
    }
}
