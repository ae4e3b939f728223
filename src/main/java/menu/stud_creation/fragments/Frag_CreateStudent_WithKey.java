/*
 * A student registration form that also takes a key. Its three spinners are filled from the
 * stream, standard and division lists of the ModuleStdCreation, so setModuleStdCreation must be
 * called before the view is created. On save, the form validates the text fields, checks the
 * spinner selections, copies everything into one StudentBean, asks for confirmation when online,
 * and then calls createStudentWithKey. onComplete handles the reported result: on success it
 * offers to log in again by finishing this activity and starting Launch1.
 */
package menu.stud_creation.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import bean_extra.GsonDivision;
import bean_extra.GsonStandard;
import bean_extra.GsonStream;
import bean_extra.StudentBean;

import bussinesslogic.ModuleStdCreation;

import com.amolakbiyani.Launch1;
import com.amolakbiyani.R;

import common.Common;

import netrequest.ConnectionDetector;

import org.json.JSONException;

public class Frag_CreateStudent_WithKey extends Fragment implements View.OnClickListener{
    EditText edRollNo, edLastName, edMotherNo, edFatherMOb, edMiddleName, edFirstName, edKey;
    CheckBox chkFather, chkMother;
    Spinner spnStream, spnStandard, spnDivision;
    Button btnSave;

    private ModuleStdCreation moduleStdCreation;
    /**
     * A single bean is created per view creation and reused on every save click. Each save
     * overwrites its fields before the request.
     */
    StudentBean studentBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_student_create_with_key, null);
        edFatherMOb = (EditText)view.findViewById(R.id.edFatherMOb);
        edRollNo = (EditText)view.findViewById(R.id.edRollNo);
        edMotherNo = (EditText)view.findViewById(R.id.edMotherNo);
        edLastName = (EditText)view.findViewById(R.id.edLastName);
        edMiddleName = (EditText)view.findViewById(R.id.edMiddleName);
        edFirstName = (EditText)view.findViewById(R.id.edFirstName);
        edKey = (EditText)view.findViewById(R.id.edKey);
        chkFather = (CheckBox)view.findViewById(R.id.chkFather);
        chkMother = (CheckBox)view.findViewById(R.id.chkMUser);
        spnStream = (Spinner)view.findViewById(R.id.spnStream);
        spnStandard = (Spinner)view.findViewById(R.id.spnStandard);
        spnDivision = (Spinner)view.findViewById(R.id.spnDivision);
        btnSave = (Button)view.findViewById(R.id.btnSave);

        // The adapters wrap the module's lists directly, and a spinner shows each item's toString
        // text.
        ArrayAdapter streamadapter = new ArrayAdapter<GsonStream>(getActivity(), android.R.layout.simple_list_item_1, moduleStdCreation.streamList);
        ArrayAdapter standardadapter = new ArrayAdapter<GsonStandard>(getActivity(), android.R.layout.simple_list_item_1, moduleStdCreation.standardList);
        ArrayAdapter divisionadapter = new ArrayAdapter<GsonDivision>(getActivity(), android.R.layout.simple_list_item_1, moduleStdCreation.divisionList);
        spnDivision.setAdapter(divisionadapter);
        spnStandard.setAdapter(standardadapter);
        spnStream.setAdapter(streamadapter);
        studentBean = new StudentBean();
        btnSave.setOnClickListener(this);
        // The host must be an AppCompatActivity with a support action bar, because the title is
        // set without a null check.
        ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        actionBar.setTitle("Student Registration");

        return view;
    }

    @Override
    public void onClick(View view) {

        // Only btnSave is registered with this listener, but the id check keeps other views from
        // triggering a save.
        if (btnSave.getId()==view.getId()) {
            // Spinner selections are read before validation runs. An empty list selects nothing.
            GsonStream gsonStream=(GsonStream)spnStream.getSelectedItem();
            GsonStandard gsonStandard = (GsonStandard)spnStandard.getSelectedItem();
            GsonDivision gsonDivision = (GsonDivision)spnDivision.getSelectedItem();
            // Text validation runs before the spinner null check, so empty text fields are
            // reported first even when a spinner list is empty.
            if (!isValid()) return;
            if (gsonStream == null || gsonStandard == null || gsonDivision == null) {
                Toast.makeText(getActivity(),"Please enter all_24 fields", Toast.LENGTH_LONG).show();
                return;
            }
            // Both the id and the name of each selection are copied, so the bean carries readable
            // names along with the ids.
            studentBean.setDivisionName(gsonDivision.getDivisionName());
            studentBean.setDivisionId(gsonDivision.getDivisionId());
            studentBean.setStandardName(gsonStandard.getStandardName());
            studentBean.setStandardId(gsonStandard.getStandardId());
            studentBean.setStreamName(gsonStream.getStreamName());
            studentBean.setStreamId(gsonStream.getStreamId());
            studentBean.setFirstName(edFirstName.getText().toString());
            studentBean.setMiddleName(edMiddleName.getText().toString());
            studentBean.setLastName(edLastName.getText().toString());
            studentBean.setKey(edKey.getText().toString());
            // Any exception from these two setters is treated as a bad mobile number, and the save
            // stops before the connectivity check.
            try {
                studentBean.setFatherMobNo(edFatherMOb.getText().toString());
                studentBean.setMotherMobNo(edMotherNo.getText().toString());
            } catch (Exception e) {
                Toast.makeText(getActivity(),"Please enter valid mobile nubmer", Toast.LENGTH_LONG).show();
                e.printStackTrace();
                return;
            }
            studentBean.setToCreateFatherUser(chkFather.isChecked());
            studentBean.setToCreateMotherUser(chkMother.isChecked());
            // isValid only makes sure the roll number is not empty. Parsing assumes a whole
            // number, and a NumberFormatException from this line is not caught in this method.
            studentBean.setRollNo(Integer.parseInt(edRollNo.getText().toString()));

            try{
                // The confirmation dialog appears only when a connection is detected. Any
                // exception while building or showing it is only logged.
                if(new ConnectionDetector(getActivity()).isConnectingToInternet()){
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Create Student");
                    builder.setMessage("Are you sure ?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // The request starts only when the user taps "Yes". A
                                // JSONException is logged and nothing is shown to the user.
                                moduleStdCreation.createStudentWithKey(studentBean);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                }else{
                    Toast.makeText(getActivity(),"Please check internet connection", Toast.LENGTH_LONG).show();
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * The father's number must be 10 to 13 characters after trimming. For example, 10 characters
     * pass and 9 or 14 fail, while onClick stores the untrimmed text. The second check requires
     * key, father number, all three names and roll number to be non-empty. The mother's number is
     * not checked here.
     */
    private boolean isValid() {
        if (edFatherMOb.getText().toString().trim().length()<10 ||
                edFatherMOb.getText().toString().trim().length()>13) {
            Toast.makeText(getActivity(),"Please enter valid number", Toast.LENGTH_LONG).show();

            return false;
        }
        if (edKey.getText().toString().equals("")   ||
                edFatherMOb.getText().toString().equals("")     ||
                edFirstName.getText().toString().equals("")     ||
                edMiddleName.getText().toString().equals("")    ||
                edLastName.getText().toString().equals("")      ||
                edRollNo.getText().toString().equals("")) {
            Toast.makeText(getActivity(),"Please enter all_24 fields", Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    public void onComplete(String resultStatus, int requestCode , int status) {
        // Codes 4 and 21 lead to identical success dialogs. Any other code, or a status other than
        // "Success" on these codes, gets the failure alert.
        if(requestCode==4 && resultStatus.equals("Success")){
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
            builder.setTitle("Student Created succssfully ");
            builder.setMessage(" Mobile Number is used as USERID and PASSWORD \nLog in with newly created User?");
            builder.setPositiveButton("Log in", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Finishing this activity and starting Launch1 with FLAG_ACTIVITY_CLEAR_TOP
                    // sends the user back to the entry screen so they can log in as the new user.
                    getActivity().finish();
                    startActivity(new Intent(getActivity(), Launch1.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            });
            builder.setNegativeButton("Cancel", null);
            // Making the dialog non-cancelable means only "Log in" or "Cancel" can close it.
            // "Cancel" leaves the user on this form.
            builder.setCancelable(false);
            builder.show();
        }
        else if(requestCode==21 && resultStatus.equals("Success")){
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
            builder.setTitle("Student Created succssfully ");
            builder.setMessage(" Mobile Number is used as USERID and PASSWORD \nLog in with newly created User?");
            builder.setPositiveButton("Log in", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getActivity().finish();
                    startActivity(new Intent(getActivity(), Launch1.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            });
            builder.setNegativeButton("Cancel", null);
            builder.setCancelable(false);
            builder.show();
        }

        else {
            Common.alert(getActivity(), "Student Creation failed");
        }
    }
    public void setModuleStdCreation(ModuleStdCreation moduleStdCreation) {
        this.moduleStdCreation = moduleStdCreation;
    }

}
