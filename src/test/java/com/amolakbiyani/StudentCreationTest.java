/*
 * Robolectric tests for the Student Creation module, whose sub-menu rows open in turn the master
 * lists, a key registration form, applied students, quick student and employee creation, and the
 * student and staff lists. The shown() helper re-reads the fragment in mainFrame after idling the
 * main looper, because every row click or back press replaces it, and views held from an earlier
 * fragment would be stale. click() resets the toast and dialog shadows, clicks, waits for
 * whichever appears first and reports its text, so each assertion compares the app's exact message
 * wording. Server tables are checked after each write.
 */
package com.amolakbiyani;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import menu.sendmassage.CreateMessage;
import menu.sendmassage.SMSMenu;
import menu.sendmassage.SmsTest;
import menu.stud_creation.ActivityViewApplied;
import menu.stud_creation.StudentCreation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StudentCreationTest extends AppTestBase {

    /**
     * Idling commits any pending fragment transaction, so the view returned belongs to the
     * fragment shown right now.
     */
    static View shown(StudentCreation sc) {
        shadowOf(Looper.getMainLooper()).idle();
        return sc.getSupportFragmentManager().findFragmentById(R.id.mainFrame).getView();
    }

    /** Hub, Student Creation, and the sub-menu rebuilt once the class masters arrived. */
    StudentCreation studentCreation() throws Exception {
        StudentCreation sc = (StudentCreation) staffModule("Student Creation");
        // The sub-menu is only usable once the masters are saved under "StreamStdDiv" in the
        // "UserExtra" preferences.
        waitUntil(() -> app.getSharedPreferences("UserExtra", 0).contains("StreamStdDiv"));
        return sc;
    }

    /**
     * Clicks a row of R.id.listview in the given screen, which is how each sub-menu entry or list
     * row is opened.
     */
    static void row(View screen, int row) {
        shadowOf((ListView) screen.findViewById(R.id.listview)).performItemClick(row);
    }

    static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Clicks, then answers the toast's text, or the dialog's message after pressing its first button. */
    static String click(View button) throws Exception {
        // Both resets are needed, or a toast or dialog left from an earlier step would end the
        // wait at once and its text would be returned.
        ShadowToast.reset();
        ShadowDialog.reset();
        button.performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null || ShadowDialog.getLatestDialog() != null);
        // A toast wins when both appear. For a dialog, button1 is the positive button, and the
        // dialog must contain an android.R.id.message view.
        if (ShadowToast.getLatestToast() != null) return ShadowToast.getTextOfLatestToast();
        Dialog d = ShadowDialog.getLatestDialog();
        String message = ((TextView) d.findViewById(android.R.id.message)).getText().toString();
        d.findViewById(android.R.id.button1).performClick();
        return message;
    }

    @Test
    public void mastersAreAddedRenamedAndDeletedAndADuplicateIsRefused() throws Exception {
        StudentCreation sc = studentCreation();
        // The two arrays run in parallel: sub-menu rows 0 to 2 open the Stream, Standard and
        // Division lists, and each save message begins with a space.
        String[] labels = {"Stream", "Standard", "Division"}, names = {"Higher Secondary", "Class 10", "C"};
        for (int i = 0; i < 3; i++) {
            row(shown(sc), i);
            shown(sc).findViewById(R.id.floatingActionButton).performClick();
            type(shown(sc), R.id.streamStdDivName, names[i]);
            assertEquals(" " + labels[i] + " saved successfully", click(shown(sc).findViewById(R.id.btnCreate)));
            ListView list = (ListView) shown(sc).findViewById(R.id.listView);
            // A saved entry is appended, so it is the last item of the list adapter.
            assertEquals(names[i], list.getAdapter().getItem(list.getAdapter().getCount() - 1).toString());
            sc.onBackPressed();
        }
        // The new standard is stored under InstituteId 6.
        assertEquals(6, server.find("standards", "StandardName", "Class 10").get("InstituteId").getAsInt());

        // Adding a name that already exists in the stream list is refused with "Record already
        // exist".
        row(shown(sc), 0);
        shown(sc).findViewById(R.id.floatingActionButton).performClick();
        type(shown(sc), R.id.streamStdDivName, "primary");
        assertEquals("Record already exist", click(shown(sc).findViewById(R.id.btnCreate)));
        sc.onBackPressed();
        // Two back presses are needed: one leaves the form and one leaves the list, returning to
        // the sub-menu.
        sc.onBackPressed();

        row(shown(sc), 2);
        // Division item 2 is the "C" added above, and clicking it opens the form filled for
        // editing.
        shadowOf((ListView) shown(sc).findViewById(R.id.listView)).performItemClick(2);
        assertEquals("C", ((EditText) shown(sc).findViewById(R.id.streamStdDivName)).getText().toString());
        type(shown(sc), R.id.streamStdDivName, "D");
        assertEquals(" Division updated  successfully", click(shown(sc).findViewById(R.id.btnCreate)));
        // An update renames the stored row in place, so no row named C is left.
        assertNull(server.find("divisions", "Div", "C"));
        assertEquals("D", ((ListView) shown(sc).findViewById(R.id.listView)).getAdapter().getItem(2).toString());
        sc.onBackPressed();

        row(shown(sc), 1);
        // Standard item 3 is "Class 10", and the delete button opens a confirmation question.
        shadowOf((ListView) shown(sc).findViewById(R.id.listView)).performItemClick(3);
        assertEquals("Do you want to delete?", click(shown(sc).findViewById(R.id.btnDelete)));
        // click() has pressed yes on the question, and the dialog that follows is closed with its
        // first button too.
        dialog().findViewById(android.R.id.button1).performClick();
        assertNull(server.find("standards", "StandardName", "Class 10"));
        // Three standards remain once "Class 10" has been deleted.
        assertEquals(3, ((ListView) shown(sc).findViewById(R.id.listView)).getAdapter().getCount());
    }

    @Test
    public void aStudentRegistersWithTheInstituteKey() throws Exception {
        StudentCreation sc = studentCreation();
        // Sub-menu row 3 opens the form where a student registers with an institute key.
        row(shown(sc), 3);
        View form = shown(sc);
        type(form, R.id.edFirstName, "Meera");
        type(form, R.id.edMiddleName, "Anil");
        type(form, R.id.edLastName, "Joshi");
        type(form, R.id.edRollNo, "7");
        // Five digits fail the number check before any key is sent.
        type(form, R.id.edFatherMOb, "12345");
        type(form, R.id.edKey, "WRONG");
        ((CheckBox) form.findViewById(R.id.chkFather)).setChecked(true);
        assertEquals("Please enter valid number", click(form.findViewById(R.id.btnSave)));
        type(form, R.id.edFatherMOb, "5550100400");
        type(form, R.id.edMotherNo, "5550100410");
        // The confirmation is answered yes by click(); with the wrong key the server refuses and a
        // failure dialog follows.
        assertEquals("Are you sure ?", click(form.findViewById(R.id.btnSave)));
        assertEquals("Student Creation failed", ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());

        type(form, R.id.edKey, "DPS-2026");
        click(form.findViewById(R.id.btnSave));
        assertEquals("Student Created succssfully ", shadowOf((AlertDialog) dialog()).getTitle().toString());
        // The stored name joins first, middle and last names with single spaces.
        JsonObject student = server.find("students", "StudentName", "Meera Anil Joshi");
        assertEquals(7, student.get("RollNo").getAsInt());
        assertEquals("A", student.get("Div").getAsString());
        // The parent user is created under the father's mobile as user name and shares the
        // student's ParentId.
        assertEquals(student.get("ParentId"), server.find("users", "UserName", "5550100400").get("ParentId"));

        // an SMS to the class's app users reaches the new parent's number (the mother's, as the father's is not ticked)
        CreateMessage compose = (CreateMessage) SmsTest.audience((SMSMenu) staffModule("SMS"), R.id.radioEmpl);
        ((RadioButton) compose.findViewById(R.id.rdoApp)).setChecked(true);
        type(compose, R.id.edtopic, "Welcome to Class 1.");
        SmsTest.confirm(SmsTest.preview(compose));
        // The institute's SMS balance is checked after the message is sent.
        assertEquals(498, server.find("smsAccounts", "InstituteId", 6).get("Balance").getAsInt());
        // Row 1 of smsSent is the message that went to the new parent, sent to the mother's
        // number.
        assertEquals("5550100410", server.table("smsSent").get(1).getAsJsonObject().get("MobileNo").getAsString());
    }

    @Test
    public void aStudentKeyFormWithNoDivisionsAsksForAllFields() throws Exception {
        // With the divisions table gone, the form has no division to offer.
        server.db.remove("divisions");
        StudentCreation sc = studentCreation();
        row(shown(sc), 3);
        View form = shown(sc);
        // Every field except the mother's number is filled, and the form still asks for all
        // fields.
        for (int id : new int[]{R.id.edFirstName, R.id.edMiddleName, R.id.edLastName, R.id.edRollNo, R.id.edKey}) type(form, id, "7");
        type(form, R.id.edFatherMOb, "5550100400");
        assertEquals("Please enter all_24 fields", click(form.findViewById(R.id.btnSave)));
    }

    @Test
    public void anAppliedStudentOpensAndIsApproved() throws Exception {
        StudentCreation sc = studentCreation();
        // Row 4 lists applied students; the adapter is set by a reply, so it is awaited before it
        // is read.
        row(shown(sc), 4);
        final ListView list = (ListView) shown(sc).findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Vihaan Patel", ((TextView) first.findViewById(R.id.txtHead)).getText().toString());
        // Details join the stream and standard with a hyphen.
        assertEquals("Primary-Class 2", ((TextView) first.findViewById(R.id.txtDetails)).getText().toString());
        shadowOf(list).performItemClick(0);
        final ActivityViewApplied applied = (ActivityViewApplied) next(sc);
        ListView menus = (ListView) applied.findViewById(R.id.listview);
        ((CheckBox) menus.getAdapter().getView(1, null, menus).findViewById(R.id.chk)).setChecked(false);
        applied.findViewById(R.id.btnApprove).performClick();
        // Approval finishes the activity, so the server rows are read only once isFinishing is
        // true.
        waitUntil(applied::isFinishing);
        assertEquals(1, server.find("appliedStudents", "AppliedId", 1).get("Status").getAsInt());
        assertEquals(2, server.find("students", "StudentName", "Vihaan Patel").get("StandardId").getAsInt());
        assertEquals("[18]", server.find("users", "UserName", "5550100303").get("Modules").toString());
    }

    @Test
    public void aStudentIsCreatedAndFoundAndAnEmployeeCreatedAndListed() throws Exception {
        StudentCreation sc = studentCreation();
        // Row 5 creates a student from first name, roll number and father's mobile only.
        row(shown(sc), 5);
        type(shown(sc), R.id.edFirstName, "Tara");
        type(shown(sc), R.id.edRollNo, "9");
        type(shown(sc), R.id.edFatherMOb, "5550100305");
        assertEquals("Student created successfully", click(shown(sc).findViewById(R.id.btnSave)));
        sc.onBackPressed();

        row(shown(sc), 6);
        final ListView found = (ListView) shown(sc).findViewById(R.id.listview);
        shown(sc).findViewById(R.id.btnSearch).performClick();
        waitUntil(() -> found.getAdapter() != null);
        // The search lists each roll number and name separated by two spaces, the new roll 9
        // included.
        assertEquals("[1  Aarav Sharma, 2  Kabir Gupta, 9  Tara]", names(found));
        sc.onBackPressed();

        // Row 7 creates an employee, and row 8 lists the staff with name and mobile separated by
        // two spaces.
        row(shown(sc), 7);
        type(shown(sc), R.id.edName, "Nisha Rao");
        type(shown(sc), R.id.edMobile, "5550100500");
        assertEquals("Employee created successfully", click(shown(sc).findViewById(R.id.btnSave)));
        sc.onBackPressed();

        row(shown(sc), 8);
        final ListView staff = (ListView) shown(sc).findViewById(R.id.listview);
        waitUntil(() -> staff.getAdapter() != null);
        assertTrue(names(staff).contains("Nisha Rao  5550100500"));
    }

    /**
     * Joins each item's toString with ", " inside brackets, giving "[]" for an empty adapter.
     */
    static String names(ListView list) {
        StringBuilder s = new StringBuilder("[");
        for (int i = 0; i < list.getAdapter().getCount(); i++) s.append(i > 0 ? ", " : "").append(list.getAdapter().getItem(i));
        return s.append("]").toString();
    }
}
