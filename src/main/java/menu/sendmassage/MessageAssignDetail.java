/*
 * Filter screen for choosing who receives a message: all students, a whole standard, or students
 * picked one by one. Streams come from objModule and fill the stream spinner; choosing a stream
 * fills the standard spinner, and choosing a standard fills the division spinner, so each list
 * depends on the one above it. The three radio buttons only show or hide the filter and sort
 * panels. The Done button reads the spinners and radios and opens CreateMessage with Flag 0 or 1,
 * or CreateselectstudentActivity for student-wise sending. onComplete, the DownloadTask callback,
 * closes and reopens this screen so onCreate refills the spinners.
 */
package menu.sendmassage;

import adapter.EventAssignAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import bean.EventAssignDetailBean;
import bean.StandardBean;
import bean.StreamBean;
import bean.StreamStandardDivsionbean;

import bussinesslogic.ModuleAttendanceStdSelection;

import com.amolakbiyani.R;

import common.Common;
import common.DownloadTask;

import databases.ItemDAOStream;

import java.util.ArrayList;
import java.util.List;

import netrequest.ConnectionDetector;

import org.json.JSONObject;

public class MessageAssignDetail extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener, View.OnClickListener, DownloadTask {

    Spinner spstream, spstandard, spdiv;
    RadioButton radiodiplayall, radiostudent, radioStandard;
    Button btnDone;
    LinearLayout linearLayout, linearSort;

    EventAssignAdapter eventAssignAdapter;
    List<EventAssignDetailBean> strList;


    TextView txtStream, txtStd, txtDiv;
    private ModuleAttendanceStdSelection objModule;
    /**
     * Divisions for the current stream and standard, replaced by onStdItemSelected and read by
     * onClick by spinner position.
     */
    ArrayList<StreamStandardDivsionbean> list;
    List<StreamBean> streamList;
    /**
     * Standards for the current stream; its indices match the standard spinner's positions.
     */
    ArrayList<StandardBean> standardList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_assign_detail);
        Toolbar tb = (Toolbar) findViewById(R.id.include1);
        setSupportActionBar(tb);
        tb.setNavigationIcon(R.drawable.ic_backwhite);
        tb.setTitle(Common.getLangString("Send SMS"));
        getSupportActionBar().setTitle(Common.getLangString("Filter"));
        txtStd = (TextView) findViewById(R.id.txtStandard);
        txtStream = (TextView) findViewById(R.id.txtStream);
        txtDiv = (TextView) findViewById(R.id.txtDiv);

        radiodiplayall = (RadioButton) findViewById(R.id.radiodiplayall);
        radiostudent = (RadioButton) findViewById(R.id.radiostudent);
        radioStandard = (RadioButton) findViewById(R.id.radioEmpl);
        btnDone = (Button) findViewById(R.id.btnDone);

        spstream = (Spinner) findViewById(R.id.spstream);
        spstandard = (Spinner) findViewById(R.id.spstandard);
        spdiv = (Spinner) findViewById(R.id.spdiv);

        linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        linearSort = (LinearLayout) findViewById(R.id.linearSort);

        radiodiplayall.setOnCheckedChangeListener(this);
        radiostudent.setOnCheckedChangeListener(this);
        radioStandard.setOnCheckedChangeListener(this);

        objModule = new ModuleAttendanceStdSelection(this);

        radiodiplayall.setText(Common.getLangString(radiodiplayall.getText().toString()));
        radiostudent.setText(Common.getLangString(radiostudent.getText().toString()));
        radioStandard.setText(Common.getLangString(radioStandard.getText().toString()));

        txtStd.setText(Common.getLangString(txtStd.getText().toString()));
        txtStream.setText(Common.getLangString(txtStream.getText().toString()));
        txtDiv.setText(Common.getLangString(txtDiv.getText().toString()));
        btnDone.setText(Common.getLangString(btnDone.getText().toString()));

        btnDone.setOnClickListener(this);
        strList = new ArrayList<EventAssignDetailBean>();
        eventAssignAdapter = new EventAssignAdapter(MessageAssignDetail.this, 1, strList);

        // When nothing is stored locally for the institute (InstituteId defaults to 0), a master
        // load is requested if online. streamList is filled right after, from whatever
        // getStreamList returns at that moment.
        ItemDAOStream itmDao = new ItemDAOStream(MessageAssignDetail.this);
        int InstituteId = Common.getInstitutePrefernce(MessageAssignDetail.this).getInt("InstituteId", 0);
        if (itmDao.getStreamList(InstituteId).size() == 0) {
            ConnectionDetector cd = new ConnectionDetector(MessageAssignDetail.this);
            if (cd.isConnectingToInternet()) {
                objModule.loadMaster(0);
            } else {
                Toast.makeText(MessageAssignDetail.this, Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();
            }
        }
        streamList = new ArrayList<StreamBean>();
        streamList.addAll(objModule.getStreamList(InstituteId));

        // ArrayAdapter shows each StreamBean through its toString.
        ArrayAdapter<StreamBean> adapter = new ArrayAdapter<StreamBean>(MessageAssignDetail.this, android.R.layout.simple_spinner_dropdown_item, streamList);

        spstream.setAdapter(adapter);
        spstream.setOnItemSelectedListener(this);
        // If the button was not already checked, this fires onCheckedChanged, which hides both
        // panels at start.
        radiodiplayall.setChecked(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menurefresh, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (R.id.action_refresh == item.getItemId()) {
            ConnectionDetector cd = new ConnectionDetector(MessageAssignDetail.this);
            if (cd.isConnectingToInternet()) {
                objModule.loadMaster(0);
            } else {
                Toast.makeText(MessageAssignDetail.this, Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
        // All three buttons share this listener, so it reads every button's state instead of the
        // arguments. INVISIBLE keeps the panels' space in the layout.
        if (this.radiodiplayall.isChecked()) {
            linearLayout.setVisibility(View.INVISIBLE);
            linearSort.setVisibility(View.INVISIBLE);
        } else if (this.radioStandard.isChecked()) {
            linearLayout.setVisibility(View.VISIBLE);
            linearSort.setVisibility(View.INVISIBLE);
        } else if (this.radiostudent.isChecked()) {
            linearLayout.setVisibility(View.VISIBLE);
            linearSort.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                               long arg3) {
        // arg2 is the position in streamList. A new standards adapter and listener replace the old
        // ones on each stream change.
        standardList = objModule.getStandards(streamList.get(arg2).StreamId);
        ArrayAdapter<StandardBean> adapter = new ArrayAdapter<StandardBean>(MessageAssignDetail.this, android.R.layout.simple_spinner_dropdown_item, standardList);
        spstandard.setAdapter(adapter);
        spstandard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                       long arg3) {
                onStdItemSelected(arg0, arg1, arg2, arg3);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }

    public void onStdItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                  long arg3) {
        try {
            Log.d("Stream Size", "" + objModule.li.size());
            Log.d("Std Size", "" + objModule.liStd.size());
            // Uses the stream spinner's current position and the standard at arg2. Any exception
            // is swallowed, and the division spinner then keeps its previous adapter.
            list = objModule.getDivisions(streamList.get(spstream.getSelectedItemPosition()).StreamId, standardList.get(arg2).StandardId);
            ArrayAdapter<StreamStandardDivsionbean> divisionAdapter = new ArrayAdapter<StreamStandardDivsionbean>(this, android.R.layout.simple_spinner_dropdown_item, list);
            spdiv.setAdapter(divisionAdapter);
        } catch (Exception ex) {
            ex.toString();
        }
    }

    @Override
    public void onClick(View arg0) {
        // Defaults used when a spinner has no selection: getSelectedItemPosition returns -1,
        // get(-1) throws, and the catch keeps 0 or an empty string. A null list is caught the same
        // way.
        int streamId = 0, StandardId = 0;
        String Div = "";
        try {
            int selectedStreamPosition = spstream.getSelectedItemPosition();
            streamId = streamList.get(selectedStreamPosition).StreamId;
        } catch (Exception ex) {
        }

        try {
            StandardId = standardList.get(spstandard.getSelectedItemPosition()).StandardId;
        } catch (Exception e) {
        }

        try {
            Div = list.get(spdiv.getSelectedItemPosition()).Div;
        } catch (Exception e) {
        }

        // Looked up on each click, and their labels are passed through getLangString each time.
        RadioButton radioSortByName = (RadioButton) findViewById(R.id.radioSortByName);
        RadioButton radioSortRollNo = (RadioButton) findViewById(R.id.radioSortRollno);
        RadioButton radioSortByRegistrationNo = (RadioButton) findViewById(R.id.radioSortByRegistration);

        radioSortByName.setText(Common.getLangString(radioSortByName.getText().toString()));
        radioSortRollNo.setText(Common.getLangString(radioSortRollNo.getText().toString()));
        radioSortByRegistrationNo.setText(Common.getLangString(radioSortByRegistrationNo.getText().toString()));

        // Roll number wins if checked, then name; registration number is the fallback when neither
        // is checked.
        String sortBy = radioSortRollNo.isChecked() ? "rollno" : radioSortByName.isChecked() ? "name" : "registrationno";

        if (!radiodiplayall.isChecked()) {
            if (radiostudent.isChecked()) {
                startActivity(new Intent(MessageAssignDetail.this, CreateselectstudentActivity.class)
                        .putExtra("StreamId", streamId)
                        .putExtra("StandardId", StandardId)
                        .putExtra("Div", Div)
                        .putExtra("Flag", 2)   // Flag 2: student wise
                        .putExtra("sortBy", sortBy));
            } else {
                // stream, standard and division sent as a JSON string in ClassInfo
                String info = "{}";
                try {
                    // JSONObject.put declares a checked exception; on failure info stays "{}".
                    JSONObject jo = new JSONObject();
                    jo.put("StreamId", streamId);
                    jo.put("StandardId", StandardId);
                    jo.put("Div", Div);
                    info = jo.toString();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                startActivity(new Intent(MessageAssignDetail.this, CreateMessage.class)
                        .putExtra("StreamId", streamId)
                        .putExtra("StandardId", StandardId)
                        .putExtra("Div", Div)
                        .putExtra("Flag", 1) // Flag 1: standard wise
                        .putExtra("ClassInfo", info));
            }
        } else {
            // The spinner values are still read and sent even though their panel is hidden in this
            // mode.
            startActivity(new Intent(MessageAssignDetail.this, CreateMessage.class)
                    .putExtra("StreamId", streamId)
                    .putExtra("StandardId", StandardId)
                    .putExtra("Div", Div)
                    .putExtra("Flag", 0)); //all student
        }
    }

    @Override
    public void onComplete(String result) {
        try {
            // finish and then a fresh start of the same screen, so onCreate runs again and
            // rebuilds the stream list.
            finish();
            Intent in = new Intent(MessageAssignDetail.this, MessageAssignDetail.class);
            startActivity(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
