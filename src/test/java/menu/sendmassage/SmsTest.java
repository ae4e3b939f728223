/*
 * Tests the SMS module from the staff side, from choosing an audience through to the reports.
 * audience walks the menu and the class filter to the chosen audience screen. preview opens the
 * balance dialog, and confirm accepts it and then the Yes prompt, waiting for the success message.
 * The tests check the balance deducted, who was sent to, unicode handling, the refusals for empty
 * text, no student and too small a balance, and that both reports list the day's message. Recorded
 * dialogs are cleared before each click, so the dialog read next is the one that click opened.
 */
package menu.sendmassage;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.amolakbiyani.AppTestBase;
import com.amolakbiyani.R;
import com.amolakbiyani.SpecialActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import bean_extra.SmsReportBean;
import menu.sendmassage.sms_reports.SMSReportSecondActivity;
import menu.sendmassage.sms_reports.SmsReportOne;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmsTest extends AppTestBase {

    /** SMS menu -> Send SMS: the masters download, the filter restarts; the audience radio, then Done. */
    public static Activity audience(SMSMenu menu, int radio) throws Exception {
        shadowOf((ListView) menu.findViewById(R.id.listView)).performItemClick(0);
        // next is taken twice because the filter screen is reached only through the activity the
        // menu click starts first.
        final MessageAssignDetail filter = (MessageAssignDetail) next(next(menu));
        // The division list gets an adapter once the masters are in, so the audience is chosen
        // only after that.
        waitUntil(() -> ((Spinner) filter.findViewById(R.id.spdiv)).getAdapter() != null);
        ((RadioButton) filter.findViewById(radio)).setChecked(true);
        filter.findViewById(R.id.btnDone).performClick();
        // Which activity follows depends on the radio: the tests get the compose screen for
        // radioEmpl and radiodiplayall, and the student picker for radiostudent.
        return next(filter);
    }

    /** Send -> the balance preview dialog. */
    public static AlertDialog preview(CreateMessage compose) throws Exception {
        // Clearing the recorded dialogs first keeps an earlier one from being taken for the
        // preview.
        ShadowDialog.reset();
        compose.findViewById(R.id.submit).performClick();
        return (AlertDialog) dialog();
    }

    /** The preview's Ok, then Yes; waits for the server's answer. */
    public static void confirm(AlertDialog preview) throws Exception {
        ShadowDialog.reset();
        preview.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog yes = (AlertDialog) dialog();
        // Cleared again so that the success dialog waited for below is the one opened by Yes.
        ShadowDialog.reset();
        yes.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "Sms Sent Successfully ..".equals(shadowOf((AlertDialog) dialog()).getMessage().toString()));
    }

    private JsonObject sent(int i) {
        return server.table("smsSent").get(i).getAsJsonObject();
    }

    @Test
    public void sendToOneClassWithTemplate() throws Exception {
        CreateMessage compose = (CreateMessage) audience((SMSMenu) staffModule("SMS"), R.id.radioEmpl);
        // The chosen class travels to the compose screen as JSON of stream, standard and division.
        assertEquals("{\"StreamId\":1,\"StandardId\":1,\"Div\":\"A\"}", compose.getIntent().getStringExtra("ClassInfo"));
        compose.findViewById(R.id.txtSel).performClick();
        // The template picker's first entry, Absent, fills the text with 27 characters, one
        // message long.
        shadowOf((AlertDialog) dialog()).clickOnItem(0);
        assertEquals("Absent", text(compose, R.id.txtSel));
        assertEquals("Character Count :27", text(compose, R.id.txtCount));
        assertEquals("Sms Length :1", text(compose, R.id.txtSmslen));
        String body = text(compose, R.id.edtopic);
        // Six copies make 162 characters, which the screen counts as two messages.
        type(compose, R.id.edtopic, body + body + body + body + body + body);
        assertEquals("Sms Length :2", text(compose, R.id.txtSmslen));

        AlertDialog preview = preview(compose);
        // One recipient at two messages needs 2 credits, so a balance of 500 falls to 498, as the
        // server's account then confirms.
        assertEquals("Current balance : 500\nSMS length is 2\nRecipient List Count : 1\nRequired Sms Balace :-2\n"
                + "Balance after sending current sms list : 498", shadowOf(preview).getMessage().toString());
        confirm(preview);
        assertEquals(498, server.find("smsAccounts", "InstituteId", 6).get("Balance").getAsInt());
        assertEquals(1, server.table("smsSent").size());
        // The sent row stores the single recipient's number and the template's id.
        assertEquals("5550100312", sent(0).get("MobileNo").getAsString());
        assertEquals(1, sent(0).get("SmsId").getAsInt());
    }

    @Test
    public void sendToTwoChosenStudentsInUnicode() throws Exception {
        final CreateselectstudentActivity picker = (CreateselectstudentActivity) audience((SMSMenu) staffModule("SMS"), R.id.radiostudent);
        // Both students of the class are listed and passed on, joined as 1001,1003, when the
        // button is pressed.
        waitUntil(() -> picker.list.size() == 2);
        picker.findViewById(R.id.button5).performClick();
        CreateMessage compose = (CreateMessage) next(picker);
        assertEquals("1001,1003", compose.getIntent().getStringExtra("StudentIds"));
        type(compose, R.id.edtopic, "कल विद्यालय बंद रहेगा");
        AlertDialog preview = preview(compose);
        // Devanagari text puts the preview's unicode note ahead of the balance lines.
        assertTrue(shadowOf(preview).getMessage().toString().startsWith("Sms will be send in unicode formate\nCurrent balance : 500"));
        confirm(preview);
        assertEquals("कल विद्यालय बंद रहेगा", sent(0).get("Message").getAsString());
        assertEquals(499, server.find("smsAccounts", "InstituteId", 6).get("Balance").getAsInt());
    }

    /** Opened without a division, for a class of one; its only student unticked asks for a student. */
    @Test
    public void aLoneStudentUntickedIsNotSentTo() throws Exception {
        // staffHub signs staff in; the picker is then started directly with a stream and a
        // standard but no division.
        staffHub();
        final CreateselectstudentActivity picker = start(CreateselectstudentActivity.class,
                new Intent(app, CreateselectstudentActivity.class).putExtra("StreamId", 2).putExtra("StandardId", 9));
        waitUntil(() -> picker.list.size() == 1);
        ((CheckBox) picker.findViewById(R.id.checkbox)).setChecked(false);
        picker.findViewById(R.id.button5).performClick();
        assertEquals("Please Select Student ", ShadowToast.getTextOfLatestToast());
        // An empty selection starts no screen.
        assertNull(shadowOf(picker).getNextStartedActivity());
    }

    @Test
    public void emptyTextAndTooSmallBalanceSendNothing() throws Exception {
        // The balance is emptied before the screen opens, so the preview must refuse to send.
        server.find("smsAccounts", "InstituteId", 6).addProperty("Balance", 0);
        CreateMessage compose = (CreateMessage) audience((SMSMenu) staffModule("SMS"), R.id.radiodiplayall);
        // Send with no text stops at a toast and shows no preview.
        compose.findViewById(R.id.submit).performClick();
        assertEquals("Please enter the text ", ShadowToast.getTextOfLatestToast());
        type(compose, R.id.edtopic, "Fees are due.");
        AlertDialog preview = preview(compose);
        assertTrue(shadowOf(preview).getMessage().toString().startsWith("Sorry you dont have enough balance"));
        // With too little balance Ok is hidden, and Cancel leads back to the hub.
        assertFalse(preview.getButton(DialogInterface.BUTTON_POSITIVE).isShown());
        preview.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(SpecialActivity.class.getName(), nextIntent(compose).getComponent().getClassName());
        assertEquals(0, server.table("smsSent").size());
    }

    /** Show with the range unset gives the toast; with today as both dates the list shows what was sent. */
    private static SmsReportBean report(final Activity report, String toast) throws Exception {
        // The first Show comes before any date is picked, so it must give the screen's own toast.
        report.findViewById(R.id.btnShow).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        for (int id : new int[]{R.id.btnFDate, R.id.btnTDate}) {
            report.findViewById(id).performClick();
            ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Ten characters is a dd/MM/yyyy date, so the wait ends once the date accepted in the
            // picker is shown on the button.
            waitUntil(() -> text(report, id).length() == 10);
        }
        report.findViewById(R.id.btnShow).performClick();
        final ListView list = (ListView) report.findViewById(R.id.listView);
        waitUntil(() -> list.getAdapter() != null);
        // Exactly one row must match the range, and it is returned for the caller to check.
        assertEquals(1, list.getAdapter().getCount());
        return (SmsReportBean) list.getAdapter().getItem(0);
    }

    @Test
    public void reportsShowWhatWasSentToday() throws Exception {
        SMSMenu menu = (SMSMenu) staffModule("SMS");
        CreateMessage compose = (CreateMessage) audience(menu, R.id.radiodiplayall);
        type(compose, R.id.edtopic, "Exam on Monday.");
        confirm(preview(compose));
        // Today's date in the same dd/MM/yyyy form as each report's Date.
        String today = new java.text.SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date());

        // Menu item 1 opens the summary report and item 2 the report by number, each with its own
        // toast for missing dates.
        shadowOf((ListView) menu.findViewById(R.id.listView)).performItemClick(1);
        SmsReportBean summary = report((SmsReportOne) next(menu), "Please Enter From date and To Date first");
        assertEquals(1, summary.Count);
        assertEquals(today, summary.Date);
        assertEquals("Exam on Monday.", summary.Message);

        shadowOf((ListView) menu.findViewById(R.id.listView)).performItemClick(2);
        SmsReportBean byNumber = report((SMSReportSecondActivity) next(menu), "Please enter all_24 fields");
        assertEquals("5550100312", byNumber.MobileNo);
        // The per-number report adds the recipient's number and the status Sent.
        assertEquals("Sent", byNumber.Status);
        assertEquals(today, byNumber.Date);
    }
}
