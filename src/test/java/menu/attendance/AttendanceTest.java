/*
 * Robolectric tests drive the attendance screens end to end against the test base's fake server.
 * The first test covers the class-choice screen's cascading pickers after the master download. The
 * second covers taking attendance: choosing lecture, division and date, then marking, saving and
 * updating a sheet. Helpers read a spinner's contents, wait for the mark sheet's two student rows,
 * and confirm a save by returning the result dialog's title. The update path reuses these helpers
 * because the update screen is accepted wherever the entry screen is.
 */
package menu.attendance;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import com.amolakbiyani.AppTestBase;
import com.amolakbiyani.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import databases.ItemDAOStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AttendanceTest extends AppTestBase {

    /** Hub -> Attendance: the masters download into the empty tables and the screen restarts. */
    private AttendanceClassSelction openAttendance() throws Exception {
        return (AttendanceClassSelction) next(staffModule("Attendance"));
    }

    /**
     * Copies the spinner's adapter items into a list in adapter order; a spinner with no adapter
     * yields an empty list instead of failing.
     */
    private static List<Object> items(AttendanceClassSelction a, int id) throws Exception {
        waitUntil(() -> true);
        Adapter ad = ((Spinner) a.findViewById(id)).getAdapter();
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; ad != null && i < ad.getCount(); i++) list.add(ad.getItem(i));
        return list;
    }

    @Test
    public void mastersDownloadAndPickersCascadeAndRefreshDoesNotDouble() throws Exception {
        AttendanceClassSelction a = openAttendance();
        // The division and batch lists start with a "Select" placeholder, while the stream,
        // standard, subject and session lists start at their first real entry.
        assertEquals(Arrays.asList("Primary", "Secondary"), items(a, R.id.spstream));
        assertEquals(Arrays.asList("Class 1", "Class 2"), items(a, R.id.spstd));
        assertEquals(Arrays.asList("Select", "A", "B"), items(a, R.id.spdiv));
        assertEquals(Arrays.asList("English", "Science"), items(a, R.id.spsubject));
        assertEquals(Arrays.asList("Select", "Batch 1", "Batch 2"), items(a, R.id.spBatch));
        assertEquals(Arrays.asList("Morning", "Afternoon"), items(a, R.id.spsession));
        ((Spinner) a.findViewById(R.id.spsubject)).setSelection(1);
        // Selecting index 1 (Science) on the subject spinner rebinds the sub-subject list to that
        // subject's parts.
        assertEquals(Arrays.asList("Theory", "Practical"), items(a, R.id.spsubsubject));
        ((Spinner) a.findViewById(R.id.spstream)).setSelection(1);
        // Switching the stream to index 1 narrows both the standard and the subject lists to that
        // stream's rows, one each.
        assertEquals(Arrays.asList("Class 9"), items(a, R.id.spstd));
        assertEquals(Arrays.asList("Mathematics"), items(a, R.id.spsubject));

        // The refresh menu item downloads the masters again and restarts the screen, which next
        // hands back.
        shadowOf(a).clickMenuItem(R.id.action_refresh);
        AttendanceClassSelction again = (AttendanceClassSelction) next(a);
        // getStreamList(6) still holds two rows, so the second download replaced the stored
        // streams rather than appending a copy of each.
        assertEquals(2, new ItemDAOStream(again).getStreamList(6).size());
        // One placeholder plus two divisions, and exactly two sessions: no duplicated entries
        // reach the pickers either.
        assertEquals(Arrays.asList("Select", "A", "B"), items(again, R.id.spdiv));
        assertEquals(Arrays.asList("Morning", "Afternoon"), items(again, R.id.spsession));
    }

    /** The students' rows of the entry screen's first page, once loaded. */
    private static ListView sheet(final AttendanceMarkEntry entry) throws Exception {
        waitUntil(() -> entry.findViewById(R.id.listView) != null && ((ListView) entry.findViewById(R.id.listView)).getChildCount() == 2);
        return (ListView) entry.findViewById(R.id.listView);
    }

    /**
     * Taps Done, checks the confirmation's present/absent summary, confirms with the positive
     * button and returns the title of the dialog shown after saving.
     */
    private static String save(AttendanceMarkEntry entry, String summary) throws Exception {
        entry.findViewById(R.id.btndone).performClick();
        AlertDialog d = (AlertDialog) dialog();
        assertEquals(summary, shadowOf(d).getMessage().toString());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return shadowOf((AlertDialog) dialog()).getTitle().toString();
    }

    @Test
    public void takeAttendanceSavesItAndItCanBeUpdated() throws Exception {
        // This first visit runs the master download, so the screen built on the next line starts
        // with filled tables and does not restart.
        openAttendance();
        ActivityController<AttendanceClassSelction> screen = Robolectric.buildActivity(AttendanceClassSelction.class).setup();
        screen.get().findViewById(R.id.llDate).performClick();
        waitUntil(() -> screen.get().getSupportFragmentManager().findFragmentByTag("datePicker") != null);
        AttendanceClassSelction a = screen.recreate().get(); // rotated while the date picker shows
        // With no lecture ticked, the button is refused with a toast and no screen starts.
        a.findViewById(R.id.button1).performClick();
        assertEquals("Select Lecture No", ShadowToast.getTextOfLatestToast());

        ((CheckBox) a.findViewById(R.id.ch1)).setChecked(true);
        ((CheckBox) a.findViewById(R.id.ch3)).setChecked(true);
        ((Spinner) a.findViewById(R.id.spdiv)).setSelection(1);
        // Looked up on the recreated activity, so this is the restored fragment; it is also the
        // date listener, which is why it can be cast and called directly.
        DialogFragment picker = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("datePicker");
        ((DatePickerDialog.OnDateSetListener) picker).onDateSet(null, 2026, 5, 15);
        picker.dismiss();
        a.findViewById(R.id.button1).performClick();
        Intent intent = nextIntent(a);
        // The ticked lecture boxes ch1 and ch3 are joined by commas in checkbox order.
        assertEquals("1,3", intent.getStringExtra("lectureNo"));
        // The date is day-month-year without zero padding, with the listener's zero-based month
        // shifted up by one (5 becomes 6).
        assertEquals("15-6-2026", intent.getStringExtra("date"));
        // The division extra is the spinner's text at index 1, just past the placeholder.
        assertEquals("A", intent.getStringExtra("Div"));

        // The entry screen is built from the intent the class screen would have started, so it
        // reads the same extras.
        ActivityController<AttendanceMarkEntry> marks = Robolectric.buildActivity(AttendanceMarkEntry.class, intent).setup();
        // The first load finishes before the rotation, so the recreate checks that loaded pages
        // are restored, not a load in progress.
        sheet(marks.get());
        AttendanceMarkEntry entry = marks.recreate().get(); // rotated: the pages come back with the students
        // sheet waits for exactly two row views, the number of students in the chosen division.
        final ListView rows = sheet(entry);
        ((CheckBox) entry.findViewById(R.id.checkAll)).setChecked(true);
        // Check all updates the rows asynchronously, so the test waits before relying on the first
        // row's state.
        waitUntil(() -> ((CheckBox) rows.getChildAt(0)).isChecked());
        // Clicking the first row unticks it, leaving one present and one absent.
        rows.getChildAt(0).performClick();
        assertEquals("Attendance Saved", save(entry, "Present: 1\nAbsent: 1"));
        // Record 2 is the new sheet; the table already held one record, as the count of two after
        // the update shows.
        JsonObject saved = server.find("attendance", "AttendanceId", 2);
        assertEquals("1,3", saved.get("lectureNo").getAsString());
        // The first student, unticked above, is stored with Attendance 0.
        assertEquals(0, saved.getAsJsonArray("Students").get(0).getAsJsonObject().get("Attendance").getAsInt());
        assertEquals(1, saved.get("Present").getAsInt());

        ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        AttendanceMarkEntryUpdate update = (AttendanceMarkEntryUpdate) next(entry);
        ListView again = sheet(update);
        // The update screen reloads the saved marks, so the student saved absent comes back
        // unticked.
        assertFalse(((CheckBox) again.getChildAt(0)).isChecked());
        again.getChildAt(0).performClick();
        assertEquals("Attendance Saved", save(update, "Present: 2\nAbsent: 0"));
        // Updating rewrites record 2 in place: the table stays at two records while its Present
        // count rises to 2.
        assertEquals(2, server.table("attendance").size());
        assertEquals(2, server.find("attendance", "AttendanceId", 2).get("Present").getAsInt());
    }
}
