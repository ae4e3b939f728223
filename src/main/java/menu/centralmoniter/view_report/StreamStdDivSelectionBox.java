/*
 * Picks a stream, standard and division through three chained spinners fed by
 * ModuleAttendanceStdSelection. onCreate fetches the class masters first if none are stored for
 * the institute, and onComplete(String) binds the streams. Choosing a stream fills the standards,
 * and choosing a standard fills the divisions. Done either asks the server for the class's
 * day-by-day attendance (Action 2), which the three-argument onComplete lists here, or opens the
 * single-choice student picker.
 */
package menu.centralmoniter.view_report;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.amolakbiyani.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import bussinesslogic.ModuleAttendanceStdSelection;
import common.Common;
import common.DownloadTask;
import menu.createnotice.CreateselectstudentActivity;
import serverutility.AsyncUtilities;
import serverutility.DownloadUtility;

/**
 * Chooses a class from the stored class masters. "Action" 1: the picker of its students for their month/day-wise
 * attendance; 3 (Exam Report): for their exam/subject-wise marks; 2: the class's attendance by day, listed here.
 */
public class StreamStdDivSelectionBox extends AppCompatActivity implements DownloadTask, DownloadUtility, AdapterView.OnItemSelectedListener, View.OnClickListener {
    /**
     * Its li and liStd lists are read by spinner position, so they must stay in the same order as
     * the stream and standard items.
     */
    ModuleAttendanceStdSelection objModule;
    Spinner spstream, spstandard, spdiv;
    /**
     * Read once from the intent; 0 when absent, and any value other than 1 or 2 gets the Exam
     * Report title and the picker without the attendance flag.
     */
    int Action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stream_std_div_selection_box);
        Action = getIntent().getIntExtra("Action", 0);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(Common.getLangString(Action == 1 ? "Class wise Student Attendance" : Action == 2 ? "Class wise Attendance Summary" : "Exam Report"));
        toolbar.setSubtitle(Common.getLangString("Select Class"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        spstream = (Spinner) findViewById(R.id.spstream);
        spstandard = (Spinner) findViewById(R.id.spstandard);
        spdiv = (Spinner) findViewById(R.id.spdiv);
        spstream.setOnItemSelectedListener(this);
        // spdiv has no listener, because the division is only read when Done is pressed.
        spstandard.setOnItemSelectedListener(this);
        findViewById(R.id.btnDone).setOnClickListener(this);
        objModule = new ModuleAttendanceStdSelection(this);
        // With no stored streams, loadMaster(0) fetches the masters; otherwise the stored ones are
        // bound at once by calling onComplete with an empty response.
        if (objModule.getStreamList(Common.getInstituteId(this)).isEmpty()) objModule.loadMaster(0);
        else onComplete("");
    }

    ArrayAdapter<String> names(ArrayList<String> list) {
        return new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, list);
    }

    /** The masters are stored: the streams are bound. */
    @Override
    public void onComplete(String response) {
        // The response is not used; setting the adapter selects the first stream, whose selection
        // event rebuilds the standards and, through them, the divisions.
        spstream.setAdapter(names(objModule.getStreams(Common.getInstituteId(this))));
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only spstream and spstandard have this listener, so any other parent here is the
        // standard spinner.
        if (parent == spstream)
            spstandard.setAdapter(names(objModule.getStandardFromStream(objModule.li.get(position).StreamId)));
        else
            spdiv.setAdapter(names(objModule.getDivdFromStreamStandard(objModule.li.get(spstream.getSelectedItemPosition()).StreamId, objModule.liStd.get(position).StandardId)));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onClick(View v) {
        // Without a selected standard, as when no masters are stored or a stream has none, Done
        // does nothing.
        if (spstandard.getSelectedItem() == null) return;
        int streamId = objModule.li.get(spstream.getSelectedItemPosition()).StreamId;
        int standardId = objModule.liStd.get(spstandard.getSelectedItemPosition()).StandardId;
        // The placeholder "Select" means no division and is sent as an empty string.
        String div = "Select".equals(spdiv.getSelectedItem()) ? "" : (String) spdiv.getSelectedItem();
        if (Action == 2) {
            new AsyncUtilities(this, false, Common.url + "GetClassAttendanceByDay?InstituteId=" + Common.getInstituteId(this) + "&StreamId="
                    + streamId + "&StandardId=" + standardId + "&Div=" + Common.getString(div), "", 1, this).execute();
            // Returns so that Action 2 stays on this screen and no picker opens.
            return;
        }
        Intent picker = new Intent(this, CreateselectstudentActivity.class).putExtra("isSingleChoice", true).putExtra("StreamId", streamId)
                .putExtra("StandardId", standardId).putExtra("Div", div).putExtra("IsGetStudentMainId", true);
        // Action 1 and 3 share this picker; only Action 1 adds ViewOtherAttendacne.
        if (Action == 1) picker.putExtra("ViewOtherAttendacne", true);
        startActivity(picker);
    }

    /** The class's attendance by day. */
    @Override
    public void onComplete(String result, int requestId, int status) {
        ArrayList<String> rows = new ArrayList<String>();
        // status is not checked; a reply that is not a JSON array lands in the catch, which alerts
        // and still binds the rows read before the error.
        try {
            JSONArray days = new JSONArray(result);
            for (int i = 0; i < days.length(); i++) {
                JSONObject day = days.getJSONObject(i);
                rows.add(day.getString("Date") + "  " + Common.getLangString("Present") + ": " + day.getInt("Present")
                        + "  " + Common.getLangString("Absent") + ": " + day.getInt("Absent"));
            }
        } catch (JSONException e) {
            Common.alert(this, Common.getLangString("Unable to fetch records"));
        }
        ((ListView) findViewById(R.id.listView)).setAdapter(names(rows));
        // The toast appears only when no row was read, even after the alert.
        if (rows.isEmpty()) Toast.makeText(this, Common.getLangString("Record Not Found"), Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow behaves like Back.
        if (item.getItemId() == android.R.id.home) onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
