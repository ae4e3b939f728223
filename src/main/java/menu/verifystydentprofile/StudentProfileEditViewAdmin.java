/*
 * Lets an admin correct a pending student profile and send it back. onCreate loads the profile
 * bean through ModuleStudentProfile by the id in the intent and fills six fields. onClick copies
 * the fields back into that same bean, stamps the institute id from Common and calls
 * updatePendingProfile. onComplete then shows the outcome and, on success, returns to ProfileList.
 */
package menu.verifystydentprofile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import bean.StudentProfileInfo;

import bussinesslogic.ModuleStudentProfile;

import com.amolakbiyani.R;

import common.Common;

import serverutility.DownloadUtility;

/** The admin's edit of a profile waiting for verification ("verifyStudentDetailId"). */
public class StudentProfileEditViewAdmin extends AppCompatActivity implements View.OnClickListener, DownloadUtility {
    StudentProfileInfo bean;
    ModuleStudentProfile moduleStudentProfile;
    EditText edName, edFather, edMother, edContact, edEmail, edPermanentAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_profile_edit_view_admin);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(Common.getLangString("Update Student Profile"));
        moduleStudentProfile = new ModuleStudentProfile(this);
        // A missing extra gives id 0.
        bean = moduleStudentProfile.getStudentProfileById(getIntent().getLongExtra("verifyStudentDetailId", 0));
        edName = (EditText) findViewById(R.id.edName);
        edFather = (EditText) findViewById(R.id.edFather);
        edMother = (EditText) findViewById(R.id.edMother);
        edContact = (EditText) findViewById(R.id.edContact);
        edEmail = (EditText) findViewById(R.id.edEmail);
        edPermanentAd = (EditText) findViewById(R.id.edPermanentAd);
        edName.setText(bean.studentName);
        edFather.setText(bean.fatherName);
        edMother.setText(bean.motherName);
        // A stored 0 is shown as an empty field, and onClick turns an empty field back into 0, so
        // a blank number round-trips. A stored 9876543210 is shown as "9876543210".
        edContact.setText(bean.studentMobileNo == 0 ? "" : "" + bean.studentMobileNo);
        edEmail.setText(bean.studentEmailAddress);
        edPermanentAd.setText(bean.permanentAddress);
        findViewById(R.id.btnsave).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        try {
            // The number is parsed before any other field is copied. Input such as "98 76" throws
            // NumberFormatException and returns with the bean untouched. Only leading and trailing
            // spaces are trimmed.
            bean.studentMobileNo = edContact.getText().toString().trim().length() == 0 ? 0 : Long.parseLong(edContact.getText().toString().trim());
        } catch (NumberFormatException e) {
            Toast.makeText(this, Common.getLangString("Please enter valid number"), Toast.LENGTH_LONG).show();
            return;
        }
        bean.studentName = edName.getText().toString();
        bean.fatherName = edFather.getText().toString();
        bean.motherName = edMother.getText().toString();
        bean.studentEmailAddress = edEmail.getText().toString();
        bean.permanentAddress = edPermanentAd.getText().toString();
        bean.instituteId = Common.getInstituteId(this);
        moduleStudentProfile.updatePendingProfile(bean);
    }

    @Override
    public void onComplete(String result, int requestFlag, int status) {
        // Success needs the exact reply text "Success" together with request code 4. Any other
        // reply, or "Success" for another request code, shows the failure toast.
        if (result.equals("Success") && requestFlag == 4) {
            Toast.makeText(this, Common.getLangString("Profile updated successfully"), Toast.LENGTH_LONG).show();
            // With CLEAR_TOP, when ProfileList is already below in the task, the screens above it
            // are closed and it is started again, so its list is reloaded.
            startActivity(new Intent(this, ProfileList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } else {
            Toast.makeText(this, Common.getLangString("Server communication failed"), Toast.LENGTH_LONG).show();
        }
    }
}
