/*
 * Fetches the students of one stream, standard and division from the server, shows them as a
 * checkbox list with every row selected, and passes the selected students on to CreateMessage.
 * onCreate reads the intent extras, attaches the adapter to the shared list and starts
 * LoadStudentDetailTask. That task builds the query in onPreExecute, downloads it in
 * doInBackground and hands the reply to parseStudentList, which refills the list the adapter
 * shows. Each row's Attendance field is its selection flag: the header checkbox sets it on all
 * rows, the adapter rows hold it per student, and onClick reads it to build the comma-separated
 * StudentMainId string.
 */
package menu.sendmassage;

import adapter.NoticeCheckboxAdapter;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import bean.AttendaceStudentBean;

import bean_extra.GsonAttendaceStudentBeanList;

import com.amolakbiyani.R;
import com.google.gson.Gson;

import common.Common;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import netrequest.GetServerData;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreateselectstudentActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Filled from the intent extras in onCreate; all keep their Java defaults (0 or null) when the
     * extras cannot be read.
     */
    int StreamId ,StandardId;
    String 	Div;
    Button button5;
    ListView listView;
    CheckBox checkbox;
    /**
     * Shared by the adapter, parseStudentList and onClick, so it must be changed in place and
     * never reassigned, or the adapter would keep showing the old object. Attendance 1 means
     * selected and 0 means not selected.
     */
    public ArrayList<AttendaceStudentBean> list = new ArrayList<>();
    NoticeCheckboxAdapter adapter;
    private int Flag;
    TextView txtSelAll;
    String sortBy;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.createselectstudent);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        listView = (ListView) findViewById(R.id.listView);
        txtSelAll = (TextView) findViewById(R.id.txtSelAll);
        Toolbar tb= (Toolbar) findViewById(R.id.include1);
        setSupportActionBar(tb);
        getSupportActionBar().setTitle(Common.getLangString("Select Student"));
        getSupportActionBar().setSubtitle(Common.getLangString("Select student to send Notification"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        button5 = (Button) findViewById(R.id.button5);

        // A missing extras Bundle throws here and is swallowed, leaving the fields at their
        // defaults; a null Div is later replaced by an empty string in onPreExecute.
        try {
            StreamId = getIntent().getExtras().getInt("StreamId");
            StandardId = getIntent().getExtras().getInt("StandardId");
            Div = getIntent().getExtras().getString("Div");
            Flag  = getIntent().getExtras().getInt("Flag");
            sortBy = getIntent().getExtras().getString("sortBy");
        }catch (Exception ex){
        }
        // A Div of "Select", in any case, is sent as an empty division name.
        if ("Select".equalsIgnoreCase(Div)) {
            Div = "";
        }

        adapter = new NoticeCheckboxAdapter(CreateselectstudentActivity.this, list);
        listView.setAdapter(adapter);
        // Set before the listener is attached, so it does not run the loop; it starts checked to
        // match parseStudentList, which marks every row selected.
        checkbox.setChecked(true);
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).Attendance = 1; // 1 All student selected // 0 All student deselected
                    }
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).Attendance = 0; // 1 All student selected // 0 All student deselected
                    }
                }
                // Without this the visible rows would keep their old checkbox state after the
                // flags change.
                adapter.notifyDataSetChanged();

            }
        });

        // Started only after the adapter is attached, so the rows that parseStudentList adds reach
        // the ListView.
        new LoadStudentDetailTask().execute();
        button5.setOnClickListener(this);

        txtSelAll.setText(Common.getLangString(txtSelAll.getText().toString()));
        button5.setText(Common.getLangString(button5.getText().toString()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    class LoadStudentDetailTask extends AsyncTask<Void, Void, String>{
        /**
         * Created with the task object, and so on the UI thread inside onCreate.
         */
        ProgressDialog pd = new ProgressDialog(CreateselectstudentActivity.this);
        private String url;
        private String connectionString;

        @Override
        protected void onPreExecute() {
            pd.setMessage("Loading...");
            pd.show();
            // Cancelling the dialog cancels the task; AsyncTask then skips onPostExecute, so the
            // list is left unchanged and no toast is shown.
            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    cancel(true);
                }
            });
            connectionString = Common.getConString(CreateselectstudentActivity.this);
            // URLEncoder.encode would throw on null, so a missing division becomes an empty string
            // first.
            if (Div == null) {
                Div = "";
            }
            String sortName="false";
            String sortRollNo="false";
            String sortRegistartionNo="false";

            // At most one flag becomes "true", chosen by a case-insensitive match; a null or
            // unmatched sortBy leaves all three "false". sortBy itself is also appended as it
            // stands, so a null value becomes the text null in the query.
            if (sortBy!=null) {
                if (sortBy.equalsIgnoreCase("name")) {
                    sortName="true";
                }
                if (sortBy.equalsIgnoreCase("rollno")) {
                    sortRollNo="true";
                }
                if (sortBy.equalsIgnoreCase("registrationno")) {
                    sortRegistartionNo="true";
                }
            }


            try {
                // The field itself is overwritten, so the Div that onClick later passes on is the
                // encoded form; for example "A B" becomes "A+B".
                Div = URLEncoder.encode(Div, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // A relative path; doInBackground prefixes it with Common.url. Subject, semester and
            // student ids are fixed at 0, so the server is asked for the whole division.
            url = "GetStudentListForStreamStdDiv_Sort?InstituteId="+Common.getInstituteId(CreateselectstudentActivity.this)+
                    "&AcademicYearId="+Common.getYearId(CreateselectstudentActivity.this)+
                    "&SubjectId=0&STREAMID=" + StreamId + "&STANDARDID=" + StandardId + "&SEMESTERID=0&StudentId=0&StudentMainId=0" +
                    "&DivisionName="+Div+"&BatchName=&IsActive=True&TERM=&connectionString="+connectionString+"&sortBy="+sortBy+"&ByName="+sortName+"&ByRollNo="+sortRollNo+"&ByRegistrationNo="+sortRegistartionNo;

            super.onPreExecute();
        }
        @Override
        protected String doInBackground(Void... params) {
            try {
                // Called before Common.url is read, so the prefix is set at the time of the
                // request.
                Common.setURL(CreateselectstudentActivity.this);
                String FullUrl = Common.url+url;

                // the full URL carries the connection string, so only the endpoint is logged
                Log.d("RRR 1", Common.url + "GetStudentListForStreamStdDiv_Sort");
                return  new GetServerData().downloadUrl(FullUrl);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached only after an IOException. onPostExecute then leaves the list as it was and
            // says the server could not be reached.
            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            // Dismissed before the branch, so the dialog closes on both success and failure.
            pd.dismiss();
            if (result != null) {
                parseStudentList(result);
            } else {
                Toast.makeText(CreateselectstudentActivity.this, Common.getLangString("Server communication failed"), Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * The list is cleared first, so each call replaces the previous results. If parsing stops
     * partway, the rows added so far stay, because notifyDataSetChanged runs outside the try, and
     * a toast says the reply could not be read.
     */
    public void parseStudentList(String result) {
        try{
            list.clear();
            JSONArray ja = new JSONArray(result);
            // The toast only informs; the loop below then does nothing and the list stays empty
            // after the clear.
            if(ja.length() == 0){
                Toast.makeText(CreateselectstudentActivity.this,"Student Record Not Found",Toast.LENGTH_LONG).show();
            }

            for(int i = 0; i < ja.length(); i++){
                JSONObject jo = ja.getJSONObject(i);

                // These keys are required: getLong, getInt and getString throw when a key is
                // missing, which ends the loop in the outer catch with the earlier rows kept.
                long studentId = jo.getLong("StudentId");
                String jointRollNo = jo.getString("JointRollNo");
                long studentMainId = jo.getLong("StudentMainId");
                int streamId = jo.getInt("StreamId");
                int standardId = jo.getInt("StandardId");
                int academicYearId = jo.getInt("AcademicYearId");
                int semesterId = 0;
                // SemesterId is optional and stays 0 when it is absent or not an int.
                try{
                    semesterId  = jo.getInt("SemesterId");
                }catch(Exception e){};
                String studentName = jo.getString("StudentName");
                String divisionName = jo.getString("DivisionName");
                String onDuety = jo.getString("onDuety");
                String batchName = jo.getString("BatchName");
                String Term = jo.getString("Term");

                String GeneralRegNo = jo.getString("GeneralRegNo");
                String Gender = jo.getString("Gender");
                AttendaceStudentBean bean = new AttendaceStudentBean(studentId, jointRollNo, studentMainId, streamId, standardId, academicYearId,
                        semesterId, studentName, divisionName, onDuety, batchName, Term,GeneralRegNo,Gender);
               // Optional names; if StandardName is missing, StreamName is not read either.
               try {
                    bean.StandardName = jo.getString("StandardName");
                    bean.StreamName = jo.getString("StreamName");
                }catch(Exception e){}
                // Every row starts selected, matching the header checkbox checked in onCreate.
                bean.Attendance = 1;
                list.add(bean);
            }
        }catch(Exception e){
            Toast.makeText(CreateselectstudentActivity.this, Common.getLangString("Server communication failed"), Toast.LENGTH_LONG).show();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        String  StudentIds = "";

        Gson gson = new Gson();
        GsonAttendaceStudentBeanList gsonlist = new GsonAttendaceStudentBeanList();
        gsonlist.list = list;
        // The whole list is serialized, unselected rows included, each with its Attendance flag.
        String infoBean = gson.toJson(gsonlist,GsonAttendaceStudentBeanList.class);

        // A single-student list sends that student's StudentMainId when it is selected.
        if (list.size() == 1 && list.get(0).Attendance == 1) {
            StudentIds = "" + list.get(0).StudentMainId;
        }else{
            // Example: rows with flags 0, 1, 1 and ids 5, 7, 9. Row 0 is skipped; at row 1
            // StudentIds is still empty, so it becomes "7"; at row 2 it becomes "7,9".
            for(int i = 0;i<list.size();i++){
                if(list.get(i).Attendance == 1){
                    if (i == 0 || StudentIds.equalsIgnoreCase("")) {
                        StudentIds = "" + list.get(i).StudentMainId;
                    } else {
                        StudentIds += "," + list.get(i).StudentMainId;
                    }
                }
            }
        }
        // The empty-list check runs first, so "Please Select Student" appears only when rows exist
        // and none is selected.
        if (list.size() == 0) {
            Toast.makeText(CreateselectstudentActivity.this, "Student Not Available ", Toast.LENGTH_LONG).show();
        } else if (StudentIds.equalsIgnoreCase("")) {
            Toast.makeText(CreateselectstudentActivity.this, "Please Select Student ", Toast.LENGTH_LONG).show();
        } else {
            // Flag is always 2 here, whatever Flag value this screen received.
            startActivity(new Intent(CreateselectstudentActivity.this, CreateMessage.class)
                    .putExtra("StreamId", StreamId)
                    .putExtra("StandardId", StandardId)
                    .putExtra("Div", Div)
                    .putExtra("Flag", 2)
                    .putExtra("StudentIds", StudentIds)
                    .putExtra("StudentInfoBean",infoBean));
        }

    }
}
