/*
 * Robolectric tests walk Central Monitoring's menu rows and the Exam Report module on the fake
 * server. They cover the permission request before Send Notice, active users, per-institute login
 * details, class attendance summaries, student user status, the daily report's manual marking with
 * its punch log, and exam mark sheets. Shared helpers read a list's rows as joined text, confirm a
 * class-choice box once its division picker is bound, click the first student of the next screen,
 * and pick an option from the latest list dialog. Saved attendance is seeded by adding SAVED to
 * the server's attendance table before the screen that reads it opens.
 */
package menu.centralmoniter;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.amolakbiyani.AppTestBase;
import com.amolakbiyani.R;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import menu.centralmoniter.cm_createnotice.CMNoticeOptionActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Hub -> Central Monitoring (or Exam Report) and the screens its rows open. */
@RunWith(RobolectricTestRunner.class)
public class CentralMonitorTest extends AppTestBase {
    /**
     * One saved English sheet for two students: 1001 marked 1 (present) and 1003 marked 0
     * (absent).
     */
    static final String SAVED = "{\"InstituteId\": 6, \"Subject\": \"English\", \"date\": \"15-6-2026\", \"Students\": "
            + "[{\"StudentMainId\": 1001, \"Attendance\": 1}, {\"StudentMainId\": 1003, \"Attendance\": 0}]}";

    private static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.listView);
    }

    /** The texts of the first n rows of the screen's list, once it has them. */
    private static String rows(Activity a, final int n) throws Exception {
        final ListView list = list(a);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == n);
        String s = "";
        for (int i = 0; i < n; i++) s += ((TextView) list.getAdapter().getView(i, null, list)).getText() + ";";
        return s;
    }

    /** A class-choice box once the class masters are bound (Primary, Class 1, no division: the whole class). */
    private static Activity box(Activity box) throws Exception {
        // Three division entries mean the masters are bound; Done is then tapped without changing
        // any picker.
        waitUntil(() -> ((Spinner) box.findViewById(R.id.spdiv)).getCount() == 3);
        box.findViewById(R.id.btnDone).performClick();
        return box;
    }

    /**
     * Opens the screen that from started, waits until it lists the given number of students and
     * clicks the first one; the picker stays open so later steps can click it again.
     */
    private static Activity picker(Activity from, int students) throws Exception {
        Activity picker = next(from);
        rows(picker, students);
        shadowOf(list(picker)).performItemClick(0);
        return picker;
    }

    private static void choose(int option) {
        // The latest dialog is a support-library AlertDialog whose list holds the report options;
        // option is the zero-based row clicked.
        shadowOf(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(option);
    }

    @Test
    public void eachRowOpensItsScreen() throws Exception {
        CentralMonitorMainList cm = (CentralMonitorMainList) staffModule("Central Monitoring");
        String labels = "";
        for (int i = 0; i < cm.list.size(); i++) labels += cm.list.get(i).MenuName + ";";
        assertEquals("Send Notice;User Activity Details;Active Users;Student User Status;Daily Attendance Report;"
                + "Class wise Attendance Summary;Class wise Student Attendance;", labels);
        // Without the phone-state and storage permissions, Send Notice first starts the platform's
        // permission-request action instead of its screen.
        shadowOf(cm.listView).performItemClick(0);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(cm).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once both permissions are granted, the same row opens the notice options screen.
        shadowOf(cm.listView).performItemClick(0);
        assertEquals(CMNoticeOptionActivity.class.getName(), nextIntent(cm).getComponent().getClassName());

        shadowOf(cm.listView).performItemClick(2);
        // Row 2 lists each role with its total and logged-in counts; three roles appear.
        assertEquals("Teacher  Total: 1  Logged In: 0;Office Staff  Total: 1  Logged In: 0;Parent  Total: 1  Logged In: 1;", rows(next(cm), 3));

        shadowOf(cm.listView).performItemClick(1);
        Activity institutes = next(cm);
        assertEquals("Demo Public School;", rows(institutes, 1));
        // Clicking the institute reloads the same list with its users, so the row count grows from
        // one to three in the same activity.
        shadowOf(list(institutes)).performItemClick(0);
        assertTrue(rows(institutes, 3).contains(";Vikram Rao (clerk)  Last Login: Never;"));

        // The record must be seeded before row 5 opens for the summary to include it.
        server.table("attendance").add(JsonParser.parseString(SAVED));
        shadowOf(cm.listView).performItemClick(5);
        // The class has three students, as the student pickers show, and the sheet marks one
        // present, so the summary reports one present and two absent.
        assertEquals("15-6-2026  Present: 1  Absent: 2;", rows(box(next(cm)), 1));
    }

    @Test
    public void studentUserStatusListsTheClassWithCounts() throws Exception {
        CentralMonitorMainList cm = (CentralMonitorMainList) staffModule("Central Monitoring");
        shadowOf(cm.listView).performItemClick(3);
        Activity institutes = next(cm);
        // Waiting for the single institute row ensures the click lands on a bound list.
        rows(institutes, 1);
        shadowOf(list(institutes)).performItemClick(0);
        final Activity first = next(institutes);
        waitUntil(() -> ((Spinner) first.findViewById(R.id.spdiv)).getCount() == 2);
        shadowOf(first).clickMenuItem(R.id.action_refresh); // the screen restarts for the same institute
        // next hands back the restarted screen, which must bind its divisions again before the
        // filter is used.
        final Activity filter = next(first);
        waitUntil(() -> ((Spinner) filter.findViewById(R.id.spdiv)).getCount() == 2);
        ((RadioButton) filter.findViewById(R.id.rdoStdRoll)).setChecked(true);
        // With roll order chosen, button4 opens the status list.
        filter.findViewById(R.id.button4).performClick();
        Activity status = next(filter);
        // Rows are numbered in roll order and show the student's number, or "No App User",
        // followed by the login state.
        assertEquals("1. Aarav Sharma  5550100301  Logged In;2. Kabir Gupta  No App User  Not Logged In;", rows(status, 2));
        // The totals read two students in all, one logged in and one not.
        assertEquals("2 1 1", ((TextView) status.findViewById(R.id.txtTotal)).getText() + " " + ((TextView) status.findViewById(R.id.txtLogin)).getText()
                + " " + ((TextView) status.findViewById(R.id.txtNotLogin)).getText());
    }

    @Test
    public void classWiseStudentAttendanceShowsSavedAttendance() throws Exception {
        server.table("attendance").add(JsonParser.parseString(SAVED));
        // A second day's copy of SAVED in which student 1001 is also absent, giving that student
        // one present and one absent day.
        server.table("attendance").add(JsonParser.parseString(SAVED.replace("15-6", "16-6").replace("\"Attendance\": 1", "\"Attendance\": 0")));
        CentralMonitorMainList cm = (CentralMonitorMainList) staffModule("Central Monitoring");
        shadowOf(cm.listView).performItemClick(6);
        Activity picker = picker(box(next(cm)), 3);
        // Option 0 is month-wise: a single month row totalling both sheets.
        choose(0);
        assertEquals("June 2026  Present: 1  Absent: 1;", rows(next(picker), 1));
        // The picker is still open with the first student selected; option 1 lists each day with
        // its subject and mark.
        choose(1);
        assertEquals("15-6-2026  English  Present;16-6-2026  English  Absent;", rows(next(picker), 2));
    }

    @Test
    public void dailyReportMarksAStudentPresentAndThePunchLogShowsIt() throws Exception {
        CentralMonitorMainList cm = (CentralMonitorMainList) staffModule("Central Monitoring");
        shadowOf(cm.listView).performItemClick(4);
        Activity summary = next(cm);
        // Four class rows; the first has nobody present and two absent, since no attendance was
        // seeded for this test.
        assertTrue(rows(summary, 4).startsWith("Primary Class 1 A  Present: 0  Absent: 2;"));
        list(summary).getChildAt(0).performLongClick();
        // The long-press menu is a platform AlertDialog, unlike the support dialogs that choose
        // handles; item 0 starts marking.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        // The marking screen lists that row's two students, and the first is clicked.
        Activity marking = picker(summary, 2);
        AlertDialog mark = (AlertDialog) dialog();
        ((EditText) mark.findViewById(R.id.label_field)).setText("Late bus");
        // The reason typed in the dialog's field is saved with the manual mark.
        mark.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The marking screen finishes asynchronously, so the toast is checked only after it does.
        waitUntil(marking::isFinishing);
        assertEquals("Attendance Marked Successfully", ShadowToast.getTextOfLatestToast());

        shadowOf(list(summary)).performItemClick(0);
        // A plain click on the same row opens the student list again; the first student's punch
        // log has two rows.
        String log = rows(next(picker(summary, 2)), 2);
        // The stamp depends on the clock, so a pattern checks its shape: two-digit day and month,
        // a four-digit year, a 12-hour time with AM or PM, then the manual reason. (?s) lets the
        // prefix span newlines.
        assertTrue(log, log.matches("(?s).*;\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d [AP]M  Manual: Late bus;"));
    }

    @Test
    public void examReportShowsTheStudentsMarkSheets() throws Exception {
        // Exam Report opens the class box directly from the hub rather than through a Central
        // Monitoring row.
        Activity picker = picker(box(staffModule("Exam Report")), 3);
        choose(0);
        // Option 0 groups marks by exam: one row per exam with a line per subject.
        assertEquals("Unit Test 1\nEnglish: 18/20\nScience: 15/20;Term 1\nEnglish: 70/80\nScience: 64/80;", rows(next(picker), 2));
        // The first student is clicked again to bring back the option dialog for the second
        // choice.
        shadowOf(list(picker)).performItemClick(0);
        choose(1);
        // Option 1 groups the same marks by subject, with one line per exam.
        assertEquals("English\nUnit Test 1: 18/20\nTerm 1: 70/80;Science\nUnit Test 1: 15/20\nTerm 1: 64/80;", rows(next(picker), 2));
    }
}
