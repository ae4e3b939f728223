/*
 * Hosts the staff info screen and shows Frag_TeacherProfiles backed by a ModuleStaffInfo. onCreate
 * runs parseAndLoad first, then loadAllStaffInfo only when a connection is detected, then shows
 * the list fragment in every case. Exceptions from either load are printed and do not stop the
 * screen. onComplete forwards only successful flag-1 results to visible Frag_TeacherProfiles
 * instances, handing them the module again first. updateMenuTitle lets callers change the action
 * bar title.
 */
package menu.teacher_info;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.FrameLayout;

import bussinesslogic.ModuleStaffInfo;

import com.amolakbiyani.R;

import java.util.List;

import menu.teacher_info.fragments.Frag_TeacherProfiles;

import netrequest.ConnectionDetector;

import serverutility.DownloadUtility;

public class TeacherInfo extends AppCompatActivity implements DownloadUtility {

    FrameLayout frame;
    FragmentManager manager;
    FragmentTransaction transaction;
    ModuleStaffInfo moduleStaffInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_info);
        frame=(FrameLayout)findViewById(R.id.teacherFrame);

        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("Staff Info");
        toolbar.setSubtitle(getString(R.string.app_name));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        manager=getSupportFragmentManager();

        moduleStaffInfo=new ModuleStaffInfo(this);

        try {
            // This runs whether or not a connection exists, before the connectivity check.
            moduleStaffInfo.parseAndLoad();
        }catch (Exception e){e.printStackTrace();}

        ConnectionDetector detector=new ConnectionDetector(this);

        if(detector.isConnectingToInternet()){
            try {
                moduleStaffInfo.loadAllStaffInfo();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Called even when offline or after a failed load, so the fragment always gets the module.
        callListFragment();
    }

    public void updateMenuTitle(String title){
        getSupportActionBar().setTitle(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onComplete(String result, int requestFlag, int status) {
        // Any other result or flag is ignored here, with no message and no screen change.
        if(requestFlag==1 && result.equals("Success")){
            findFragmentAndCall(result,requestFlag,status);
        }
    }

    private void callListFragment(){

        Frag_TeacherProfiles teacherProfiles=new Frag_TeacherProfiles();
        // Pops back to the entry named after the fragment class, including that entry. If no entry
        // has that name, nothing is popped.
        manager.popBackStack(teacherProfiles.getClass().getName(),FragmentManager.POP_BACK_STACK_INCLUSIVE);

        teacherProfiles.setModuleStaffInfo(moduleStaffInfo);
        transaction=manager.beginTransaction();
        // replace removes whatever fragment teacherFrame held before.
        transaction.replace(R.id.teacherFrame,teacherProfiles);
        transaction.commit();


    }

    private void findFragmentAndCall(String result,int requestFlag,int status){

        List<Fragment> fragments=manager.getFragments();
        //iterating for visible fragment and calling onComplete on that fragment
        for(Fragment f:fragments){
            // Only fragments that are visible get the result. A profiles fragment whose commit has
            // not yet run is skipped.
            if(f.isVisible()){
                if(f instanceof Frag_TeacherProfiles){
                    Frag_TeacherProfiles teacherProfiles=(Frag_TeacherProfiles)f;
                    teacherProfiles.setModuleStaffInfo(moduleStaffInfo);
                    teacherProfiles.onComplete(result,requestFlag,status);
                }
            }
        }
    }
}
