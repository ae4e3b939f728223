/*
 * Filter screen that picks a stream, standard and division for an institute, then opens the app
 * users status, student selection or notice screen. Stream masters are requested only when
 * ModuleStdCreation holds none; the request id 16 reply is parsed and setSpinners binds the
 * streams. Picking a stream binds the standards, and picking a standard binds the divisions, each
 * from lists held in ModuleStdCreation. click reads the selections, falling back to defaults, and
 * routes by the radio buttons. The single-argument onComplete restarts this activity with the same
 * institute id.
 */
package menu.centralmoniter.appusers_status;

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
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import bean_extra.GsonDivision;
import bean_extra.GsonStandard;
import bean_extra.GsonStream;

import bussinesslogic.ModuleAttendanceStdSelection;
import bussinesslogic.ModuleStdCreation;

import com.amolakbiyani.R;

import common.Common;
import common.DownloadTask;

import databases.ItemDAOStream;

import java.util.ArrayList;

import menu.createnotice.CreateNotice;
import menu.createnotice.CreateselectstudentActivity;

import netrequest.ConnectionDetector;

import org.json.JSONException;

import serverutility.DownloadUtility;

public class DialougeCreate extends AppCompatActivity implements DownloadUtility, CompoundButton.OnCheckedChangeListener, DownloadTask, AdapterView.OnItemSelectedListener {

    ModuleStdCreation moduleStdCreation;
    /**
     * Used for the refresh request and in setSpinners; its li and liStd lists are only logged.
     */
    private ModuleAttendanceStdSelection objModule;
    /**
     * Institute whose masters are loaded; it is also passed to AppUsersStatusActivity and carried
     * across the self restart.
     */
    int instituteid;
    ArrayList<String> list=new ArrayList<>();
    RadioButton radiostudent,radioclass,radiodiplayall,rdoRoll;
    TextView txtStream,txtStandard,txtDivision;
    Spinner spstream, spstandard, spdiv;
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(android.R.id.home == item.getItemId())
        {
            onBackPressed();
        }
        else if(R.id.action_refresh == item.getItemId())
        {
            // Refresh calls loadMaster(0) only when online; without a connection the user only
            // sees a toast.
            ConnectionDetector connectionDetector=new ConnectionDetector(this);
            boolean isNetworkAvailable=connectionDetector.isConnectingToInternet();
            if(isNetworkAvailable)
                objModule.loadMaster(0);
            else
                Toast.makeText(this, Common.getLangString("Please check internet connection"),
                        Toast.LENGTH_SHORT).show();	}
        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menurefresh, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialougestandard_user_status);
        RadioGroup rdo = (RadioGroup)findViewById(R.id.radioGroup1);
        rdo.setVisibility(View.GONE);
        moduleStdCreation = new ModuleStdCreation(this);
        radiodiplayall = (RadioButton) findViewById(R.id.radiodiplayall);
        radiostudent = (RadioButton) findViewById(R.id.radiostudent);
        radioclass = (RadioButton) findViewById(R.id.radioclass);
        rdoRoll=(RadioButton)findViewById(R.id.rdoStdRoll);
        spstream = (Spinner) findViewById(R.id.spstream);
        spstandard = (Spinner) findViewById(R.id.spstandard);
        spdiv = (Spinner) findViewById(R.id.spdiv);
        linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        // Only these two buttons report changes, and the handler looks at radiodiplayall's state
        // whichever of them fired.
        radiodiplayall.setOnCheckedChangeListener(this);
        radiostudent.setOnCheckedChangeListener(this);
        radiostudent.setVisibility(View.GONE);
        objModule=new ModuleAttendanceStdSelection(this);

        button4 = (Button) findViewById(R.id.button4);
        txtStream = (TextView) findViewById(R.id.txtStream);
        txtStandard = (TextView) findViewById(R.id.txtStandard);
        txtDivision = (TextView) findViewById(R.id.txtDivision);
        // Each label's layout text is run through Common.getLangString to show it in the chosen
        // language.
        txtDivision.setText(Common.getLangString(txtDivision.getText().toString()));
        txtStandard.setText(Common.getLangString(txtStandard.getText().toString()));
        txtStream.setText(Common.getLangString(txtStream.getText().toString()));
        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click();
            }
        });

        new ItemDAOStream(this);
        // Defaults to 0 when the extra is missing.
        instituteid = getIntent().getIntExtra("instiId", 0);
        try {
            // Masters are requested only when no stream is held yet; the reply is handled in
            // onComplete with request id 16.
            if (moduleStdCreation.streamList.size() < 1) {
                ConnectionDetector connectionDetector = new ConnectionDetector(this);
                boolean isNetworkAvailable = connectionDetector.isConnectingToInternet();
                if (isNetworkAvailable)
                    moduleStdCreation.loadAllStreamStdMastersByInstituteId(instituteid);
                else
                    Toast.makeText(this, "Please check internet connection", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Binds the streams held right now; on a first load the list can be empty until the reply
        // calls setSpinners again.
        setSpinners();
        spstream.setOnItemSelectedListener(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.include1);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_backwhite);
        toolbar.setTitle(Common.getLangString("App Users Status"));
        getSupportActionBar().setTitle(Common.getLangString("Filter"));
        // Display-all starts checked, so click routes to CreateNotice until it is unchecked.
        radiodiplayall.setChecked(true);
        radioclass.setChecked(true);

    }

    /**
     * Calls getStreams on ModuleAttendanceStdSelection, but the adapter is built from
     * ModuleStdCreation.streamList.
     */
    private void setSpinners(){

        objModule.getStreams(instituteid);
        ArrayAdapter<GsonStream> streamAdapter = new ArrayAdapter<GsonStream>(this, android.R.layout.simple_spinner_dropdown_item, moduleStdCreation.streamList);
        spstream.setAdapter(streamAdapter);

    }

    Button button4;
    LinearLayout linearLayout;
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Display-all makes the filter layout INVISIBLE, which keeps its space; any other state
        // shows it.
        if(radiodiplayall.isChecked())
            linearLayout.setVisibility(View.INVISIBLE);
        else {
            linearLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onComplete(String response) {
        try {
            // Finishes and relaunches itself with the same instiId, so onCreate runs again and
            // rebinds the spinners; any exception here is ignored.
            finish();
            startActivity(new Intent(DialougeCreate.this, DialougeCreate.class).putExtra("instiId", instituteid));
        } catch (Exception e) {

        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // The whole standard list is bound whichever stream position was picked, and the listener
        // is replaced each time a stream is chosen.
        ArrayAdapter<GsonStandard> standardAdapter = new ArrayAdapter<GsonStandard>(this, android.R.layout.simple_spinner_dropdown_item, moduleStdCreation.standardList);
        spstandard.setAdapter(standardAdapter);
        spstandard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                onStdItemSelected(parent, view, position, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    /**
     * Logs the sizes of ModuleAttendanceStdSelection's lists and binds ModuleStdCreation's
     * division list; any exception is dropped.
     */
    public void onStdItemSelected(AdapterView<?> parent, View view, int position, long id) {
        try {
            Log.d("Stream Size", "" + objModule.li.size());
            Log.d("Std Size", "" + objModule.liStd.size());
            ArrayAdapter<GsonDivision> divisionAdapter = new ArrayAdapter<GsonDivision>(this,
                    android.R.layout.simple_spinner_dropdown_item, moduleStdCreation.divisionList);
            spdiv.setAdapter(divisionAdapter);
        }catch (Exception ex){
            ex.toString();
        }
    }
    void click(){
        // 1 when the roll option is checked; sent as the sort extra to AppUsersStatusActivity.
        int sort=rdoRoll.isChecked()?1:0;
        // Defaults used when a spinner has no selection or the cast fails: ids 0, an empty
        // division, and names " - ".
        long StreamId=0;
        long StandardId=0;
        String Div="";
        String StreamName=" - ";
        String StandardName=" - ";
        try{
            StreamId=((GsonStream)spstream
                    .getSelectedItem())
                    .getStreamId();
            // The name is only read when the id was read
            try{
                StreamName=((GsonStream)spstream
                        .getSelectedItem())
                        .getStreamName();
            }catch (Exception ex){}
        }catch (Exception ex){}
        try{
            StandardId=((GsonStandard)spstandard
                    .getSelectedItem())
                    .getStandardId();
            try{
                StandardName=((GsonStandard)spstandard
                        .getSelectedItem())
                        .getStandardName();
            }catch (Exception ex){}
        }catch (Exception ex){}
        try{
            Div=((GsonDivision)spdiv
                    .getSelectedItem())
                    .getDivisionName();
            // Removes every "Select" in the name; for example "Select" becomes "" and "Select A"
            // becomes " A".
            Div=Div.replace("Select","");
        }catch (Exception ex){}
        // Display-all opens CreateNotice with Flag 0. Otherwise the student option opens
        // CreateselectstudentActivity with Flag 2, and any other state opens
        // AppUsersStatusActivity with Flag 1.
        if(!radiodiplayall.isChecked()){
            if(radiostudent.isChecked()) {
                startActivity(new Intent(this, CreateselectstudentActivity.class)
                        .putExtra("StreamId", StreamId)
                        .putExtra("StandardId", StandardId)
                        .putExtra("Div", Div)
                        .putExtra("Flag",2));
            }
            else {
                // InstituteId is put as an int, which AppUsersStatusActivity reads with getInt;
                // the two names feed its toolbar subtitle.
                startActivity(new Intent(this, AppUsersStatusActivity.class)
                        .putExtra("StreamId", StreamId)
                        .putExtra("StandardId", StandardId)
                        .putExtra("Div", Div)
                        .putExtra("streamName",StreamName)
                        .putExtra("standardName",StandardName)
                        .putExtra("Flag",1)
                        .putExtra("InstituteId",instituteid)
                        .putExtra("sort",sort));
            }
        }else{
            startActivity(new Intent(DialougeCreate.this, CreateNotice.class)
                    .putExtra("StreamId", StreamId)
                    .putExtra("StandardId", StandardId)
                    .putExtra("Div",Div)
                    .putExtra("Flag",0));
        }

    }
    @Override
    public void onComplete(String response, int requestId, int status) {
        // Only request id 16 with HTTP 200 is handled: the held masters are parsed for the
        // institute and the stream spinner is rebound.
        if(requestId ==16&&status==200){
            try {
                moduleStdCreation.getAllStreamStdMastersByInstituteId(instituteid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            setSpinners();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
