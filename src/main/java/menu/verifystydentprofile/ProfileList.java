/*
 * Lists the names of student profiles waiting for verification and opens ProfileReview for the
 * tapped one. onCreate wires the row click and asks ModuleStudentProfile, which is built with this
 * activity, to load the profiles. The answer arrives in onComplete, which takes the module's list
 * and shows one name per row. The field list and the adapter rows are kept in the same order, and
 * the click handler relies on that.
 */
package menu.verifystydentprofile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import bean.StudentProfileInfo;

import bussinesslogic.ModuleStudentProfile;

import com.amolakbiyani.R;

import common.Common;

import java.util.ArrayList;

import menu.studentprofile.ProfileReview;

import serverutility.DownloadUtility;

/** The student profiles waiting for verification; a tap opens ProfileReview. */
public class ProfileList extends AppCompatActivity implements DownloadUtility {
    ModuleStudentProfile moduleStudentProfile;
    ArrayList<StudentProfileInfo> list = new ArrayList<StudentProfileInfo>();
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_list);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(Common.getLangString("Verify Student Profile"));
        listView = (ListView) findViewById(R.id.listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes list directly. This works because onComplete replaces list
                // before building the adapter from it, so row 2 opens the third profile's
                // verifyStudentDetailId.
                startActivity(new Intent(ProfileList.this, ProfileReview.class)
                        .putExtra("verifyStudentDetailId", list.get(position).verifyStudentDetailId));
            }
        });
        moduleStudentProfile = new ModuleStudentProfile(this);
        moduleStudentProfile.loadProfilesForVerification();
    }

    @Override
    public void onComplete(String result, int requestFlag, int status) {
        // On a non-200 status the previous list and adapter stay as they were.
        if (status != 200) {
            Toast.makeText(this, Common.getLangString("Server communication failed"), Toast.LENGTH_LONG).show();
            return;
        }
        list = moduleStudentProfile.getProfilesForVerification();
        ArrayList<String> names = new ArrayList<String>();
        for (StudentProfileInfo info : list) names.add(info.studentName);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        // An empty result still sets an empty adapter, which clears older rows, and the toast says
        // why the screen is blank.
        if (list.isEmpty()) Toast.makeText(this, Common.getLangString("No profile to verify"), Toast.LENGTH_LONG).show();
    }
}
