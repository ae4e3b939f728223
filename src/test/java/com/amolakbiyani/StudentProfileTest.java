/*
 * Robolectric tests for student profiles seen from both sides: staff review, edit, reject and
 * approve pending verifications, and a parent edits the child's details and photo. Each action
 * goes to the test server, and the test checks the profileVerifications and students rows it
 * changed as well as the screens that follow. Lists load from replies, so loaded() and waitUntil
 * hold back assertions until the data has arrived. The photo path runs from the gallery button
 * through SinglePhotoPicker, and the picker's result is fed back to the edit screen through the
 * same request intent.
 */
package com.amolakbiyani;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import menu.photoutility.SinglePhotoPicker;
import menu.studentprofile.ProfileReview;
import menu.studentprofile.StudentProfileEditView;
import menu.verifystydentprofile.ProfileList;
import menu.verifystydentprofile.StudentProfileEditViewAdmin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StudentProfileTest extends AppTestBase {

    /**
     * The adapter is set only when the reply arrives, so a null adapter means the list is still
     * loading.
     */
    static ListView loaded(Activity screen) throws Exception {
        final ListView list = (ListView) screen.findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter() != null);
        return list;
    }

    /**
     * Returns the verification row with this verifyStudentDetailId, or whatever server.find gives
     * when there is none.
     */
    JsonObject verification(int id) {
        return server.find("profileVerifications", "verifyStudentDetailId", id);
    }

    @Test
    public void profilesAreEditedByTheAdminThenRejectedAndApproved() throws Exception {
        ProfileList list = (ProfileList) staffModule("Verify Student Profile");
        ListView rows = loaded(list);
        assertEquals("Isha Gupta", rows.getAdapter().getItem(1));
        shadowOf(rows).performItemClick(1);
        ProfileReview review = (ProfileReview) next(list);
        // The subtitle shows the name with two spaces between its parts.
        assertEquals("Isha  Gupta", review.getSupportActionBar().getSubtitle().toString());
        // A profile with no bank name shows " - ".
        assertEquals(" - ", text(review, R.id.txtBankName));
        shadowOf(review).clickMenuItem(R.id.action_edit);
        StudentProfileEditViewAdmin admin = (StudentProfileEditViewAdmin) next(review);
        type(admin, R.id.edMother, "Sunita M. Gupta");
        admin.findViewById(R.id.btnsave).performClick();
        // Saving from the admin editor opens a new ProfileList, and the edit is written to
        // verification row 2.
        list = (ProfileList) next(admin);
        assertEquals("Sunita M. Gupta", verification(2).get("motherName").getAsString());

        shadowOf(loaded(list)).performItemClick(1);
        review = (ProfileReview) next(list);
        assertEquals("Sunita M. Gupta", text(review, R.id.txtMother));
        review.findViewById(R.id.btnReject).performClick();
        AlertDialog reason = (AlertDialog) dialog();
        ((EditText) shadowOf(reason).getView()).setText("Photo missing");
        reason.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "Result sent successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(ProfileList.class.getName(), shadowOf(review).getNextStartedActivity().getComponent().getClassName());
        // A rejection stores Status -1 along with the typed reason.
        assertEquals(-1, verification(2).get("Status").getAsInt());
        assertEquals("Photo missing", verification(2).get("Reason").getAsString());

        shadowOf(rows).performItemClick(0);
        review = (ProfileReview) next(list);
        review.findViewById(R.id.btnApprove).performClick();
        // answer() gives the confirmation's text; the status changes later, so the test polls it.
        assertEquals("Are you sure?", answer());
        waitUntil(() -> verification(1).get("Status").getAsInt() == 1);
        // Approving copies the verified blood group onto student 1003.
        assertEquals("O+", server.find("students", "StudentMainId", 1003).get("BloodGroup").getAsString());
    }

    @Test
    public void aParentEditsTheChildsProfileAndPhoto() throws Exception {
        SpecialActivity hub = (SpecialActivity) login("5550100301", "parent123");
        // The parent's child must be selected before the module opens, or the profile would not
        // belong to student 1001.
        waitUntil(() -> common.Common.getSelectedStudenMainId(app) == 1001);
        openModule(hub, "Student Profile");
        StudentProfileEditView edit = (StudentProfileEditView) next(hub);
        assertEquals("Ravi Sharma", text(edit, R.id.edFather));
        // The date of birth shows on its button as day, month and year with slashes.
        assertEquals("01/01/2015", ((Button) edit.findViewById(R.id.btnDob)).getText().toString());

        // The storage permission and a real PNG under DCIM let the picker find a picture to list.
        shadowOf(edit.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/aarav.png");
        picture.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        edit.findViewById(R.id.gallary).performClick();
        // The gallery button starts the picker for a result; the same intent is used both to start
        // the picker and to return its result.
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        SinglePhotoPicker picker = start(SinglePhotoPicker.class, new Intent(pick));
        ListView photos = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // The picker lists file paths, with the new picture first.
        assertEquals(picture.getAbsolutePath(), photos.getAdapter().getItem(0));
        shadowOf(photos).performItemClick(0);
        // Feeding the picker's result back triggers the upload question.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("Do you want to upload a picture ?", answer());
        assertEquals("Photo uploaded successfully", answer());
        // Only one file is stored after the first upload.
        assertEquals(1, server.files.size());
        server.on("UploadImage", r -> null); // a second upload fails: the first photo stays
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("Do you want to upload a picture ?", answer());
        waitUntil(() -> "Photo upload failed".equals(ShadowToast.getTextOfLatestToast()));

        // The original contact is kept so it can be restored after the formatted number fails
        // validation.
        String contact = text(edit, R.id.edContact);
        type(edit, R.id.edContact, "+91 555-0100");
        edit.findViewById(R.id.btnsave).performClick();
        assertEquals("Please enter valid number", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.edContact, contact);
        type(edit, R.id.edBloodGroup, "A+");
        edit.findViewById(R.id.btnsave).performClick();
        assertEquals("Profile updated successfully and sent for verification", answer());
        // Row 2 is the verification this save sent, the third row in the table.
        JsonElement last = server.table("profileVerifications").get(2);
        assertEquals("A+", last.getAsJsonObject().get("bloodGroup").getAsString());
        assertEquals(1001, last.getAsJsonObject().get("studentMainId").getAsInt());
        String photo = last.getAsJsonObject().get("photoPath").getAsString();
        // The stored photo path holds "/files/" followed by the file key, so the part after those
        // seven characters must match an uploaded file.
        assertTrue(photo, server.files.containsKey(photo.substring(photo.indexOf("/files/") + 7)));
    }
}
