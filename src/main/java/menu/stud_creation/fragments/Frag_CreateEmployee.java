/*
 * Collects a staff member's name and mobile number, checks them, and passes an EmployeeBean to
 * ModuleStdCreation.createEmployee. The outcome comes back through onComplete, where only code 5
 * is reported in an alert. setModuleStd must be called before Save is tapped.
 */
package menu.stud_creation.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import bean_extra.EmployeeBean;

import bussinesslogic.ModuleStdCreation;

import com.amolakbiyani.R;

import common.Common;

import menu.stud_creation.StudentCreation;

/** Creates a staff member: name and mobile number (the new user's name and password). */
public class Frag_CreateEmployee extends Fragment implements View.OnClickListener {
    private ModuleStdCreation moduleStd;
    EditText edName, edMobile;

    public void setModuleStd(ModuleStdCreation moduleStd) {
        this.moduleStd = moduleStd;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_create_employee, container, false);
        edName = (EditText) view.findViewById(R.id.edName);
        edMobile = (EditText) view.findViewById(R.id.edMobile);
        view.findViewById(R.id.btnSave).setOnClickListener(this);
        ((StudentCreation) getActivity()).updateMenuTitle("Create Employee");
        return view;
    }

    @Override
    public void onClick(View v) {
        EmployeeBean employee = new EmployeeBean();
        employee.UserFullName = edName.getText().toString().trim();
        employee.Mobile = edMobile.getText().toString().trim();
        // After trimming, the number must be 10 to 13 digits and nothing else. "9876543210"
        // passes, while "98765 43210" and "+919876543210" fail because of the space or the plus
        // sign.
        if (employee.UserFullName.equals("") || !employee.Mobile.matches("[0-9]{10,13}")) {
            Toast.makeText(getActivity(), "Please enter name and valid number", Toast.LENGTH_LONG).show();
            return;
        }
        moduleStd.createEmployee(employee);
    }

    public void onComplete(String resultStatus, int requestCode, int status) {
        // Any reply other than "Success" is shown after the failure text.
        if (requestCode == 5)
            Common.alert(getActivity(), resultStatus.equals("Success") ? "Employee created successfully" : "Employee creation failed: " + resultStatus);
    }
}
