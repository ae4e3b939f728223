/*
 * Hosts the student and employee creation screens as fragments in mainFrame, and all of them share
 * one ModuleStdCreation. onCreate first calls parsenandLoad, then requests the stream list if a
 * connection is available, and then shows Frag_SubMainStudentCreation. Server results reach
 * onComplete: task code 2 redraws the main sub-list, and any other code is forwarded to the
 * visible fragments of known types after they are handed the shared module. Back pops the fragment
 * back stack before leaving the activity.
 */
package menu.stud_creation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.FrameLayout;

import bussinesslogic.ModuleStdCreation;

import com.amolakbiyani.R;

import menu.stud_creation.fragments.EmployeeListFrag;
import menu.stud_creation.fragments.Frag_CreateEmployee;
import menu.stud_creation.fragments.Frag_CreateStreamStdDiv;
import menu.stud_creation.fragments.Frag_CreateStudent;
import menu.stud_creation.fragments.Frag_CreateStudent_WithKey;
import menu.stud_creation.fragments.Frag_StreamStdList;
import menu.stud_creation.fragments.Frag_StudentFilter;
import menu.stud_creation.fragments.Frag_SubMainStudentCreation;

import netrequest.ConnectionDetector;

import org.json.JSONException;

import serverutility.DownloadUtility;

public class StudentCreation extends AppCompatActivity implements DownloadUtility {
    /**
     * One instance, built with this activity, is passed to every fragment that findFragmentAndCall
     * reaches.
     */
    ModuleStdCreation moduleStdCreation;
    FrameLayout mainFrame;
    FragmentManager manager;
    FragmentTransaction transaction;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_creation);
        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        // The title and subtitle are set on the Toolbar before it becomes the support action bar.
        toolbar.setTitle("Student Creation");
        toolbar.setSubtitle(getString(R.string.app_name));
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mainFrame=(FrameLayout)findViewById(R.id.mainFrame);
        moduleStdCreation=new ModuleStdCreation(this);

        // A parse failure is only printed, and the screen still goes on to load.
        try {
            moduleStdCreation.parsenandLoad();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The stream list is requested only when ConnectionDetector reports a connection; offline,
        // the activity goes straight to the main list.
        if(new ConnectionDetector(this).isConnectingToInternet()){
            try {
                moduleStdCreation.streamListCall();
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        // The main list is shown at once, and onComplete replaces it with a fresh instance when
        // task code 2 arrives.
        CallMainSubList();

    }

    private void CallMainSubList() {
        // This assignment also prepares manager for findFragmentAndCall. onCreate always passes
        // through here first, so manager is set before any result is forwarded.
        manager=getSupportFragmentManager();
        transaction=manager.beginTransaction();
        Frag_SubMainStudentCreation f=new Frag_SubMainStudentCreation();
        f.setModuleStdCreation(moduleStdCreation);
        // Uses replace without addToBackStack, so back does not return to the fragment that was
        // replaced.
        transaction.replace(R.id.mainFrame,f,f.getClass().getName());
        transaction.commit();
    }

    @Override
    public void onComplete(String outputString, int taskCode, int responseCode) {
        // Task code 2 only rebuilds the main list and is not forwarded to any fragment.
        if(taskCode!=2){
            findFragmentAndCall(outputString,taskCode,responseCode);
        }else if(taskCode==2){
            CallMainSubList();
        }
    }

    /**
     * Shows Frag_StreamStdList for the module's current streamList, with module selector 1,
     * untagged and off the back stack.
     */
    private void callStreamListFragment() {
        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        Frag_StreamStdList f=new Frag_StreamStdList();
        f.setStreamList(moduleStdCreation.streamList);
        f.setWhichModule(1);
        transaction.replace(R.id.mainFrame, f);
        transaction.commit();
    }


    // Passes the server result on to whichever visible fragment handles it.
    private void findFragmentAndCall(String outputString, int taskCode, int responseCode){
        // Every visible fragment is checked against every type below, so a fragment that matches
        // more than one type gets the result more than once. Hidden fragments and fragments of
        // other types get nothing.
        for(Fragment f : manager.getFragments()){

            if(f.isVisible()){
                if(f instanceof Frag_CreateStreamStdDiv){
                    ((Frag_CreateStreamStdDiv) f).setStdModule(moduleStdCreation);
                    ((Frag_CreateStreamStdDiv) f).onComplete(outputString, taskCode, responseCode);
                }

                if(f instanceof Frag_CreateStudent){
                    ((Frag_CreateStudent) f).setStdModule(moduleStdCreation);
                    ((Frag_CreateStudent) f).onComplete(outputString, taskCode, responseCode);
                }
                if(f instanceof Frag_StudentFilter){
                    ((Frag_StudentFilter) f).setModuleStd(moduleStdCreation);
                    ((Frag_StudentFilter) f).onComplete(outputString, taskCode, responseCode);
                }
                if(f instanceof Frag_CreateEmployee){
                    ((Frag_CreateEmployee) f).setModuleStd(moduleStdCreation);
                    ((Frag_CreateEmployee) f).onComplete(outputString, taskCode, responseCode);
                }
                if(f instanceof EmployeeListFrag){
                    ((EmployeeListFrag) f).setModuleStd(moduleStdCreation);
                    ((EmployeeListFrag) f).onComplete(outputString, taskCode, responseCode);
                }
                // Unlike the other types, this fragment is not given the shared module before the
                // call.
                if(f instanceof Frag_CreateStudent_WithKey){
                    ((Frag_CreateStudent_WithKey) f).onComplete(outputString, taskCode, responseCode);
                }
            }
        }
    }

    /**
     * Public so that hosted fragments can change the action bar title.
     */
    public void updateMenuTitle(String message){
        getSupportActionBar().setTitle(message);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through onBackPressed, so it pops fragments the same way the back key
        // does.
        if(item.getItemId()== android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Removes one back-stack entry per press, and finishes the activity only when the stack is
        // empty.
        if(getSupportFragmentManager().getBackStackEntryCount()>0){
            getSupportFragmentManager().popBackStack();
        }else{
            super.onBackPressed();
        }
    }
}
