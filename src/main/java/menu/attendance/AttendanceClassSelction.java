/*
 * Lets the user pick the class for an attendance entry through a chain of dependent spinners, then
 * opens AttendanceMarkEntry with the choices. Choosing a stream fills standards and subjects.
 * Choosing a standard fills divisions, subjects and batches, and choosing a subject fills
 * sub-subjects. Each lookup reads a list on objModule at the spinner's current position, so every
 * spinner adapter must stay in the same order as its backing list on objModule. Ten lecture
 * checkboxes keep a running count in lecCount and are joined into a comma list on submit. If no
 * streams are stored locally, master data is downloaded, and onComplete restarts the activity when
 * the first load is reported.
 */
package menu.attendance;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import bussinesslogic.ModuleAttendanceStdSelection;

import com.amolakbiyani.R;

import common.Common;
import common.DownloadTask;

import databases.ItemDAOStream;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import netrequest.ConnectionDetector;

import static android.R.layout.simple_spinner_dropdown_item;

public class AttendanceClassSelction extends AppCompatActivity implements OnItemSelectedListener, OnClickListener, OnCheckedChangeListener, DownloadTask, OnTouchListener {
    /**
     * Builds the spinner contents and holds the parallel lists (li, liStd, liDiv, lsSub1,
     * lsSubSubject1, sessionlist). Their entries are looked up by spinner position to recover ids
     * and names.
     */
    ModuleAttendanceStdSelection objModule;
    private String SubSubjectName;
    private int InstituteId;
    TextView textView2,textView1;
    CheckBox checkBox1, checkBox2, checkBox3, checkBox4, checkBox5, checkBox6, checkBox7, checkBox8, checkBox9, checkBox10;
    EditText edleccount;
    Button eddate;
    /**
     * Number of lecture checkboxes ticked, as tracked by onCheckedChanged; onClick refuses to
     * submit while it is zero.
     */
    int lecCount;
    private Spinner spstream, spsubject, splecturetype, spsession, spBatch, spdiv, spstd, spsubsubject;
    ArrayList<String> lectypeList = new ArrayList<String>();
    ArrayList<String> sessionnameList = new ArrayList<String>();
    /**
     * Set to 1 when a date picker dialog is built and back to 0 once a date is chosen; onTouch
     * opens a new picker only while it is 0. It is static so the nested DatePickerFragment can
     * write it.
     */
    static int flag;
    TextView textFromDate, txtStream, txtStandard, txtDiv, txtSubject, txtSubSubject, txtLecType, txtSessionName;
    LinearLayout btachLinearLayout;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendancestdselection);
        objModule = new ModuleAttendanceStdSelection(this);

        // A missing InstituteId key yields 0; this value selects the streams loaded further down.
        SharedPreferences IY = getSharedPreferences("IY", MODE_PRIVATE);
        InstituteId = IY.getInt("InstituteId", 0);

        spstream = (Spinner) findViewById(R.id.spstream);
        spdiv = (Spinner) findViewById(R.id.spdiv);
        spstd = (Spinner) findViewById(R.id.spstd);
        spsubject = (Spinner) findViewById(R.id.spsubject);
        spsubsubject = (Spinner) findViewById(R.id.spsubsubject);
        splecturetype = (Spinner) findViewById(R.id.splecturetype);
        spsession = (Spinner) findViewById(R.id.spsession);
        edleccount = (EditText) findViewById(R.id.edleccount);
        eddate = (Button) findViewById(R.id.eddate);
        spBatch = (Spinner) findViewById(R.id.spBatch);

        // The date field defaults to today as dd-MM-yyyy with zero padding, e.g. day 5 of month 3
        // shows as 05-03 followed by the four-digit year.
        Date date = new Date();
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        String reportDate = dateFormat.format(date);

        eddate.setText(reportDate);
        // The whole date row is clickable, and its clicks go to onClick, which opens the picker.
        findViewById(R.id.llDate).setOnClickListener(this);

        textFromDate = (TextView) findViewById(R.id.textFromDate);
        txtStream = (TextView) findViewById(R.id.txtStream);
        txtStandard = (TextView) findViewById(R.id.txtStandard);
        txtDiv = (TextView) findViewById(R.id.txtDiv);
        txtSubject = (TextView) findViewById(R.id.txtSubject);
        txtSubSubject = (TextView) findViewById(R.id.txtSubSubject);
        txtLecType = (TextView) findViewById(R.id.txtLecType);
        txtSessionName = (TextView) findViewById(R.id.txtSessionName);
        textView2 = (TextView) findViewById(R.id.textView2);
        textView1=(TextView) findViewById(R.id.textView1);
        // Each label's layout text is passed through Common.getLangString and replaced by what it
        // returns.
        textFromDate.setText(Common.getLangString(textFromDate.getText().toString()));
        txtStream.setText(Common.getLangString(txtStream.getText().toString()));
        txtStandard.setText(Common.getLangString(txtStandard.getText().toString()));
        txtDiv.setText(Common.getLangString(txtDiv.getText().toString()));
        txtSubject.setText(Common.getLangString(txtSubject.getText().toString()));
        txtSubSubject.setText(Common.getLangString(txtSubSubject.getText().toString()));
        txtLecType.setText(Common.getLangString(txtLecType.getText().toString()));
        txtSessionName.setText(Common.getLangString(txtSessionName.getText().toString()));
        textView2.setText(Common.getLangString(textView2.getText().toString()));

        // The lecture count changes only through the checkboxes, so the field is display-only.
        edleccount.setEnabled(false);
        // button1 and llDate share onClick; any view other than llDate is treated as the submit
        // button.
        findViewById(R.id.button1).setOnClickListener(this);

        initCheckBox();

        // Setting the stream adapter makes the spinner select its first entry, which calls
        // onItemSelected and starts the dependent spinner chain.
        ArrayList ls = objModule.getStreams(InstituteId);
        spstream.setOnItemSelectedListener(this);
        ArrayAdapter streamAdapter = new ArrayAdapter(this, simple_spinner_dropdown_item, ls);
        spstream.setAdapter(streamAdapter);

        // Standard selection reloads division, subject and batch for the current stream and the
        // chosen standard. Each reload is in its own try, so a failed lookup leaves the other two
        // filled.
        spstd.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> ld;

                try {
                    Log.d("Stream Size", objModule.li.size() + "");
                    Log.d("Std Size", objModule.liStd.size() + "");

                    // position indexes objModule.liStd directly, so that list must match the order
                    // of the standard spinner's adapter.
                    ld = objModule.getDivdFromStreamStandard(objModule.li.get(spstream.getSelectedItemPosition()).StreamId,
                            objModule.liStd.get(position).StandardId);
                    ArrayAdapter<String> dadapter = new ArrayAdapter<String>(AttendanceClassSelction.this, simple_spinner_dropdown_item, ld);
                    spdiv.setAdapter(dadapter);
                } catch (Exception ex) {
                    ex.toString();
                }

                try {
                    ArrayList<String> lSubject = objModule.getSubFromStreamStandardDiv(objModule.li.get(spstream.getSelectedItemPosition()).StreamId,
                            objModule.liStd.get(position).StandardId);
                    ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(AttendanceClassSelction.this, simple_spinner_dropdown_item, lSubject);
                    spsubject.setAdapter(adapter1);
                } catch (Exception e) {

                }

                try {
                    ArrayList<String> lsBatch = new ArrayList<String>();

                    // The batch list always starts with "Select", so with no batches the spinner
                    // holds only that entry, and onClick then sends "Select" as Batch.
                    lsBatch.add("Select");
                    lsBatch.addAll(Common.getDistinctBatch(AttendanceClassSelction.this, objModule.li.get(spstream.getSelectedItemPosition()).StreamId,
                            objModule.liStd.get(position).StandardId, ""));

                    ArrayAdapter<String> adapterBatch = new ArrayAdapter<String>(AttendanceClassSelction.this, simple_spinner_dropdown_item, lsBatch);
                    spBatch.setAdapter(adapterBatch);
                } catch (Exception ex) {

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Division choice triggers no reload; onClick reads it by position from liDiv.
        spdiv.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Subject selection reloads sub-subjects from the lsSub1 entry at the subject position
        // together with the current stream and standard.
        spsubject.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    ArrayList<String> lSubSubject = objModule.getSubSubjectFromFromSubjectId(
                            objModule.lsSub1.get(spsubject.getSelectedItemPosition()).SubjectId,
                            objModule.li.get(spstream.getSelectedItemPosition()).StreamId,
                            objModule.liStd.get(spstd.getSelectedItemPosition()).StandardId);

                    ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(AttendanceClassSelction.this, simple_spinner_dropdown_item, lSubSubject);
                    spsubsubject.setAdapter(adapter2);
                } catch (Exception e) {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // This second lookup reads Common.getInstitutePrefernce, and its local InstituteId shadows
        // the field set from the IY preferences.
        ItemDAOStream objDbBean = new ItemDAOStream(this);
        SharedPreferences SPInstitute = Common.getInstitutePrefernce(this);
        int InstituteId = SPInstitute.getInt("InstituteId", 0);

        final ArrayList lstStream = objDbBean.getStreamList(InstituteId);

        // When no streams are stored, master data is requested with loadMaster(0) if online;
        // offline, only a toast is shown.
        if (lstStream.size() == 0) {
            if (new ConnectionDetector(AttendanceClassSelction.this).isConnectingToInternet()) {
                objModule.loadMaster(0);
            } else {
                Toast.makeText(this, Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();
            }
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_backwhite);
        toolbar.setTitle(Common.getLangString("Attendace Entry"));
        getSupportActionBar().setTitle(Common.getLangString("Attendace Entry"));

        // Lecture types are fixed here; onClick sends the entry at the spinner's position as
        // LecType.
        lectypeList.add("Regular");
        lectypeList.add("Extra");
        lectypeList.add("Remedial");
        lectypeList.add("Coaching");
        // inItSession fills sessionnameList, which is then handed to the session adapter.
        objModule.inItSession(sessionnameList);
        ArrayAdapter<String> lectypeAdapter = new ArrayAdapter<String>(this, simple_spinner_dropdown_item, lectypeList);
        splecturetype.setAdapter(lectypeAdapter);
        ArrayAdapter<String> sessionnameAdapter = new ArrayAdapter<String>(this, simple_spinner_dropdown_item, sessionnameList);
        spsession.setAdapter(sessionnameAdapter);

        // A sub-subject named Practical, in any letter case, relabels the count fields for
        // practicals; any other choice restores the lecture labels. These texts bypass
        // getLangString.
        spsubsubject.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    if (spsubsubject.getSelectedItem().toString().equalsIgnoreCase("Practical")){
                        textView2.setText("No Of Practicals");
                        textView1.setText("Practical");
                    }
                    else{
                        textView2.setText("No Of Lecture");
                        textView1.setText("Lectures");
                    }
                } catch (Exception ex){

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The batch row is hidden when Common.getInstituteId returns 1806; spBatch still has its
        // adapter, and its selection is still sent on submit.
        btachLinearLayout=(LinearLayout)findViewById(R.id.l41);
        if (Common.getInstituteId(this)==1806)
            btachLinearLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
        } else if (R.id.action_refresh == item.getItemId()) {
            if (new ConnectionDetector(AttendanceClassSelction.this).isConnectingToInternet()) {
                objModule.loadMaster(0);
            } else {
                Toast.makeText(AttendanceClassSelction.this, Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();
            }
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menurefresh, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * All ten checkboxes share this activity as listener, so each tick or untick adjusts lecCount.
     */
    private void initCheckBox() {

        checkBox1 = (CheckBox) findViewById(R.id.ch1);
        checkBox2 = (CheckBox) findViewById(R.id.ch2);
        checkBox3 = (CheckBox) findViewById(R.id.ch3);
        checkBox4 = (CheckBox) findViewById(R.id.ch4);
        checkBox5 = (CheckBox) findViewById(R.id.ch5);
        checkBox6 = (CheckBox) findViewById(R.id.ch6);
        checkBox7 = (CheckBox) findViewById(R.id.ch7);
        checkBox8 = (CheckBox) findViewById(R.id.ch8);
        checkBox9 = (CheckBox) findViewById(R.id.ch9);
        checkBox10 = (CheckBox) findViewById(R.id.ch10);

        checkBox1.setOnCheckedChangeListener(this);
        checkBox2.setOnCheckedChangeListener(this);
        checkBox3.setOnCheckedChangeListener(this);
        checkBox4.setOnCheckedChangeListener(this);
        checkBox5.setOnCheckedChangeListener(this);
        checkBox6.setOnCheckedChangeListener(this);
        checkBox7.setOnCheckedChangeListener(this);
        checkBox8.setOnCheckedChangeListener(this);
        checkBox9.setOnCheckedChangeListener(this);
        checkBox10.setOnCheckedChangeListener(this);

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Counts up or down by one per change, e.g. ticking 2 and 5 and then unticking 2 leaves
        // lecCount at 1, shown in edleccount.
        if (isChecked)
            lecCount = lecCount + 1;
        else
            lecCount = lecCount - 1;

        edleccount.setText(lecCount + "");
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        {

            // setSubnSubjectAdapter runs before spstd gets its new adapter, so its subject lookup
            // uses the standard position spstd holds at that moment. The new standard adapter then
            // fires the standard listener, which fills subjects again.
            ArrayList<String> ls = objModule.getStandardFromStream(objModule.li.get(position).StreamId);
            setSubnSubjectAdapter();
            ArrayAdapter<String> adapterStandard = new ArrayAdapter<String>(this, simple_spinner_dropdown_item, ls);
            spstd.setAdapter(adapterStandard);
        }

    }

    /**
     * Empties the sub-subject spinner, then refills subjects from the current stream and standard
     * positions; if the lookup throws, the old subject adapter stays.
     */
    private void setSubnSubjectAdapter() {
        try {
            ArrayList<String> lSubSubject = new ArrayList<String>();
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, simple_spinner_dropdown_item, lSubSubject);
            spsubsubject.setAdapter(adapter);
        } catch (Exception e) {

        }
        try {
            ArrayList<String> lSubject = objModule.getSubFromStreamStandardDiv(objModule.li.get(spstream.getSelectedItemPosition()).StreamId,
                    objModule.liStd.get(spstd.getSelectedItemPosition()).StandardId);
            ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, simple_spinner_dropdown_item, lSubject);
            spsubject.setAdapter(adapter1);
        } catch (Exception e) {

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Empties the standard, subject and sub-subject lists on objModule before the sub-subject
     * lookup, whose errors are swallowed.
     */
    void clearStub() {
        objModule.liStd.clear();
        objModule.lsSub.clear();
        objModule.lsSubSubject.clear();
        try {
            ArrayList<String> lSubSubject = objModule.getSubSubjectFromFromSubjectId(objModule.lsSub.get(spsubject.getSelectedItemPosition()).SubjectId,
                    objModule.li.get(spstream.getSelectedItemPosition()).StreamId,
                    objModule.liStd.get(spstd.getSelectedItemPosition()).StandardId);
            ArrayAdapter<String> adaptersubSubject = new ArrayAdapter<String>(this, simple_spinner_dropdown_item, lSubSubject);
            spsubsubject.setAdapter(adaptersubSubject);
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {
        // Either opens the date picker or gathers the selection and starts AttendanceMarkEntry.
        // Each value below is read in its own try, so a missing entry falls back to 0, an empty
        // string or the stated default instead of aborting the submit.
        if (v.getId() == R.id.llDate) {
            // Launch Date Picker Dialog
            DialogFragment newFragment = new DatePickerFragment(v.getId());
            newFragment.show(getSupportFragmentManager(), "datePicker");
        } else {

            int StreamId = 0;
            try {
                StreamId = objModule.li.get(spstream.getSelectedItemPosition()).StreamId;
            } catch (Exception e) {

            }
            int StandardId = 0;
            try {
                StandardId = objModule.liStd.get(spstd.getSelectedItemPosition()).StandardId;
            } catch (Exception e) {

            }
            String Div = "";
            try {
                Div = objModule.liDiv.get(spdiv.getSelectedItemPosition()).Div;
            } catch (Exception e) {

            }
            int SubjectId = 0;
            try {
                SubjectId = objModule.lsSub1.get(spsubject.getSelectedItemPosition()).SubjectId;
            } catch (Exception e) {

            }
            try {
                // SubSubjectName is a field, so when this read fails it keeps whatever it held
                // before, null at first.
                SubSubjectName = objModule.lsSubSubject1.get(spsubsubject.getSelectedItemPosition()).SubSubjectName;
            } catch (Exception e) {

            }
            String Subject = "";
            try {
                Subject = objModule.lsSub1.get(spsubject.getSelectedItemPosition()).SubjectName;
            } catch (Exception e) {

            }

            // SessionId stays 5 when no session entry can be read at the spinner position.
            int SessionId = 5;
            try {
                SessionId = objModule.sessionlist.get(spsession.getSelectedItemPosition()).SessionId;
            } catch (Exception e) {

            }


            // Submit needs at least one ticked lecture. The activity finishes after starting the
            // entry screen, so back does not return here.
            if (lecCount != 0) {
                Intent intent = new Intent(this, AttendanceMarkEntry.class);
                intent.putExtra("StreamId", StreamId);
                intent.putExtra("StandardId", StandardId);
                intent.putExtra("Div", Div);
                intent.putExtra("SubjectId", SubjectId);
                intent.putExtra("date", eddate.getText().toString());
                intent.putExtra("LecCount", lecCount);
                intent.putExtra("SubSubjectName", SubSubjectName);
                intent.putExtra("Subject", Subject);
                // lectureNo is the comma list from getLectureNors, e.g. boxes 1, 3 and 10 ticked
                // give "1,3,10".
                intent.putExtra("lectureNo", getLectureNors());
                intent.putExtra("LecType", lectypeList.get(splecturetype.getSelectedItemPosition()));

                // With no batch item selected, getSelectedItem gives null, toString throws, and
                // the Batch extra is left out.
                try {
                    intent.putExtra("Batch", spBatch.getSelectedItem().toString());
                } catch (Exception e) {

                }
                intent.putExtra("SessionId", SessionId);

                startActivity(intent);
                finish();
            } else {
                Toast.makeText(this, "Select Lecture No",Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Builds an ascending comma-separated list of ticked lecture numbers, adding a comma only once
     * the string is non-empty; with none ticked it returns an empty string.
     */
    private String getLectureNors() {
        String strLectureNo = "";
        if (checkBox1.isChecked())
            strLectureNo = "1";

        if (checkBox2.isChecked()) {
            if (strLectureNo.length() == 0)
                strLectureNo = "2";
            else
                strLectureNo = strLectureNo + ",2";
        }
        if (checkBox3.isChecked()) {
            if (strLectureNo.length() == 0)
                strLectureNo = "3";
            else
                strLectureNo = strLectureNo + ",3";
        }
        if (checkBox4.isChecked()) {
            if (strLectureNo.length() == 0)
                strLectureNo = "4";
            else
                strLectureNo = strLectureNo + ",4";
        }
        if (checkBox5.isChecked()) {
            if (strLectureNo.length() == 0)
                strLectureNo = "5";
            else
                strLectureNo = strLectureNo + ",5";
        }
        if (checkBox6.isChecked()) {
            if (strLectureNo.length() == 0)
                strLectureNo = "6";
            else
                strLectureNo = strLectureNo + ",6";
        }
        if (checkBox7.isChecked()) {
            if (strLectureNo.length() == 0)
                strLectureNo = "7";
            else
                strLectureNo = strLectureNo + ",7";
        }
        if (checkBox8.isChecked()) {
            if (strLectureNo.length() == 0)
                strLectureNo = "8";
            else
                strLectureNo = strLectureNo + ",8";
        }
        if (checkBox9.isChecked()) {
            if (strLectureNo.length() == 0)
                strLectureNo = "9";
            else
                strLectureNo = strLectureNo + ",9";
        }
        if (checkBox10.isChecked()) {
            if (strLectureNo.length() == 0)
                strLectureNo = "10";
            else
                strLectureNo = strLectureNo + ",10";
        }

        return strLectureNo;
    }

    @Override
    public void onComplete(String result) {
        try {

            // The "First Load" result closes this screen and starts a fresh copy so onCreate reads
            // the newly stored streams. Other results are ignored, and a null result throws into
            // the empty catch.
            if (result.equals("First Load")) {
                finish();
                startActivity(new Intent(AttendanceClassSelction.this, AttendanceClassSelction.class));

            }
        } catch (Exception e) {

        }
    }

    /**
     * Writes the chosen date into eddate of the hosting activity. The argument constructor is why
     * ValidFragment is suppressed; the empty one lets the system rebuild the picker.
     */
    @SuppressLint("ValidFragment")
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        /**
         * Id of the view that opened the picker; onDateSet writes to eddate whatever this holds.
         */
        int res;

        public DatePickerFragment() {
        }

        DatePickerFragment(int res) {
            this.res = res;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            // Create a new instance of DatePickerDialog and return it
            flag = 1;
            // The picker opens on the current date, not on the value already shown in eddate.
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Finds eddate through the host activity, so this works only while the fragment is
            // attached to an activity that has that view.
            Button txtDate = (Button) getActivity().findViewById(R.id.eddate);
            // The picker's month is zero-based, hence +1. Day and month are not zero-padded here,
            // so day 5 of month 3 is written as 5-3 followed by the year.
            txtDate.setText(day + "-" + (month + 1) + "-" + year);
            flag = 0;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Opens a picker only when flag is 0, i.e. no picker has been built since the last date
        // was set. Returning false leaves the touch unconsumed for other handlers.
        if (flag == 0) {
            // Launch Date Picker Dialog
            DialogFragment newFragment = new DatePickerFragment(v.getId());
            newFragment.show(getSupportFragmentManager(), "datePicker");
        }
        return false;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Sleeps 1500 ms on a background thread so the UI thread is not blocked, then posts
        // hideSoftKeyBord back to the UI thread.
        new Thread(new Runnable() {
            public void run() {

                try {
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                AttendanceClassSelction.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        hideSoftKeyBord();
                    }
                });
            }
        }).start();
    }

    void hideSoftKeyBord() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View v = getCurrentFocus();
        // Does nothing when no view has focus.
        if (null == v) {
            return;
        }

        // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
        imm.hideSoftInputFromWindow(v.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
