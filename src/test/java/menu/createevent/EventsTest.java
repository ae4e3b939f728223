/*
 * Robolectric tests cover the event module against the fake server. They choose which classes see
 * an event, fill and save the event form with an uploaded attachment, and check that incomplete
 * forms are refused. They also edit, delete and view the visibility info of saved events, and add,
 * rename and delete event types. Menu rows are opened by position: 0 chooses the audience and
 * creates an event, 1 lists event types and 2 lists events. The fixture starts with two events and
 * two event types, and the later counts build on those.
 */
package menu.createevent;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.amolakbiyani.AppTestBase;
import com.amolakbiyani.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import common.FilePicker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventsTest extends AppTestBase {

    /** Taps a menu row and starts the screen it opens. */
    private static Activity open(EventMenu menu, int row) throws Exception {
        shadowOf((ListView) menu.findViewById(R.id.lv)).performItemClick(row);
        return next(menu);
    }

    /**
     * The month argument is zero-based, as DatePicker uses. The positive button reaches its
     * listener through a handler message, so the main looper is idled to apply the date before the
     * next step.
     */
    private static void pickDate(Activity a, int button, int day) {
        a.findViewById(button).performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(2026, 9, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fills every text field and picks a from-date with a later to-date; passing an empty name
     * leaves a required field blank.
     */
    private static void fill(CreateEventActivity form, String name) {
        type(form, R.id.edEName, name);
        type(form, R.id.edEVenue, "Main hall");
        type(form, R.id.edCName, "Asha Verma");
        type(form, R.id.edDetails, "For all classes");
        pickDate(form, R.id.btnFromDate, 10);
        pickDate(form, R.id.btnToDate, 11);
    }

    @Test
    public void createsAnEventForTwoClassesWithAFileAndOneForEveryone() throws Exception {
        EventMenu menu = (EventMenu) staffModule("Event");
        final EventAssignDetail who = (EventAssignDetail) next(open(menu, 0)); // restarted after the class masters download
        ((RadioButton) who.findViewById(R.id.radiostudent)).setChecked(true);
        // Two division entries mean the class masters are bound; the student audience is chosen
        // before any class is added.
        waitUntil(() -> ((Spinner) who.findViewById(R.id.spdiv)).getCount() == 2);
        who.findViewById(R.id.btnAdd).performClick();
        // Adding the same stream, standard and division a second time is refused with a message
        // dialog, and the list keeps a single entry.
        who.findViewById(R.id.btnAdd).performClick();
        AlertDialog same = (AlertDialog) dialog();
        assertEquals("Same Record already in list", shadowOf(same).getMessage().toString());
        same.dismiss();
        ((Spinner) who.findViewById(R.id.spdiv)).setSelection(1);
        // After division index 1 is selected, the second class is added, giving the two entries
        // checked below.
        who.findViewById(R.id.btnAdd).performClick();
        assertEquals("Primary Class 1 A;Primary Class 1 B;", items((ListView) who.findViewById(R.id.detailList)));
        who.findViewById(R.id.btnDone).performClick();
        CreateEventActivity form = (CreateEventActivity) next(who);
        fill(form, "Science Fair");

        // A small file is placed in external storage so the file picker can list it.
        File file = new File(Environment.getExternalStorageDirectory(), "poster.txt");
        file.getParentFile().mkdirs();
        new FileOutputStream(file).write("poster".getBytes());
        form.findViewById(R.id.btnattachment).performClick();
        // Item 3 of the attachment dialog asks for the file picker; its intent is captured both to
        // start the picker and to route its result back.
        shadowOf((AlertDialog) dialog()).clickOnItem(3);
        Intent pick = nextIntent(form);
        FilePicker picker = start(FilePicker.class, pick);
        // The picker's list is the first child of the content view.
        ListView files = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // Finds the row whose text is the file's name among the ";"-joined item texts and clicks
        // it, so listing order does not matter.
        shadowOf(files).performItemClick(java.util.Arrays.asList(items(files).split(";")).indexOf("poster.txt"));
        // Delivers the picker's result to the form as the platform would, which brings up the
        // upload question.
        shadowOf(form).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ((android.support.v7.app.AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // Upload File?
        // After the upload, the dialog shows the file's server URL, built from the fake server's
        // port and the stored path.
        AlertDialog uploaded = (AlertDialog) dialog();
        String url = "http://127.0.0.1:" + server.port() + "/files/event/6_poster.txt";
        assertEquals(url, shadowOf(uploaded).getMessage().toString());
        uploaded.dismiss();
        // The server keeps exactly the bytes written above under that path.
        assertArrayEquals("poster".getBytes(), server.files.get("event/6_poster.txt"));
        form.findViewById(R.id.btnSave).performClick();
        // ok returns the screen shown after the success toast; saving goes back to the menu.
        assertEquals(EventMenu.class, ok(form, "Event saved successfully").getClass());

        // The masters are already stored, so the audience screen opens without a restart and no
        // next is needed.
        EventAssignDetail everyone = (EventAssignDetail) open(menu, 0);
        // Tapping Done with no class added creates an event for everyone.
        everyone.findViewById(R.id.btnDone).performClick();
        form = (CreateEventActivity) next(everyone);
        fill(form, "Sports Day");
        form.findViewById(R.id.btnSave).performClick();
        ok(form, "Event saved successfully");

        EventActivity events = (EventActivity) open(menu, 2);
        // Refresh reloads the list from the server; the two seeded events come first, then the two
        // new ones.
        shadowOf(events).clickMenuItem(R.id.action_refresh);
        final ListView list = (ListView) events.findViewById(R.id.list);
        waitUntil(() -> list.getCount() == 4);
        assertEquals("Annual Day;Sports Meet;Science Fair;Sports Day;", items(list));
        JsonObject fair = server.find("events", "eventName", "Science Fair");
        // The saved event keeps the uploaded URL, is flagged for students and stores both chosen
        // classes.
        assertEquals(url, fair.get("Attachment").getAsString());
        assertEquals("true", fair.get("displayToStudent").getAsString());
        assertEquals(2, fair.getAsJsonArray("AssignDetails").size());
        // The event with no class list is flagged for the whole institute instead.
        assertEquals("true", server.find("events", "eventName", "Sports Day").get("displayToInstitute").getAsString());
    }

    @Test
    public void savingWithAnEmptyRequiredFieldSaysSo() throws Exception {
        EventAssignDetail who = (EventAssignDetail) next(open((EventMenu) staffModule("Event"), 0));
        who.findViewById(R.id.btnDone).performClick();
        CreateEventActivity form = (CreateEventActivity) next(who);
        // The name is left empty while every other field is filled.
        fill(form, "");
        form.findViewById(R.id.btnSave).performClick();
        assertEquals("Please enter all_24 fields", ShadowToast.getTextOfLatestToast());
        // The table still holds only the two seeded events, so nothing was saved.
        assertEquals(2, server.table("events").size());
    }

    @Test
    public void withNoEventTypesANewEventIsRefusedAndAnEditKeepsItsType() throws Exception {
        // Replaces the server's event types with an empty array before the module is opened.
        server.db.add("eventTypes", new JsonArray());
        EventMenu menu = (EventMenu) staffModule("Event");
        EventAssignDetail who = (EventAssignDetail) next(open(menu, 0));
        who.findViewById(R.id.btnDone).performClick();
        CreateEventActivity form = (CreateEventActivity) next(who);
        fill(form, "Sports Day");
        form.findViewById(R.id.btnSave).performClick();
        // With no event type to choose, a new event is refused with the same message as a blank
        // field.
        assertEquals("Please enter all_24 fields", ShadowToast.getTextOfLatestToast());

        EventActivity events = (EventActivity) open(menu, 2);
        final ListView list = (ListView) events.findViewById(R.id.list);
        waitUntil(() -> list.getCount() == 2);
        shadowOf(list).performItemClick(0);
        UpdateEventActivity edit = (UpdateEventActivity) next(events);
        // Saving an edit without changes succeeds even though no types are listed.
        edit.findViewById(R.id.btnSave).performClick();
        ok(edit, "Event updated successfully");
        // The edited event keeps its stored type id of 2.
        assertEquals(2, server.find("events", "calendarId", 1).get("eventTypeId").getAsInt());
    }

    @Test
    public void editsAVenueDeletesAnEventAndShowsWhoSeesIt() throws Exception {
        EventMenu menu = (EventMenu) staffModule("Event");
        EventActivity events = (EventActivity) open(menu, 2); // no master download yet: the list fetches the event types
        final ListView list = (ListView) events.findViewById(R.id.list);
        waitUntil(() -> list.getCount() == 2);
        // Row 0 is the event with calendarId 1.
        shadowOf(list).performItemClick(0);
        UpdateEventActivity edit = (UpdateEventActivity) next(events);
        type(edit, R.id.edEVenue, "Assembly hall");
        edit.findViewById(R.id.btnSave).performClick();
        ok(edit, "Event updated successfully");
        assertEquals("Assembly hall", server.find("events", "calendarId", 1).get("venue").getAsString());
        // Changing the venue leaves its two assigned classes in place.
        assertEquals(2, server.find("events", "calendarId", 1).getAsJsonArray("AssignDetails").size());

        next(open(menu, 0)); // the class masters that name the classes are downloaded
        events = (EventActivity) open(menu, 2);
        shadowOf((ListView) events.findViewById(R.id.list)).performItemClick(0);
        edit = (UpdateEventActivity) next(events);
        // The info menu item shows a dialog listing the classes that see the event.
        shadowOf(edit).clickMenuItem(R.id.action_info);
        AlertDialog info = (AlertDialog) dialog();
        ViewGroup rows = (ViewGroup) info.findViewById(R.id.layout);
        assertEquals("event Visible to following classes", ((TextView) rows.getChildAt(0)).getText().toString());
        // Child 0 is the heading, so child 2 is the second class; each class row holds stream,
        // standard and division text views.
        ViewGroup row = (ViewGroup) rows.getChildAt(2);
        assertEquals("Primary Class 2 A", ((TextView) row.getChildAt(0)).getText() + " " + ((TextView) row.getChildAt(1)).getText() + " "
                + ((TextView) row.getChildAt(2)).getText());
        info.dismiss();

        events = (EventActivity) open(menu, 2);
        // Row 1 is the second seeded event.
        shadowOf((ListView) events.findViewById(R.id.list)).performItemClick(1);
        edit = (UpdateEventActivity) next(events);
        shadowOf(edit).clickMenuItem(R.id.actionDelete);
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ok(edit, "Event updated successfully");
        // Reopening the list shows only the remaining seeded event.
        assertEquals("Annual Day;", items((ListView) open(menu, 2).findViewById(R.id.list)));
    }

    @Test
    public void eventTypesAreAddedRenamedAndDeleted() throws Exception {
        // shows checks the list's item texts and returns the activity; menu row 1 opens the type
        // list.
        Activity types = shows(open((EventMenu) staffModule("Event"), 1), "Sports;Cultural;");
        types.findViewById(R.id.floatingAddButton).performClick();
        CreateEventType form = (CreateEventType) next(types);
        type(form, R.id.ed, "Music");
        form.findViewById(R.id.btnSave).performClick();
        // The new type is appended after the two seeded ones.
        types = shows(ok(form, "Event Type Saved"), "Sports;Cultural;Music;");

        // Row 2 is the type just added, opened in the same form for editing.
        shadowOf((ListView) types.findViewById(R.id.lv1)).performItemClick(2);
        form = (CreateEventType) next(types);
        type(form, R.id.ed, "Dance");
        form.findViewById(R.id.btnSave).performClick();
        // Renaming keeps the type's place in the list.
        types = shows(ok(form, "Event Type Updated"), "Sports;Cultural;Dance;");

        shadowOf((ListView) types.findViewById(R.id.lv1)).performItemClick(2);
        form = (CreateEventType) next(types);
        shadowOf(form).clickMenuItem(R.id.actionDelete);
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting leaves just the two seeded types.
        shows(ok(form, "Event Type Deleted"), "Sports;Cultural;");
    }
}
