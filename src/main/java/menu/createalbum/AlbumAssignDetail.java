/*
 * Lets the user choose who an album is meant for: everyone, employees, or students narrowed by
 * stream, standard and division. Three spinners cascade: picking a stream fills the standards from
 * objModule, and picking a standard fills the divisions for that stream and standard pair. The Add
 * button turns the current spinner choice into an AlbumAssignDetailBean in strList, which
 * albumAssignAdapter displays; empty names and repeated rows are rejected. Done opens
 * AlbumCreateActivity with an assignFlag extra and, on the student path, the row list serialised
 * to JSON with Gson. Stream data is read from local storage and requested through
 * objModule.loadMaster when none is stored, and onComplete restarts this screen so that it
 * rebuilds from the stored data.
 */
package menu.createalbum;

import adapter.AlbumAssignAdapter;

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
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import bean.AlbumAssignDetailBean;
import bean.GsonAlbumAssignDetails;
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

public class AlbumAssignDetail extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener, View.OnClickListener, DownloadTask{

    /**
     * The option for showing to all. It is checked on open and yields assignFlag 1.
     */
    RadioButton radiodiplayall;
    RadioButton radiostudent;
    RadioButton radioEmpl;
    Button btnDone;
    Spinner spstream;
    Spinner spstandard;
    Spinner spdiv;
    TextView txtStd, txtStream, txtDiv;

    LinearLayout linearLayout;
    LinearLayout linearListNButton;

    /**
     * Backs the stream spinner; spinner positions index straight into it.
     */
    List<StreamBean> streamList;
    /**
     * Replaced on each stream selection with that stream's standards. onStdItemSelected indexes it
     * by the standard spinner's position.
     */
    ArrayList<StandardBean> standardList;

    private ModuleAttendanceStdSelection objModule;
    Button btnAdd;
    /**
     * Holds the rows added with the Add button. The adapter views this same list, and Done
     * serialises it.
     */
    List<AlbumAssignDetailBean> strList;
    AlbumAssignAdapter albumAssignAdapter;
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_assign_detail);
        RadioGroup group = (RadioGroup) findViewById(R.id.radioGroup1);

        radiodiplayall = (RadioButton) findViewById(R.id.radiodiplayall);
        radiostudent = (RadioButton) findViewById(R.id.radiostudent);
        radioEmpl = (RadioButton) findViewById(R.id.radioEmpl);
        btnDone = (Button) findViewById(R.id.btnDone);
        spstream = (Spinner) findViewById(R.id.spstream);
        spstandard = (Spinner) findViewById(R.id.spstandard);
        spdiv = (Spinner) findViewById(R.id.spdiv);
        linearLayout = (LinearLayout) findViewById(R.id.linearLayout);

        radiodiplayall.setOnCheckedChangeListener(AlbumAssignDetail.this);
        radiostudent.setOnCheckedChangeListener(AlbumAssignDetail.this);
        linearListNButton=(LinearLayout)findViewById(R.id.listNBt);

        objModule = new ModuleAttendanceStdSelection(this);
        btnAdd = (Button) findViewById(R.id.btnAdd);
        btnAdd.setOnClickListener(this);
        btnDone.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.detailList);
        strList = new ArrayList<AlbumAssignDetailBean>();
        albumAssignAdapter = new AlbumAssignAdapter(this, 1, strList);
        listView.setAdapter(albumAssignAdapter);
        txtStd = (TextView) findViewById(R.id.txtStandard);
        txtStream = (TextView) findViewById(R.id.txtStream);
        txtDiv = (TextView) findViewById(R.id.txtDiv);

        txtStd.setText(Common.getLangString(txtStd.getText().toString()));
        txtStream.setText(Common.getLangString(txtStream.getText().toString()));
        txtDiv.setText(Common.getLangString(txtDiv.getText().toString()));
        btnDone.setText(Common.getLangString(btnDone.getText().toString()));
        btnAdd.setText(Common.getLangString(btnAdd.getText().toString()));


        ItemDAOStream daoStream = new ItemDAOStream(this);
        // The institute id from preferences, or 0 when none is saved. It is used to look up the
        // stored streams.
        int CollegeId = Common.getInstitutePrefernce(this).getInt("InstituteId", 0);
        // A non-empty local stream list skips the download entirely.
        if (daoStream.getStreamList(CollegeId).size() == 0) {

            ConnectionDetector objDetector = new ConnectionDetector(this);
            if (objDetector.isConnectingToInternet()) {

                // Master data is requested only when a connection is available; otherwise the user
                // is warned and the spinner fills from whatever is stored.
                objModule.loadMaster(0);

            } else {
                Toast.makeText(this, Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();
            }
        }

        streamList = new ArrayList<StreamBean>();
        // Read after the optional download request, so the spinner shows whatever getStreamList
        // returns at this point.
        streamList.addAll(objModule.getStreamList(CollegeId));
        ArrayAdapter aaStream = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, streamList);
        spstream.setAdapter(aaStream);

        // Spinner reports its initial selection through this listener, so the first stream's
        // standards load without user action.
        spstream.setOnItemSelectedListener(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.include1);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_backwhite);

        getSupportActionBar().setTitle(Common.getLangString("Filter"));

        // Because the listeners are already attached, checking this runs onCheckedChanged when the
        // state changes, which hides the student filter and list.
        radiodiplayall.setChecked(true);
        radiodiplayall.setText(Common.getLangString(radiodiplayall.getText().toString()));
        radiostudent.setText(Common.getLangString(radiostudent.getText().toString()));
        radioEmpl.setText(Common.getLangString(radioEmpl.getText().toString()));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menurefresh, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else
            //Handle refresh
            if (R.id.action_refresh == item.getItemId()) {
                ConnectionDetector objDetector = new ConnectionDetector(this);
                if (objDetector.isConnectingToInternet()) {

                    // This is the same master-data request as in onCreate.
                    objModule.loadMaster(0);

                } else {
                    Toast.makeText(this, Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();
                }


            }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Reads radiostudent's state instead of isChecked, so the result is the same whichever
        // observed button fired. INVISIBLE keeps the hidden views' space in the layout.
        if (radiostudent.isChecked()) {
            linearLayout.setVisibility(View.VISIBLE);
            linearListNButton.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.INVISIBLE);
            linearListNButton.setVisibility(View.INVISIBLE);
        }

    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


        // The standards depend only on the StreamId of the chosen stream.
        standardList = objModule.getStandards(streamList.get(position).StreamId);
        ArrayAdapter aaStandard = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, standardList);
        spstandard.setAdapter(aaStandard);

        // A new listener is set on each stream change. It forwards to onStdItemSelected, so the
        // divisions follow both spinners.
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

    public void onStdItemSelected(AdapterView<?> arg0,
                                  View view, int position, long id) {

        try {


            Log.d("Stream Size", "" + objModule.li.size());
            Log.d("Std Size", "" + objModule.liStd.size());
            // The stream comes from spstream's current position and the standard from the position
            // passed in. For example, stream index 1 and standard index 2 query the divisions for
            // those two ids.
            ArrayList divisionList = objModule.getDivisions(streamList.get(spstream.getSelectedItemPosition()).StreamId, standardList.get(position).StandardId);
            ArrayAdapter aaDivision = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, divisionList);
            spdiv.setAdapter(aaDivision);

        } catch (Exception e) {

            // Any failure here leaves spdiv holding its previous adapter.
            String s = e.toString();
        }

    }


    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }


    @Override
    public void onClick(View v) {

        try {
            //Selected View For Add
            if (v.getId() == btnAdd.getId()) {


                AlbumAssignDetailBean bean = new AlbumAssignDetailBean();
                // The selected items are cast back to the bean types that the spinner adapters
                // were built from.
                StreamBean streamBean = (StreamBean) spstream.getSelectedItem();
                StandardBean standardBean = (StandardBean) spstandard.getSelectedItem();
                StreamStandardDivsionbean divsionBean = (StreamStandardDivsionbean) spdiv.getSelectedItem();

                bean.stdId = standardBean.StandardId;
                bean.streamId = streamBean.StreamId;

                try {
                    // The placeholder "--Select--" is stripped, so a row with no real division
                    // gets div "". A missing division item lands in the catch and also gives "".
                    if (divsionBean.Div != null) {
                        bean.div = divsionBean.Div.replace("--Select--", "");
                    }

                } catch (Exception e) {
                    bean.div = "";

                }

                // Rows start as not deleted, stored as the text "false".
                bean.deleteStatus = "false";

                bean.streamName = streamBean.StreamName;
                bean.standardName = standardBean.StandardName;
                // An empty stream or standard name marks a placeholder choice, and the row is
                // rejected with a toast.
                if ((bean.standardName.equals("") || bean.streamName.equals(""))) {
                    Toast.makeText(this, Common.getLangString("Please select valid data"), Toast.LENGTH_LONG).show();
                } else if (isInList(bean)) {
                    Common.alert(this, Common.getLangString("Same Record already in list"));
                } else {
                    strList.add(bean);
                    albumAssignAdapter.notifyDataSetChanged();
                }
            }

            if (v.getId() == btnDone.getId()) {

                // Everyone and employees need no row list, so no "str" extra is sent.
                if (radioEmpl.isChecked() || radiodiplayall.isChecked()) {
                    Intent intent=new Intent(AlbumAssignDetail.this, AlbumCreateActivity.class);
                    // The flag is resolved in the order all, employees, students, and the last
                    // checked option wins: all alone gives 1, and employees gives 2.
                    int assignFlag=radiodiplayall.isChecked()?1:0;
                    assignFlag=radioEmpl.isChecked()?2:assignFlag;
                    assignFlag=radiostudent.isChecked()?3:assignFlag;
                    intent.putExtra("assignFlag",assignFlag);
                    startActivity(intent);

                } else {
                    // Reached when students are chosen or neither other option is. The rows are
                    // wrapped in GsonAlbumAssignDetails and sent as JSON text.
                    Gson gson = new Gson();
                    GsonAlbumAssignDetails gsonAlbumAssignDetails = new GsonAlbumAssignDetails();
                    gsonAlbumAssignDetails.list = strList;
                    String str = gson.toJson(gsonAlbumAssignDetails, GsonAlbumAssignDetails.class);

                    Intent intent = new Intent(AlbumAssignDetail.this, AlbumCreateActivity.class);
                    intent.putExtra("str", str);
                    int assignFlag=radiodiplayall.isChecked()?1:0;
                    assignFlag=radioEmpl.isChecked()?2:assignFlag;
                    if (radiostudent.isChecked()) {
                        // Choosing students with no rows stops here, and nothing is started;
                        // otherwise the flag becomes 3. With no option checked, the flag stays 0
                        // and the JSON is still sent.
                        if (strList.size() == 0) {
                            Toast.makeText(AlbumAssignDetail.this, Common.getLangString("Please select student"), Toast.LENGTH_LONG).show();
                            return;
                        }else
                        {
                            assignFlag=3;
                        }
                    }
                    intent.putExtra("assignFlag",assignFlag);



                    startActivity(intent);
                }
            }
        } catch (Exception e) {
            // Exceptions from either button are only printed, including the NullPointerException
            // when a spinner has no selection.
            e.printStackTrace();
        }
    }


    /**
     * Scans the whole list without stopping early. It returns true when any row matches on div,
     * stdId and streamId.
     */
    private boolean isInList(AlbumAssignDetailBean bean) {
        boolean isPresent = false;
        for (AlbumAssignDetailBean item : strList) {
            // bean.div is the receiver of equals, so the new row's division must be set before
            // this check runs.
            if (bean.div.equals(item.div) && bean.stdId == item.stdId && bean.streamId == item.streamId) {
                isPresent = true;
            }

        }


        return isPresent;
    }
    @Override
    public void onComplete(String msg) {
        // Finishing before starting a new copy of this activity leaves a single instance, whose
        // onCreate reads the stored streams again.
        finish();
        Intent intent=new Intent(AlbumAssignDetail.this,AlbumAssignDetail.class);
        startActivity(intent);
    }
}
