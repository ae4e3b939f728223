/*
 * Lists the students of one stream, standard and division fetched from the server, then either
 * collects several selections for a notice or routes a single tapped student to another screen or
 * dialog. onCreate reads the launch extras, binds an adapter to the shared list and starts
 * LoadStudentDetailTask, whose onPreExecute builds the query, doInBackground downloads it and
 * onPostExecute hands the JSON to parseStudentList. Each row's Attendance field doubles as its
 * selection flag, shared by the select-all checkbox, the adapter and the send button. The two
 * onComplete overloads receive results from the module objects and open mark sheets, confirm
 * manual attendance or offer a user list.
 */
package menu.createnotice;

import adapter.Communication_User_Student_Adapter;
import adapter.NoticeCheckboxAdapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import bean.AttendaceStudentBean;

import bean_extra.StudentBean;

import bussinesslogic.ModuleBioAttendance;
import bussinesslogic.ModuleStdCreation;

import com.amolakbiyani.R;

import common.Common;
import common.DateAndOther;
import common.DownloadTask;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import menu.attendance.AttendanceMonthDemo;
import menu.attendance.AttendanceReport;
import menu.bioattendance.PunchLogDetails;
import menu.exam.ExamMarkSheet;
import menu.exam.ModuleExam;
import menu.exam.SubjectMarkSheet;

import netrequest.GetServerData;

import org.json.JSONArray;
import org.json.JSONObject;

import serverutility.DownloadUtility;

/**
 * Acts as the click listener for button5, and the DownloadUtility and DownloadTask interfaces
 * supply the two onComplete callbacks further down.
 */
public class CreateselectstudentActivity extends AppCompatActivity implements View.OnClickListener, DownloadUtility, DownloadTask {
    String Div;
    CheckBox checkbox;
    ListView listView;
    /**
     * Index chosen in the last report dialog; it stays -1 until a choice is made, and
     * onComplete(String) reads it to pick which mark sheet to open.
     */
    int pos = -1;
    ModuleStdCreation module;
    int StandardId;
    String title = "", desc = "";
    int StreamId;
    /**
     * These flags come from intent extras and decide what a tap on a row does in single-choice
     * mode.
     */
    boolean IsGetStudentMainId = false, isSingleChoice = false, ViewOtherAttendacne = false, isGroupMemRequest = false;
    private boolean MarkAttendance = false;
    ModuleBioAttendance moduleBioAttendance;
    private boolean IsPunchLog;
    /**
     * Millisecond timestamp built from the "date" and "time" extras and passed to markAttendance;
     * it stays 0 if those extras are missing or fail to parse.
     */
    private long longtime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.createselectstudent);

        checkbox = (CheckBox) findViewById(R.id.checkbox);
        listView = (ListView) findViewById(R.id.listView);
        TextView txt = (TextView) findViewById(R.id.txtSelAll);
        txt.setText(Common.getLangString(txt.getText().toString()));

        module = new ModuleStdCreation(this);
        setSupportActionBar(((Toolbar) findViewById(R.id.include1)));
        getSupportActionBar().setTitle(Common.getLangString("Select Student"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        button5 = (Button) findViewById(R.id.button5);

        // When true, the send button hands the selected ids back through setResult instead of
        // opening CreateNotice.
        isGroupMemRequest = this.getIntent().getBooleanExtra("isGroupReuest", false);


        // If the intent carries no extras, getExtras() returns null and the resulting exception is
        // swallowed, leaving every field here at its default; a missing key gives 0 for ints and
        // null for strings.
        try {
            StreamId = getIntent().getExtras().getInt("StreamId");
            StandardId = getIntent().getExtras().getInt("StandardId");
            Div = getIntent().getExtras().getString("Div");
            Flag = getIntent().getExtras().getInt("Flag");
            title = getIntent().getExtras().getString("title");
            desc = getIntent().getExtras().getString("desc");
            sortBy = getIntent().getExtras().getString("sortBy");
        } catch (Exception e) {
        }
        // "Select" is the placeholder choice for no division, so it becomes an empty division
        // filter.
        if ("Select".equalsIgnoreCase(Div))
            Div = "";
        // Each boolean flag is read in its own try block and stays false when it cannot be read.
        try {
            isSingleChoice = getIntent().getExtras().getBoolean("isSingleChoice");
        } catch (Exception e) {
        }
        try {
            MarkAttendance = getIntent().getExtras().getBoolean("MarkAttendance");
        } catch (Exception e) {
        }
        try {
            IsPunchLog = getIntent().getExtras().getBoolean("IsPunchLog");
        } catch (Exception e) {
        }

        try {
            ViewOtherAttendacne = getIntent().getExtras().getBoolean("ViewOtherAttendacne");
        } catch (Exception e) {
        }

        // The adapter shares the list object, so parseStudentList only has to refill the list and
        // notify the adapter.
        adapter = new NoticeCheckboxAdapter(CreateselectstudentActivity.this, list);
        listView.setAdapter(adapter);

        // In multi-select mode the select-all box starts checked, which matches every parsed row
        // starting with Attendance 1.
        if (!isSingleChoice) {
            checkbox.setChecked(true);

            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Attendance 1 means selected and 0 means not, so toggling the box selects or
                    // clears every row at once.
                    if (isChecked) {
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).Attendance = 1;
                        }
                    } else {
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).Attendance = 0;
                        }
                    }
                    adapter.notifyDataSetChanged();

                }
            });
        }

        // The load runs asynchronously and the list stays empty until onPostExecute parses the
        // reply.
        new LoadStudentDetailTask().execute();

        button5.setOnClickListener(this);
        button5.setText(Common.getLangString(button5.getText().toString()));

        // In single-choice mode the button and checkbox are hidden, and a tap is routed by the
        // first flag that matches: punch log, then the attendance report when both
        // IsGetStudentMainId and ViewOtherAttendacne are set, then the exam report, then manual
        // marking, and otherwise a user lookup.
        if (isSingleChoice) {
            txt.setText(Common.getLangString("Select Student"));
            adapter.setSingleSelection();
            button5.setVisibility(View.GONE);
            checkbox.setVisibility(View.GONE);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView,
                                        int position, long id) {
                    if (IsPunchLog) {
                        startActivity(new Intent(CreateselectstudentActivity.this, PunchLogDetails.class).putExtra("StudentMainId", list.get(position).StudentMainId).putExtra("StudentName", list.get(position).StudentName));
                        return;
                    } else if (IsGetStudentMainId && ViewOtherAttendacne) {
                        chooseAttendanceReport(list.get(position).StudentMainId, list.get(position).StudentName);
                        return;
                    } else if (IsGetStudentMainId) {
                        chooseExamReport(list.get(position).StudentMainId, list.get(position).StudentName);
                        return;
                    } else if (MarkAttendance) {
                        showAttendanceMarkDialogue(list.get(position));
                        return;
                    }

                    // Fallback path: loadUsers is given only the StudentMainId, and onComplete
                    // handles RequestId 11 by reading module.userBeanList.
                    StudentBean studentBean = new StudentBean();
                    studentBean.setStudentMainId(list.get(position).StudentMainId);
                    try {
                        module.loadUsers(studentBean);
                    } catch (Exception ex) {

                    }
                }
            });
        }
        // This flag is read after the item listener is attached, but the listener reads the field
        // only when a row is tapped, so the value is in place by then.
        try {
            IsGetStudentMainId = getIntent().getExtras().getBoolean("IsGetStudentMainId");
        } catch (Exception e) {

        }

        // The time is expected as "h:mm am" or "h:mm pm"; for example "1:15 pm" gives 13 hours, or
        // 46,800,000 ms, plus 15 minutes (900,000 ms), for 47,700,000 ms, and "12:30 am" maps 12
        // to 0, giving 1,800,000 ms.
        try {
            String time = getIntent().getExtras().getString("time");
            String date = getIntent().getExtras().getString("date");

            // "h:mm am/pm" converted to 24-hour time
            String timeSplit[] = time.split(" ");
            String timeSplit1[] = timeSplit[0].split(":");
            int hours = Integer.parseInt(timeSplit1[0]);
            // 12 is folded to 0 first so that 12 am becomes midnight and 12 pm becomes 12 once the
            // pm offset is added.
            if (hours == 12) {
                hours = 0;
            }
            if (timeSplit[1].equalsIgnoreCase("pm")) {
                hours = hours + 12;
            }
            // Computed in int before widening; the largest value, 23 hours 59 minutes, is
            // 86,340,000 and fits.
            long currentTime = (hours * 1000 * 60 * 60) + (Integer.parseInt(timeSplit1[1]) * 1000 * 60);
            // Dashes in the date are turned into dots before DateAndOther.getMillisecond converts
            // it.
            long currentDate = DateAndOther.getMillisecond(date.replace("-", "."));
            longtime = currentDate + currentTime; // given date plus time of day in milliseconds

        } catch (Exception e) {

        }
    }

    /**
     * Shows the student's name with a text field; confirming sends GeneralRegNo, longtime and the
     * entered text to markAttendance, and onComplete finishes the screen when RequestId 177
     * returns 200.
     */
    private void showAttendanceMarkDialogue(final AttendaceStudentBean attendaceStudentBean) {
        // A new module is created for each dialog, and the positive button's listener uses this
        // field.
        moduleBioAttendance = new ModuleBioAttendance(this);
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Mark Attendance ");

        LayoutInflater factory = getLayoutInflater();
        final View view = factory.inflate(R.layout.alert_label_editor, null);
        alert.setView(view);
        final EditText labelName = (EditText) view.findViewById(R.id.label_field);
        TextView txtnm = (TextView) view.findViewById(R.id.txtnm);
        txtnm.setText("" + attendaceStudentBean.StudentName);
        alert.setMessage("Do you want to mark this student as present mannualy ?");
        alert.setPositiveButton("Mark Attendance", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                moduleBioAttendance.markAttendance(attendaceStudentBean.GeneralRegNo, longtime, labelName.getText().toString());
            }
        });

        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Canceled.
            }
        });

        alert.show();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    private int Flag;
    String sortBy;

    private String Url1;
    private String connectionString;

    Button button5;

    /**
     * Loads the student list for the selected stream, standard and division and fills the shared
     * list.
     */
    class LoadStudentDetailTask extends AsyncTask<Void, Void, String> {
        ProgressDialog pd = new ProgressDialog(CreateselectstudentActivity.this);


        @Override
        protected void onPreExecute() {
            pd.setMessage(Common.getLangString("Loading") + "...");
            pd.show();
            pd.show();
            // Cancelling the progress dialog cancels the task, and AsyncTask then skips
            // onPostExecute, so the list stays as it was.
            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    LoadStudentDetailTask.this.cancel(true);
                }
            });
            // The connection string is fetched on each load and sent as a query parameter.
            connectionString = Common.getConString(CreateselectstudentActivity.this);

            // A null division is sent as an empty value instead of the text "null".
            if (Div == null)
                Div = "";

            String ByName = "false", ByRollNo = "false", ByRegistrationNo = "false";

            // sortBy chooses one of three boolean flags; for example "RollNo" sets ByRollNo to
            // "true" and leaves the others "false". An unknown or null value leaves all three
            // "false", and a null sortBy itself is appended as the text "null".
            if (sortBy != null) {
                if (sortBy.equalsIgnoreCase("name"))
                    ByName = "true";
                if (sortBy.equalsIgnoreCase("registrationno"))
                    ByRegistrationNo = "true";
                if (sortBy.equalsIgnoreCase("rollno"))
                    ByRollNo = "true";
            }
            // The division is URL-encoded so that spaces and symbols survive in the query; if
            // encoding fails, the raw value is used.
            String EncodedDiv = Div;
            try {
                EncodedDiv = URLEncoder.encode(Div, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Subject, semester and student ids are fixed at 0, batch and term are empty, and only
            // active students are requested.
            Url1 = "GetStudentListForStreamStdDiv_Sort?InstituteId=" + Common.getInstituteId(CreateselectstudentActivity.this) + "&AcademicYearId=" + Common.getYearId(CreateselectstudentActivity.this) + "&SubjectId=0" + "&STREAMID=" + StreamId + "&STANDARDID=" + StandardId + "&SEMESTERID=0&StudentId=0&StudentMainId=0&DivisionName=" + EncodedDiv + "&BatchName=&IsActive=True&TERM=&connectionString=" + connectionString + "&sortBy=" + sortBy + "&ByName=" + ByName + "&ByRollNo=" + ByRollNo + "&ByRegistrationNo=" + ByRegistrationNo;

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            // Stays null on an IOException, and onPostExecute reports that as "Unable to fetch
            // records".
            String result = null;
            try {
                Common.setURL(CreateselectstudentActivity.this);
                String ServerUrl = Common.url + Url1;
                // the full URL carries the connection string, so it is not logged
                Log.d("RRR 1", Common.url + "GetStudentListForStreamStdDiv_Sort");
                GetServerData getServerData = new GetServerData();
                result = getServerData.downloadUrl(ServerUrl);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            pd.dismiss();
            if (result != null)
                parseStudentList(result);
            else
                Toast.makeText(CreateselectstudentActivity.this, Common.getLangString("Unable to fetch records"), Toast.LENGTH_LONG).show();

        }
    }

    NoticeCheckboxAdapter adapter;
    public ArrayList<AttendaceStudentBean> list = new ArrayList<AttendaceStudentBean>();

    /**
     * Replaces the list contents with rows from a JSON array. A missing required key throws, which
     * stops parsing: rows already added stay, the error toast shows, and the adapter is still
     * notified.
     */
    public void parseStudentList(String result) {
        try {
            list.clear();
            JSONArray array = new JSONArray(result);
            // An empty array only shows a toast, and the list is left empty.
            if (array.length() == 0) {
                Toast.makeText(this, Common.getLangString("Student Record Not Found"), Toast.LENGTH_LONG).show();
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                long StudentId = obj.getLong("StudentId");
                String JointRollNo = obj.getString("JointRollNo");
                long StudentMainId = obj.getLong("StudentMainId");
                int StreamId = obj.getInt("StreamId");
                int StandardId = obj.getInt("StandardId");
                int AcademicYearId = obj.getInt("AcademicYearId");
                // SemesterId is optional and defaults to 0 when absent or not an int.
                int SemesterId = 0;
                try {
                    SemesterId = obj.getInt("SemesterId");
                } catch (Exception ex) {

                }
                String StudentName = obj.getString("StudentName");
                String DivisionName = obj.getString("DivisionName");

                String onDuety = obj.getString("onDuety");
                String BatchName = obj.getString("BatchName");
                String Term = obj.getString("Term");
                String GeneralRegNo = obj.getString("GeneralRegNo");
                String Gender = obj.getString("Gender");

                AttendaceStudentBean bean = new AttendaceStudentBean(StudentId, JointRollNo, StudentMainId, StreamId, StandardId, AcademicYearId, SemesterId, StudentName, DivisionName, onDuety, BatchName, Term, GeneralRegNo, Gender);

                // StandardName and StreamName are optional; if StandardName is missing, StreamName
                // is not read either.
                try {
                    bean.StandardName = obj.getString("StandardName");
                    bean.StreamName = obj.getString("StreamName");
                } catch (Exception exr) {

                }
                // Every row starts selected, to match the checked select-all box.
                bean.Attendance = 1;
                list.add(bean);
            }


        } catch (Exception ex) {
            Toast.makeText(this, Common.getLangString("Unable to fetch records"), Toast.LENGTH_LONG).show();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Joins the StudentMainId of every row with Attendance 1 into a comma-separated string; for
     * example, rows 101 selected, 102 cleared and 103 selected give "101,103".
     */
    @Override
    public void onClick(View v) {
        String studentIds = "";

        if (list.size() == 1 && list.get(0).Attendance == 1) {
            studentIds = "" + list.get(0).StudentMainId;
        } else {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).Attendance == 1) {
                    // The first selected id starts the string and later ones append after a comma;
                    // if row 0 is cleared and row 1 is the first selected, the empty-string check
                    // sends it to the else branch, so the result does not start with a comma.
                    if (i != 0 && !studentIds.equalsIgnoreCase(""))
                        studentIds = studentIds + "," + list.get(i).StudentMainId;
                    else
                        studentIds = "" + list.get(i).StudentMainId;
                }

            }

        }


        // The checks run in this order: no rows, nothing selected, a group-member request that
        // returns the ids, and otherwise CreateNotice opens with Flag 2 and the ids.
        if (list.size() == 0) {
            Toast.makeText(this, Common.getLangString("Student Not Available"), Toast.LENGTH_LONG).show();
        } else if (studentIds.equalsIgnoreCase("")) {
            Toast.makeText(this, Common.getLangString("Please Select Student"), Toast.LENGTH_LONG).show();
        } else if (isGroupMemRequest) {
            setResult(RESULT_OK, new Intent(this, CreateNotice.class).putExtra("StreamId", StreamId).putExtra("GroupMemData", studentIds).putExtra("WhichTypeData", 1));
            finish();
        } else
            startActivity(new Intent(this, CreateNotice.class).putExtra("StreamId", StreamId)
                    .putExtra("StandardId", StandardId).putExtra("Div", Div).putExtra("Flag", 2).putExtra("StudentIds", studentIds).putExtra("title", title).putExtra("desc", desc));
    }


    /**
     * Reads pos and the StudentMainId and StudentName fields set by chooseExamReport: 0 opens
     * ExamMarkSheet, and any other value opens SubjectMarkSheet.
     */
    @Override
    public void onComplete(String result) {
        if (pos == 0) {
            startActivity(new Intent(this, ExamMarkSheet.class).putExtra("StudentName", StudentName).putExtra("StudentMainId", StudentMainId));

        } else {
            startActivity(new Intent(this, SubjectMarkSheet.class).putExtra("StudentName", StudentName).putExtra("StudentMainId", StudentMainId));

        }
    }

    @Override
    public void onComplete(String result, int RequestId, int ResponseId) {

        // RequestId 177 with response 200 confirms manual attendance and closes the screen.
        if (RequestId == 177 && ResponseId == 200) {
            Toast.makeText(CreateselectstudentActivity.this, "Attendance Marked Successfully", Toast.LENGTH_LONG).show();
            CreateselectstudentActivity.this.finish();
        } else if (RequestId == 11 && ResponseId == 200) {
            // RequestId 11 with response 200 offers module.userBeanList; an empty list only shows
            // a toast.
            if (module.userBeanList.size() == 0) {
                Toast.makeText(CreateselectstudentActivity.this, "No User Found", Toast.LENGTH_LONG).show();
                return;
            }

            AlertDialog.Builder singleChoiceDialog =
                    new AlertDialog.Builder(CreateselectstudentActivity.this);
            singleChoiceDialog.setTitle("Select User");

            // Passing -1 means no item starts checked; picking a user returns its UserId through
            // setResult and finishes the activity.
            singleChoiceDialog.setSingleChoiceItems(
                    new Communication_User_Student_Adapter(this, module.userBeanList), -1, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // user checked an item
                            Intent intent = new Intent();
                            intent.putExtra("UserId", module.userBeanList.get(which).getUserId());
                            CreateselectstudentActivity.this.setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
            );
            singleChoiceDialog.show();

        } else {

            // Any other request and response pair, including a failed 177 or 11, shows the fetch
            // error.
            Toast.makeText(CreateselectstudentActivity.this, "Unable to fetch records", Toast.LENGTH_LONG).show();

        }

    }

    /**
     * Holds the student from the last report dialog, for the later callback and the attendance
     * intents.
     */
    long StudentMainId = 0;
    String StudentName = "";

    /**
     * Stores the student, then offers two report types; the choice goes into pos, and ModuleExam
     * loads master data for that student before the dialog is dismissed.
     */
    void chooseExamReport(final long studentMainId, String studentName) {
        StudentMainId = 0;
        StudentName = "";
        StudentMainId = studentMainId;
        StudentName = studentName;
        // The order of the options matters, because index 0 must be the examwise report to match
        // pos == 0 in onComplete(String).
        String[] liststring = "Examwise Report,Subjectwise Report".split(",");
        android.support.v7.app.AlertDialog.Builder singleChoiceDialog =
                new android.support.v7.app.AlertDialog.Builder(CreateselectstudentActivity.this);
        singleChoiceDialog.setTitle("Select Option");

        singleChoiceDialog.setSingleChoiceItems(
                liststring, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // user checked an item

                        pos = which;

                        ModuleExam moduleExam = new ModuleExam(CreateselectstudentActivity.this);
                        moduleExam.StudentMainId = studentMainId;
                        moduleExam.LoadMasterData(CreateselectstudentActivity.this);

                        dialog.dismiss();
                    }
                }
        );


        // The button labelled "Cancel" has no listener, so it only closes the dialog.
        singleChoiceDialog.setPositiveButton("Cancel", null);

        singleChoiceDialog.show();

    }

    /**
     * Index 0 opens AttendanceMonthDemo with key 1 and index 1 opens AttendanceReport with key 3;
     * both pass IsOther true and the tapped student's id and name.
     */
    void chooseAttendanceReport(final long studentMainId, String studentName) {
        StudentMainId = 0;
        StudentName = "";
        StudentMainId = studentMainId;
        StudentName = studentName;
        // The option order fixes which index opens the monthly view and which opens the daily
        // report.
        String[] liststring = "Monthwise Attendacne,Daywise Attendance".split(",");
        android.support.v7.app.AlertDialog.Builder singleChoiceDialog =
                new android.support.v7.app.AlertDialog.Builder(CreateselectstudentActivity.this);
        singleChoiceDialog.setTitle("Select Option");

        singleChoiceDialog.setSingleChoiceItems(
                liststring, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // user checked an item

                        pos = which;

                        if (pos == 0) {
                            Intent in = new Intent(CreateselectstudentActivity.this, AttendanceMonthDemo.class);
                            in.putExtra("key", 1);
                            in.putExtra("IsOther", true);
                            in.putExtra("StudentMainId", studentMainId);
                            in.putExtra("StudentName", StudentName);
                            startActivity(in);
                        } else {
                            Intent in = new Intent(CreateselectstudentActivity.this, AttendanceReport.class);
                            in.putExtra("key", 3);
                            in.putExtra("IsOther", true);
                            in.putExtra("StudentMainId", studentMainId);
                            in.putExtra("StudentName", StudentName);
                            startActivity(in);
                        }
                    }
                }
        );


        singleChoiceDialog.setPositiveButton("Cancel", null);

        singleChoiceDialog.show();

    }
}
