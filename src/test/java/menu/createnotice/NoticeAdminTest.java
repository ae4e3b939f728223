/*
 * Robolectric tests for notice administration on the fake server. They add, rename and delete
 * notice categories, and create a notice template that is then offered while writing a notice.
 * They also send notices from Central Monitoring's Send Notice to everyone, to chosen students or
 * to ticked group members, then check the stored notice and the sender's home list. compose starts
 * the audience screen the way the hub would and allows for the restart caused by the first master
 * download. send fills in and sends a notice and returns the hub's notice list.
 */
package menu.createnotice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;

import com.amolakbiyani.AppTestBase;
import com.amolakbiyani.R;
import com.amolakbiyani.SpecialActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import bean.NoticeBean1;
import databases.ItemDAOStream;
import menu.centralmoniter.cm_createnotice.CMNoticeOptionActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoticeAdminTest extends AppTestBase {

    /**
     * Clicks a row of the lv1 list and returns the form that row opens.
     */
    private static Activity open(Activity list, int row) throws Exception {
        shadowOf((ListView) list.findViewById(R.id.lv1)).performItemClick(row);
        return next(list);
    }

    @Test
    public void categoriesAreAddedRenamedAndDeleted() throws Exception {
        Activity list = shows(staffModule("Notice Category"), "General;Exam;");
        list.findViewById(R.id.floatingAddButton).performClick();
        CreateNoticeCategory form = (CreateNoticeCategory) next(list);
        // A name made only of spaces counts as empty and is refused with a toast.
        type(form, R.id.ed, "  ");
        form.findViewById(R.id.btnSave).performClick();
        assertEquals("Please Enter Notice Category", ShadowToast.getTextOfLatestToast());
        type(form, R.id.ed, "Sports");
        form.findViewById(R.id.btnSave).performClick();
        // ok returns the list shown after saving; the new category follows the two seeded ones.
        list = shows(ok(form, "Notice Category Saved"), "General;Exam;Sports;");

        // Row 2 is the category just added.
        form = (CreateNoticeCategory) open(list, 2);
        type(form, R.id.ed, "Games");
        form.findViewById(R.id.btnSave).performClick();
        list = shows(ok(form, "Notice Category Updated"), "General;Exam;Games;");

        form = (CreateNoticeCategory) open(list, 2);
        // Delete asks for confirmation first, and the positive button confirms it.
        shadowOf(form).clickMenuItem(R.id.actionDelete);
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shows(ok(form, "Notice Category Deleted"), "General;Exam;");
    }

    /** Central Monitoring's "Send Notice" (started as CentralMonitorMainList starts it): the audience, then Done. */
    private static Activity compose(SpecialActivity hub, int radio) throws Exception {
        // Checked before starting: an empty getStreamList(6) means the masters have not been
        // downloaded yet, so the options screen will restart once.
        boolean first = new ItemDAOStream(hub).getStreamList(6).isEmpty();
        CMNoticeOptionActivity options = start(CMNoticeOptionActivity.class, new Intent(hub, CMNoticeOptionActivity.class));
        if (first) options = (CMNoticeOptionActivity) next(options); // the first master download restarts it
        ((RadioButton) options.findViewById(radio)).setChecked(true);
        // Done opens the next step for the chosen audience: the notice form for everyone or
        // employees, and the student picker for students.
        options.findViewById(R.id.btnDone).performClick();
        return next(options);
    }

    @Test
    public void templateIsAddedListedAndOfferedForANotice() throws Exception {
        SpecialActivity hub = staffHub();
        openModule(hub, "Notice Template");
        Activity list = shows(next(hub), "Holiday;");
        list.findViewById(R.id.floatingAddButton).performClick();
        CreateNoticeTemplateView form = (CreateNoticeTemplateView) next(list);
        type(form, R.id.edTopic, "Exam timetable");
        type(form, R.id.edDescription, "The timetable is on the board.");
        form.findViewById(R.id.btnSave).performClick();
        // answer presses the dialog's neutral button (android.R.id.button3); the message confirms
        // the template was created.
        assertEquals("Notice template created successfully", answer(android.R.id.button3));
        // The next screen lists the new template after the seeded one.
        shows(next(form), "Holiday;Exam timetable;");

        CreateNotice notice = (CreateNotice) compose(hub, R.id.radiodiplayall);
        notice.findViewById(R.id.btnTemplate).performClick();
        AlertDialog templates = (AlertDialog) dialog();
        // The template dialog lists topics in the same order as the template list.
        assertEquals("Holiday;Exam timetable;", items(templates.getListView()));
        shadowOf(templates.getListView()).performItemClick(1);
        // Picking a template fills the notice body with the template's description.
        assertEquals("The timetable is on the board.", ((android.widget.EditText) notice.findViewById(R.id.edNotice)).getText().toString());
    }

    /** Sends the notice; the hub it returns to lists the user's notices. */
    private ListView send(CreateNotice notice, String topic) throws Exception {
        // The body is the topic followed by " for you.", so each notice's text differs by topic.
        type(notice, R.id.edTopic, topic);
        type(notice, R.id.edNotice, topic + " for you.");
        notice.findViewById(R.id.btnSend).performClick();
        // ok returns the hub shown after the success toast, and notices reads that hub's notice
        // list.
        SpecialActivity hub = (SpecialActivity) ok(notice, "Notice sent successfully");
        return notices(hub, 3);
    }

    @Test
    public void noticeToAllFromCentralMonitoringShowsInHome() throws Exception {
        ListView home = send((CreateNotice) compose(staffHub(), R.id.radiodiplayall), "School closed on Monday");
        // The newest notice is at position 0.
        assertEquals("School closed on Monday", ((NoticeBean1) home.getItemAtPosition(0)).Topic);
        JsonObject stored = server.find("notices", "Topic", "School closed on Monday");
        // The notice is stored for the whole institute, and with no category picked here it is
        // stored under General.
        assertTrue(stored.get("DisplayToInstitute").getAsBoolean());
        assertEquals("General", stored.get("NoticeCategory").getAsString());
    }

    @Test
    public void noticeToTwoChosenStudentsReachesTheirParent() throws Exception {
        final CreateselectstudentActivity picker = (CreateselectstudentActivity) compose(staffHub(), R.id.radiostudent);
        // The picker loads its students asynchronously; both are listed before confirming.
        waitUntil(() -> picker.list.size() == 2);
        // button5 confirms the selection and opens the notice form.
        picker.findViewById(R.id.button5).performClick();
        ListView home = send((CreateNotice) next(picker), "Bring your drawing book");
        assertEquals("Bring your drawing book", ((NoticeBean1) home.getItemAtPosition(0)).Topic); // the sender's
        // Both listed students are stored as a comma-joined id list.
        assertEquals("1001,1003", server.find("notices", "Topic", "Bring your drawing book").get("DisplayToStudentIds").getAsString());
    }

    @Test
    public void aDivisionNamedWithASpaceKeepsItsStudentsForGroupMembers() throws Exception {
        // Renames division A of standard 1 to "A Wing" in both the division and student tables
        // before the app downloads them, so the pickers must match a division name containing a
        // space.
        for (String table : new String[]{"divisions", "students"})
            for (JsonElement row : server.table(table))
                if (row.getAsJsonObject().get("StandardId").getAsInt() == 1 && row.getAsJsonObject().get("Div").getAsString().equals("A"))
                    row.getAsJsonObject().addProperty("Div", "A Wing");
        final CreateselectstudentActivity picker = (CreateselectstudentActivity) compose(staffHub(), R.id.radiostudent);
        // Both students still appear under the renamed division.
        waitUntil(() -> picker.list.size() == 2);
        picker.findViewById(R.id.button5).performClick();
        CreateNotice notice = (CreateNotice) next(picker);
        notice.findViewById(R.id.btnGroup).performClick();
        // The group button starts its picker for a result; that intent starts a second picker
        // here.
        final CreateselectstudentActivity group = start(CreateselectstudentActivity.class, shadowOf(notice).getNextStartedActivityForResult().intent);
        // The group picker also finds both students, so the space in the name loses neither of
        // them.
        waitUntil(() -> group.list.size() == 2);
    }

    @Test
    public void groupMembersTickedInThePickerGetTheNotice() throws Exception {
        // The employee audience goes straight to the notice form, and group members are added
        // separately.
        CreateNotice notice = (CreateNotice) compose(staffHub(), R.id.radioEmpl);
        notice.findViewById(R.id.btnGroup).performClick();
        Intent request = shadowOf(notice).getNextStartedActivityForResult().intent;
        final CreateselectstudentActivity picker = start(CreateselectstudentActivity.class, request);
        // Waits for both row views to exist before clicking one.
        waitUntil(() -> ((ListView) picker.findViewById(R.id.listView)).getChildCount() == 2);
        ((ListView) picker.findViewById(R.id.listView)).getChildAt(0).performClick();
        picker.findViewById(R.id.button5).performClick();
        // Confirming with a result finishes the picker.
        assertTrue(picker.isFinishing());
        // Hands the picker's result intent back to the notice form as the platform would.
        shadowOf(notice).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The group button shows how many members were ticked.
        assertEquals("Group Members: 1", ((Button) notice.findViewById(R.id.btnGroup)).getText().toString());
        send(notice, "Choir practice");
        JsonObject stored = server.find("notices", "Topic", "Choir practice");
        // Only the ticked first row, student 1003, is stored, and display to students is switched
        // on.
        assertEquals("1003", stored.get("DisplayToStudentIds").getAsString());
        assertTrue(stored.get("DisplayToStudent").getAsBoolean());
    }
}
