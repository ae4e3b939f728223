/*
 * Robolectric tests of signing in, creating an institute, changing the password and logging out,
 * each run against the stub server that AppTestBase starts. Each test drives real screens by ids
 * and clicks through the base helpers. It then checks what the screens show and what was stored:
 * the local user, module and child tables through the DAO classes, the institute preferences, and
 * the stub server's tables. The expected names and ids come from the stub server's data.
 */
package com.amolakbiyani;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import databases.ItemDAOSP;
import databases.ItemDAOUserMaster1;
import databases.ItemDAOUserModule;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest extends AppTestBase {

    @Test
    public void staffLoginChoosesInstituteAndOpensHub() throws Exception {
        Launch1 launch = start(Launch1.class);
        // With no stored user, the launcher sends the app to Login.
        assertEquals(Login.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
        SpecialActivity hub = staffHub();
        // The first institute in the stub's list, which staffHub clicks, has id 6.
        assertEquals(6, common.Common.getInstituteId(hub));
        assertEquals("Demo Public School", common.Common.getInstitutePrefernce(hub).getString("InstituteName", ""));
        ListView modules = (ListView) hub.findViewById(R.id.listModules);
        assertEquals("Notice", modules.getAdapter().getItem(0).toString());
        assertEquals("Logout", modules.getAdapter().getItem(modules.getAdapter().getCount() - 1).toString());
        // Once a staff user is stored, a fresh launch goes to institute choice rather than to
        // Login.
        assertEquals(LoginSelectInstitude.class.getName(), shadowOf(start(Launch1.class)).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsErrorAndStoresNoUser() throws Exception {
        Login login = start(Login.class);
        type(login, R.id.edtUserName, "teacher");
        type(login, R.id.edtPassword, "wrong");
        login.findViewById(R.id.btnLogin).performClick();
        Dialog d = dialog();
        assertTrue(shadowOf((AlertDialog) d).getMessage().toString().contains("UserId"));
        // User id 0 means no user row was stored, and no next screen may have been started.
        assertEquals(0, new ItemDAOUserMaster1(login).getUserID());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void parentLoginStoresChildrenAndSelectsTheFirst() throws Exception {
        SpecialActivity hub = (SpecialActivity) login("5550100301", "parent123");
        assertEquals(2, new ItemDAOSP(hub).getRecord().size());
        Spinner children = (Spinner) hub.findViewById(R.id.spChild);
        assertEquals("Aarav Sharma", children.getSelectedItem());
        // The selected child's id reaches the "students" preferences only after looper work runs,
        // so the test polls for it instead of asserting once.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return app.getSharedPreferences("students", Context.MODE_PRIVATE).getLong("SelectedStudentMainId", 0) == 1001;
            }
        });
        ListView modules = (ListView) hub.findViewById(R.id.listModules);
        assertEquals("Fees", modules.getAdapter().getItem(0).toString());
        // A stored parent goes straight to the hub on launch, unlike staff.
        assertEquals(SpecialActivity.class.getName(), shadowOf(start(Launch1.class)).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void createInstituteIsStoredInactiveAndADuplicateFails() throws Exception {
        Login login = start(Login.class);
        login.findViewById(R.id.btnCreateInstitute).performClick();
        CreateInstitute form = (CreateInstitute) next(login);
        type(form, R.id.edtName, "Hill Side Academy");
        type(form, R.id.edtCity, "Ajmer");
        type(form, R.id.edtEmail, "hill@example.com");
        type(form, R.id.edtLandline, "0145 2620000");
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Institute Created Successfully", shadowOf((AlertDialog) dialog()).getTitle().toString());
        // No progress dialog may still be showing once the result dialog is up.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d instanceof ProgressDialog && d.isShowing());
        JsonObject stored = server.find("institutes", "InstituteName", "Hill Side Academy");
        assertFalse(stored.get("Active").getAsBoolean());
        assertEquals("hill@example.com", stored.get("Email").getAsString());
        assertEquals("0145 2620000", stored.get("Landline").getAsString());

        // Clearing the shown dialogs makes dialog() wait for the next one instead of returning the
        // success dialog again.
        ShadowDialog.reset();
        form = start(CreateInstitute.class);
        type(form, R.id.edtName, "Hill Side Academy");
        form.findViewById(R.id.btnSubmit).performClick();
        // A second institute with the same name fails. The trailing space in the title is part of
        // the expected text.
        assertEquals("Institute Not Created ", shadowOf((AlertDialog) dialog()).getTitle().toString());

        ShadowDialog.reset();
        server.stop(); // no connection: the failure is shown too
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Institute Not Created ", shadowOf((AlertDialog) dialog()).getTitle().toString());
    }

    @Test
    public void changePasswordNeedsTheNewOneAtNextLogin() throws Exception {
        SpecialActivity hub = staffHub();
        // Menu item 1 of the hub opens the change-password form as a dialog.
        shadowOf(hub).clickMenuItem(1);
        AlertDialog form = (AlertDialog) dialog();
        ((EditText) form.findViewById(R.id.edtOldPassword)).setText("teach123");
        ((EditText) form.findViewById(R.id.edtNewPassword)).setText("fresh456");
        // The reset comes before pressing Ok so that the following dialog() waits for the server's
        // answer rather than returning the form.
        ShadowDialog.reset();
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TextView message = (TextView) dialog().findViewById(android.R.id.message);
        assertEquals("Password changed successfully", message.getText().toString());
        assertEquals("fresh456", server.find("users", "UserName", "teacher").get("Password").getAsString());
        hub.logOut();
        assertEquals(0, new ItemDAOUserMaster1(hub).getUserID());
        ShadowDialog.reset();
        Login login = start(Login.class);
        type(login, R.id.edtUserName, "teacher");
        type(login, R.id.edtPassword, "teach123");
        login.findViewById(R.id.btnLogin).performClick();
        // The old password is now refused with the same message as a wrong one, while the new one
        // reaches institute choice.
        assertTrue(shadowOf((AlertDialog) dialog()).getMessage().toString().contains("UserId"));
        assertEquals(LoginSelectInstitude.class, login("teacher", "fresh456").getClass());
    }

    @Test
    public void logoutRowClearsTheUserAndShowsLogin() throws Exception {
        SpecialActivity hub = staffHub();
        // Logging out from the module row must clear the stored user, its module rows and the
        // institute id, start Login and finish the hub.
        openModule(hub, "Logout");
        assertEquals(Login.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, new ItemDAOUserMaster1(hub).getUserID());
        assertEquals(0, new ItemDAOUserModule(hub).getRecord().size());
        assertEquals(0, common.Common.getInstituteId(hub));
        assertTrue(hub.isFinishing());
    }
}
