/*
 * Builds a StudentBean from the registration form and passes it to
 * ModuleStdCreation.createStudent. It reuses the with-key layout and hides the key field. The
 * three spinners show the module's stream, standard and division lists; an empty list leaves its
 * spinner without a selection, which blocks the save. onClick validates the form and reads the
 * selections and the two parent check boxes, and onComplete reports only code 4.
 */
package menu.stud_creation.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import bean_extra.GsonDivision;
import bean_extra.GsonStandard;
import bean_extra.GsonStream;
import bean_extra.StudentBean;

import bussinesslogic.ModuleStdCreation;

import com.amolakbiyani.R;

import common.Common;

import menu.stud_creation.StudentCreation;

/** Creates a student of a class (the registration form without the key). */
public class Frag_CreateStudent extends Fragment implements View.OnClickListener {
    private ModuleStdCreation stdModule;
    /**
     * Kept so that text and onClick can find the form fields after onCreateView.
     */
    View view;

    public void setStdModule(ModuleStdCreation stdModule) {
        this.stdModule = stdModule;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_student_create_with_key, container, false);
        view.findViewById(R.id.edKey).setVisibility(View.GONE);
        ((Spinner) view.findViewById(R.id.spnStream)).setAdapter(new ArrayAdapter<GsonStream>(getActivity(), android.R.layout.simple_list_item_1, stdModule.streamList));
        ((Spinner) view.findViewById(R.id.spnStandard)).setAdapter(new ArrayAdapter<GsonStandard>(getActivity(), android.R.layout.simple_list_item_1, stdModule.standardList));
        ((Spinner) view.findViewById(R.id.spnDivision)).setAdapter(new ArrayAdapter<GsonDivision>(getActivity(), android.R.layout.simple_list_item_1, stdModule.divisionList));
        view.findViewById(R.id.btnSave).setOnClickListener(this);
        ((StudentCreation) getActivity()).updateMenuTitle("Create Student");
        return view;
    }

    /**
     * Returns a field's trimmed text; it works only after onCreateView has set view.
     */
    String text(int id) {
        return ((EditText) view.findViewById(id)).getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        GsonStream stream = (GsonStream) ((Spinner) view.findViewById(R.id.spnStream)).getSelectedItem();
        GsonStandard standard = (GsonStandard) ((Spinner) view.findViewById(R.id.spnStandard)).getSelectedItem();
        GsonDivision division = (GsonDivision) ((Spinner) view.findViewById(R.id.spnDivision)).getSelectedItem();
        // A spinner over an empty list has no selected item and returns null, so all three lists
        // need an entry. The middle and last names may stay empty.
        if (text(R.id.edFirstName).equals("") || stream == null || standard == null || division == null) {
            Toast.makeText(getActivity(), "Please enter all fields", Toast.LENGTH_LONG).show();
            return;
        }
        StudentBean bean = new StudentBean();
        try {
            // An empty or non-numeric roll number, such as "12a", throws here, and the form is
            // rejected with the toast before anything is sent.
            bean.setRollNo(Integer.parseInt(text(R.id.edRollNo)));
            // The mobile setters sit in the same try, so a NumberFormatException from them gives
            // the same message.
            bean.setFatherMobNo(text(R.id.edFatherMOb));
            bean.setMotherMobNo(text(R.id.edMotherNo));
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity(), "Please enter valid roll no and mobile number", Toast.LENGTH_LONG).show();
            return;
        }
        bean.setFirstName(text(R.id.edFirstName));
        bean.setMiddleName(text(R.id.edMiddleName));
        bean.setLastName(text(R.id.edLastName));
        // Both the id and the name of each selection are copied into the bean.
        bean.setStreamId(stream.getStreamId());
        bean.setStreamName(stream.getStreamName());
        bean.setStandardId(standard.getStandardId());
        bean.setStandardName(standard.getStandardName());
        bean.setDivisionId(division.getDivisionId());
        bean.setDivisionName(division.getDivisionName());
        // The two check boxes set the flags for creating the father and mother users.
        bean.setToCreateFatherUser(((CheckBox) view.findViewById(R.id.chkFather)).isChecked());
        bean.setToCreateMotherUser(((CheckBox) view.findViewById(R.id.chkMUser)).isChecked());
        stdModule.createStudent(bean);
    }

    public void onComplete(String resultStatus, int requestCode, int status) {
        if (requestCode == 4)
            Common.alert(getActivity(), resultStatus.equals("Success") ? "Student created successfully" : "Student Creation failed: " + resultStatus);
    }
}
