/*
 * Provides a filter screen that decides who a new event is for before CreateEventActivity opens.
 * Three radio buttons choose all, students or employees, and only the student choice shows the
 * stream, standard and division spinners, the Add button and the list of chosen rows. The stream
 * spinner is filled from objModule for the stored InstituteId, and choosing a stream refills the
 * standards, which in turn refills the divisions on selection. Add appends a row that is unique by
 * stream, standard and division to strList. Done passes an assignFlag (1 all, 2 employees, 3
 * students) and, for students, strList serialized by Gson under "str". Master data is fetched with
 * loadMaster(0) when no streams are stored or on refresh, and onComplete restarts the screen so it
 * re-reads that data.
 */
package menu.createevent;

import adapter.EventAssignAdapter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import bean.EventAssignDetailBean;
import bean.GsonEventAssignDetails;
import bean.StandardBean;
import bean.StreamBean;
import bean.StreamStandardDivsionbean;

import bussinesslogic.ModuleAttendanceStdSelection;

import com.amolakbiyani.R;
import com.google.gson.Gson;

import common.Common;
import common.DownloadTask;

import databases.ItemDAOStream;

import java.util.ArrayList;
import java.util.List;

import netrequest.ConnectionDetector;

public class EventAssignDetail extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener, View.OnClickListener, DownloadTask {
    Spinner spstream, spstandard, spdiv;
    /**
     * Replaced on every stream selection; onStdItemSelected indexes it by the standard spinner
     * position, so it must always be the list currently inside spstandard's adapter.
     */
    ArrayList<StandardBean> standardList;
    TextView txtStd, txtStream, txtDiv;
    RadioButton radiodiplayall, radiostudent, radioEmpl;
    /**
     * Shared with the stream spinner's adapter, so onItemSelected and onStdItemSelected can map a
     * spinner position straight to a StreamId.
     */
    List<StreamBean> streamList;
    /**
     * Shared with eventAssignAdapter, so adding to it and calling notifyDataSetChanged updates the
     * visible list, and Done serializes exactly what is shown.
     */
    List<EventAssignDetailBean> strList;
    Button btnDone;
    LinearLayout linearLayout;
    EventAssignAdapter eventAssignAdapter;
    ListView listView;
    LinearLayout linearListNButton;
    private ModuleAttendanceStdSelection objModule;
    Button btnAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_assign_detail);
        RadioGroup group = (RadioGroup) findViewById(R.id.radioGroup1);
        radiodiplayall = (RadioButton) findViewById(R.id.radiodiplayall);
        radiostudent = (RadioButton) findViewById(R.id.radiostudent);
        radioEmpl = (RadioButton) findViewById(R.id.radioEmpl);
        btnDone = (Button) findViewById(R.id.btnDone);
        spstream = (Spinner) findViewById(R.id.spstream);
        spstandard = (Spinner) findViewById(R.id.spstandard);
        spdiv = (Spinner) findViewById(R.id.spdiv);
        linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        // Only two of the three buttons get this listener; onCheckedChanged reads radiostudent's
        // state rather than its arguments, so any reported change recomputes the panel visibility.
        radiodiplayall.setOnCheckedChangeListener(this);
        radiostudent.setOnCheckedChangeListener(this);
        linearListNButton = (LinearLayout) findViewById(R.id.listNBt);
        objModule = new ModuleAttendanceStdSelection(this);
        btnAdd = (Button) findViewById(R.id.btnAdd);
        btnAdd.setOnClickListener(this);
        btnDone.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.detailList);
        strList = new ArrayList<>();
        txtStd = (TextView) findViewById(R.id.txtStandard);
        txtStream = (TextView) findViewById(R.id.txtStream);
        txtDiv = (TextView) findViewById(R.id.txtDiv);
        txtStd.setText(Common.getLangString(txtStd.getText().toString()));
        txtStream.setText(Common.getLangString(txtStream.getText().toString()));
        txtDiv.setText(Common.getLangString(txtDiv.getText().toString()));
        btnDone.setText(Common.getLangString(btnDone.getText().toString()));
        btnAdd.setText(Common.getLangString(btnAdd.getText().toString()));
        eventAssignAdapter = new EventAssignAdapter(this, 1, strList);
        listView.setAdapter(eventAssignAdapter);
        ItemDAOStream itemDAOStream = new ItemDAOStream(this);
        SharedPreferences sp = Common.getInstitutePrefernce(this);
        // Falls back to 0 when no institute id has been stored, and that value is used both for
        // the local stream check and for filling the spinner.
        int InstId = sp.getInt("InstituteId", 0);
        // Only an empty local stream list triggers a download; offline, the toast is shown and the
        // spinners stay empty until a refresh succeeds.
        if (itemDAOStream.getStreamList(InstId).size() == 0) {
            ConnectionDetector cd = new ConnectionDetector(this);
            if (cd.isConnectingToInternet())
                objModule.loadMaster(0);
            else
                Toast.makeText(this, Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();

        }
        streamList = new ArrayList<>();
        // The spinner is filled from what is stored right now, even if a download has just
        // started; the new data appears only after onComplete restarts the screen.
        streamList.addAll(objModule.getStreamList(InstId));
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, streamList);
        spstream.setAdapter(arrayAdapter);
        // Spinner reports its initial selection once laid out with a non-empty adapter, so the
        // standard and division spinners get filled for the first stream without user action.
        spstream.setOnItemSelectedListener(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.include1);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_backwhite);
        toolbar.setTitle(Common.getLangString("Create Event"));
        getSupportActionBar().setTitle(Common.getLangString("Filter"));
        // Checking this after the listeners are attached makes onCheckedChanged run, so the screen
        // starts in "all" mode with the student panels hidden.
        radiodiplayall.setChecked(true);
        radiodiplayall.setText(Common.getLangString(radiodiplayall.getText().toString()));
        radiostudent.setText(Common.getLangString(radiostudent.getText().toString()));
        radioEmpl.setText(Common.getLangString(radioEmpl.getText().toString()));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menurefresh, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        else if (R.id.action_refresh == item.getItemId()) {
            ConnectionDetector cd = new ConnectionDetector(this);
            if (cd.isConnectingToInternet())
                objModule.loadMaster(0);
            else
                Toast.makeText(this, Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (radiostudent.isChecked()) {
            linearLayout.setVisibility(View.VISIBLE);
            linearListNButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides the panels but keeps their space in the layout, so switching modes
            // does not shift the radio group.
            linearLayout.setVisibility(View.INVISIBLE);
            linearListNButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The position maps into streamList because that list backs spstream; a new standard
        // adapter and a new listener are installed each time.
        int StreamId = streamList.get(i).StreamId;
        standardList = objModule.getStandards(StreamId);
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, standardList);
        spstandard.setAdapter(arrayAdapter);
        // The listener is replaced along with the adapter, and it forwards to onStdItemSelected so
        // division loading lives in one named method.
        spstandard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                onStdItemSelected(adapterView, view, i, l);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    public void onStdItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        try {
            // These log lines read objModule's li and liStd sizes; any exception here or below is
            // caught and discarded, leaving the division spinner as it was.
            Log.d("Stream Size", "" + objModule.li.size());
            Log.d("Std Size", "" + objModule.liStd.size());
            // The stream comes from the stream spinner's current position rather than a parameter,
            // because this callback only receives the standard position i.
            int StreamId = streamList.get(spstream.getSelectedItemPosition()).StreamId;
            int StandardId = standardList.get(i).StandardId;
            // For example, stream 2 with standard 5 fills the division spinner with
            // objModule.getDivisions(2, 5).
            ArrayList<StreamStandardDivsionbean> list = objModule.getDivisions(StreamId, StandardId);

            ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, list);
            spdiv.setAdapter(arrayAdapter);
        } catch (Exception ex) {
            String vs = ex.toString();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == btnAdd.getId()) {
                EventAssignDetailBean eventAssignDetailBean = new EventAssignDetailBean();
                // getSelectedItem returns null when a spinner is empty, and the resulting
                // exception falls to the outer catch, so nothing is added.
                StreamBean streamBean = (StreamBean) spstream.getSelectedItem();
                StandardBean standardBean = (StandardBean) spstandard.getSelectedItem();
                StreamStandardDivsionbean streamStandardDivsionbean = (StreamStandardDivsionbean) spdiv.getSelectedItem();

                eventAssignDetailBean.stdId = standardBean.StandardId;
                eventAssignDetailBean.streamId = streamBean.StreamId;
                try {
                    // Removing "--" + the translated "Select" + "--" turns the placeholder entry
                    // into an empty div; for example, "--Select--" becomes "" when the translation
                    // is "Select".
                    if(streamStandardDivsionbean.Div!=null)
                    {
                        eventAssignDetailBean.div = streamStandardDivsionbean.Div.replace("--"+ Common.getLangString("Select") +"--","");
                    }
                }catch(Exception ex)
                {
                    // Any failure while reading the division stores an empty div instead of
                    // aborting the add.
                    eventAssignDetailBean.div="";
                }

                eventAssignDetailBean.deleteStatus = "false";
                eventAssignDetailBean.streamName = streamBean.StreamName;
                eventAssignDetailBean.standardName = standardBean.StandardName;
                // Rows whose stream or standard name is empty are rejected with a toast rather
                // than added.
                if (eventAssignDetailBean.standardName.equals("") || eventAssignDetailBean.streamName.equals("")) {
                    Toast.makeText(this, Common.getLangString("Please select valid data"), Toast.LENGTH_LONG).show();
                } else {
                    // Uniqueness is by div, stdId and streamId together, so the same standard can
                    // appear once for each division.
                    if (isInList(eventAssignDetailBean)) {
                        Common.alert(EventAssignDetail.this, Common.getLangString("Same Record already in list"));
                    } else {
                        strList.add(eventAssignDetailBean);
                        eventAssignAdapter.notifyDataSetChanged();
                    }
                }
            }

            if (view.getId() == btnDone.getId()) {

                // In this branch the student button is unchecked, so the nested ternary yields 2
                // for employees or 1 for all, and no "str" extra is sent.
                if (radioEmpl.isChecked() || radiodiplayall.isChecked()) {
                    Intent intent = new Intent(this, CreateEventActivity.class);
                    intent.putExtra("assignFlag", radiostudent.isChecked()?3:radioEmpl.isChecked()?2:radiodiplayall.isChecked()?1:0);
                    startActivity(intent);
                } else {
                    // Reached when students are chosen, or when no radio button is checked; the
                    // JSON is built before the student check and is sent only if that check
                    // passes.
                    Gson gson = new Gson();
                    GsonEventAssignDetails gsonEventAssignDetails = new GsonEventAssignDetails();
                    gsonEventAssignDetails.list = strList;
                    String s = gson.toJson(gsonEventAssignDetails, GsonEventAssignDetails.class);
                    Intent intent = new Intent(this, CreateEventActivity.class);
                    intent.putExtra("str", s);
                    int assignFlag = 0;
                    // Inside this branch neither all nor employees is checked, so these two lines
                    // leave assignFlag at 0.
                    assignFlag=radiodiplayall.isChecked()?1:assignFlag;
                    assignFlag=radioEmpl.isChecked()?2:assignFlag;
                    // The unbraced if applies to the whole if/else that follows: with students
                    // chosen and an empty list the method returns after a toast, otherwise the
                    // flag becomes 3; with no choice the flag stays 0.
                    if(radiostudent.isChecked())
                    if(strList.size()==0)
                    {
                        Toast.makeText(this,Common.getLangString("Please select student"),Toast.LENGTH_LONG).show();
                        return;
                    }
                    else {
                        assignFlag = 3;
                    }
                    intent.putExtra("assignFlag",assignFlag);
                    startActivity(intent);
                }
            }
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Scans the whole list without stopping early and compares only ids and the div text; names
     * are not compared.
     */
    private boolean isInList(EventAssignDetailBean eventAssignDetailBean) {
        boolean found = false;
        for (EventAssignDetailBean ev : strList) {
            if ((eventAssignDetailBean.div.equals(ev.div)) && (eventAssignDetailBean.stdId == ev.stdId) && (eventAssignDetailBean.streamId == ev.streamId)) {
                found = true;
            }
        }
        return found;
    }

    @Override
    public void onComplete(String s) {
        // Finishing and relaunching runs onCreate again, so the spinners re-read streams from
        // objModule; the radio choice and the rows in strList are lost.
        finish();
        startActivity(new Intent(this, EventAssignDetail.class));
    }
}
