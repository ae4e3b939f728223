/*
 * Lists today's attendance per class from one server request, keeping each row's JSON in classes
 * at the same index as its text, so a tap or a long-press can find its class. Both gestures open
 * the single-choice student picker for that class. A tap adds IsPunchLog, and the context menu
 * adds MarkAttendance with today's date and the current time.
 */
package menu.bioattendance;

import android.content.Intent;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.amolakbiyani.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import common.Common;
import common.ListReport;
import menu.createnotice.CreateselectstudentActivity;

/**
 * Today's present and absent per class (saved attendance and punches). A class opens its students' punch logs; its
 * long-press menu marks one of them present by hand now.
 */
public class AttendanceDaySummary extends ListReport implements AdapterView.OnItemClickListener {
    /**
     * Index-aligned with rows, because add pushes to both, so a list position picks the same
     * class.
     */
    final ArrayList<JSONObject> classes = new ArrayList<JSONObject>();
    /**
     * Fixed when the screen is created, so a screen left open past midnight keeps asking about the
     * earlier day.
     */
    final String day = new SimpleDateFormat("dd-MM-yyyy").format(new Date());

    @Override
    protected void load() {
        getSupportActionBar().setSubtitle(day);
        ListView list = (ListView) findViewById(R.id.listView);
        list.setOnItemClickListener(this);
        // A long-press on a row opens the single menu item added in onCreateContextMenu.
        registerForContextMenu(list);
        get("GetDayAttendanceSummary?InstituteId=" + Common.getInstituteId(this) + "&Date=" + day);
    }

    @Override
    protected void add(JSONObject row) throws JSONException {
        classes.add(row);
        rows.add(row.getString("StreamName") + " " + row.getString("StandardName") + " " + row.getString("Div") + "  "
                + Common.getLangString("Present") + ": " + row.getInt("Present") + "  " + Common.getLangString("Absent") + ": " + row.getInt("Absent"));
    }

    /** The single-choice student picker for the class of that row. */
    Intent picker(int position) {
        // The class's StreamId, StandardId and Div go to the picker; missing values become 0 or an
        // empty string.
        JSONObject c = classes.get(position);
        return new Intent(this, CreateselectstudentActivity.class).putExtra("isSingleChoice", true)
                .putExtra("StreamId", c.optInt("StreamId")).putExtra("StandardId", c.optInt("StandardId")).putExtra("Div", c.optString("Div"));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(picker(position).putExtra("IsPunchLog", true));
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.add(Common.getLangString("Mark Attendance"));
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The row comes from the long-pressed item's position; Locale.ENGLISH keeps AM/PM in
        // English whatever the device language, e.g. 9:05 AM.
        startActivity(picker(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position).putExtra("MarkAttendance", true)
                .putExtra("date", day).putExtra("time", new SimpleDateFormat("h:mm a", Locale.ENGLISH).format(new Date())));
        return true;
    }
}
