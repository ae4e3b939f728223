package menu.createnotice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amolakbiyani.AppTestBase;
import com.amolakbiyani.R;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The picker's single-choice modes, started with the extras their callers hand it (a class: Primary, Class 1, A). */
@RunWith(RobolectricTestRunner.class)
public class StudentPickerTest extends AppTestBase {

    private CreateselectstudentActivity picker(Intent mode) throws Exception {
        Intent intent = new Intent(app, CreateselectstudentActivity.class).putExtras(mode).putExtra("isSingleChoice", true)
                .putExtra("StreamId", 1).putExtra("StandardId", 1).putExtra("Div", "A");
        final CreateselectstudentActivity picker = start(CreateselectstudentActivity.class, intent);
        waitUntil(() -> picker.list.size() == 2);
        return picker;
    }

    /** Taps the option of the chooser the last row tap showed. */
    private static void choose(int option) {
        shadowOf(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(option);
    }

    /** The lines a report screen shows. */
    private static String lines(Activity report) throws Exception {
        final ListView list = (ListView) report.findViewById(R.id.listView);
        waitUntil(() -> list.getAdapter() != null);
        String s = "";
        for (int i = 0; i < list.getCount(); i++) s += list.getAdapter().getItem(i) + ";";
        return s;
    }

    @Test
    public void aStudentMarkedPresentByHandShowsInThePunchLog() throws Exception {
        staffHub();
        final CreateselectstudentActivity marking = picker(new Intent().putExtra("MarkAttendance", true)
                .putExtra("date", "17-12-2026").putExtra("time", "9:30 am"));
        shadowOf(marking.listView).performItemClick(0);
        AlertDialog mark = (AlertDialog) dialog();
        ((EditText) mark.findViewById(R.id.label_field)).setText("Late bus");
        mark.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(marking::isFinishing);
        assertEquals("Attendance Marked Successfully", ShadowToast.getTextOfLatestToast());

        CreateselectstudentActivity picker = picker(new Intent().putExtra("IsPunchLog", true));
        shadowOf(picker.listView).performItemClick(0);
        String log = lines(next(picker));
        assertEquals(2, log.split(";").length);
        assertTrue(log, log.endsWith(";17-12-2026 09:30 AM  Manual: Late bus;"));
    }

    @Test
    public void monthAndDayWiseReportsShowSavedAttendance() throws Exception {
        staffHub();
        // two days' entries as the Attendance module saves them (SaveAttendance)
        String entry = "{\"InstituteId\": 6, \"Subject\": \"English\", \"date\": \"%s\", \"Students\": [{\"StudentMainId\": 1001, \"Attendance\": %d}]}";
        server.table("attendance").add(JsonParser.parseString(String.format(entry, "15-6-2026", 1)));
        server.table("attendance").add(JsonParser.parseString(String.format(entry, "16-6-2026", 0)));
        CreateselectstudentActivity picker = picker(new Intent().putExtra("IsGetStudentMainId", true).putExtra("ViewOtherAttendacne", true));
        shadowOf(picker.listView).performItemClick(0);
        choose(0);
        assertEquals("June 2026  Present: 1  Absent: 1;", lines(next(picker)));
        choose(1);
        assertEquals("15-6-2026  English  Present;16-6-2026  English  Absent;", lines(next(picker)));
    }

    @Test
    public void examAndSubjectWiseMarkSheetsShowTheStudentsMarks() throws Exception {
        staffHub();
        CreateselectstudentActivity picker = picker(new Intent().putExtra("IsGetStudentMainId", true));
        shadowOf(picker.listView).performItemClick(0);
        choose(0);
        assertEquals("Unit Test 1\nEnglish: 18/20\nScience: 15/20;Term 1\nEnglish: 70/80\nScience: 64/80;", lines(next(picker)));
        shadowOf(picker.listView).performItemClick(0);
        choose(1);
        assertEquals("English\nUnit Test 1: 18/20\nTerm 1: 70/80;Science\nUnit Test 1: 15/20\nTerm 1: 64/80;", lines(next(picker)));
    }

    @Test
    public void pickingAStudentsAppUserReturnsItsUserId() throws Exception {
        staffHub();
        CreateselectstudentActivity picker = picker(new Intent());
        shadowOf(picker.listView).performItemClick(1);
        waitUntil(() -> "No User Found".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(picker.listView).performItemClick(0);
        AlertDialog users = (AlertDialog) dialog();
        ListView rows = users.getListView();
        assertEquals("Ravi Sharma (5550100301)", ((TextView) rows.getAdapter().getView(0, null, rows)).getText().toString());
        shadowOf(rows).performItemClick(0);
        assertEquals(201, shadowOf(picker).getResultIntent().getIntExtra("UserId", 0));
        assertTrue(picker.isFinishing());
    }
}
