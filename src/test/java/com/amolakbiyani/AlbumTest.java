/*
 * Robolectric tests of the album screens: creating an album for a class with two picked photos,
 * listing and opening it, the student-selection check, deleting by long press, and the folder kept
 * by Album Setting. Before each test, two small files are written to a Pictures folder on external
 * storage so the file and folder pickers have rows to show. The helpers drive a picker by row
 * labels and hand its result back with receiveResult, the way the system returns an activity
 * result.
 */
package com.amolakbiyani;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import common.FilePicker;
import common.FolderPicker;
import menu.createalbum.AlbumActivity;
import menu.createalbum.AlbumAssignDetail;
import menu.createalbum.AlbumCreateActivity;
import menu.createalbum.AlbumSettingActivty;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest extends AppTestBase {
    File pictures = new File(Environment.getExternalStorageDirectory(), "Pictures");

    @Before
    public void photosOnTheDevice() throws Exception {
        pictures.mkdirs();
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            FileOutputStream out = new FileOutputStream(new File(pictures, name));
            // Each file's content is only its own name.
            out.write(name.getBytes());
            out.close();
        }
    }

    /** The list a picker shows (its only view). */
    static ListView rows(Activity picker) {
        return (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Matches a row by its toString, clicks the first match, and fails naming the row when none
     * matches.
     */
    static void click(ListView list, String row) {
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i).toString().equals(row)) {
                shadowOf(list).performItemClick(i);
                return;
            }
        throw new AssertionError("no row " + row);
    }

    /** Add Photo, then the picker's rows clicked in turn; the picker's result goes back to the album. */
    static void pick(AlbumCreateActivity create, String... path) throws Exception {
        create.findViewById(R.id.btnAddPhoto).performClick();
        // The Intent that Add Photo started is both the picker's launch intent and the request
        // that receiveResult matches, so the album gets the result as if the picker had returned
        // to it.
        Intent request = nextIntent(create);
        FilePicker picker = start(FilePicker.class, request);
        // Each label is clicked on the picker's current list, so "Pictures" then "a.jpg" walks
        // into the folder and picks the file.
        for (String row : path) click(rows(picker), row);
        shadowOf(create).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    static AlbumActivity albums(SpecialActivity hub) throws Exception {
        openModule(hub, "Album");
        final AlbumActivity albums = (AlbumActivity) next(hub);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // the permission request
        final ListView list = (ListView) albums.findViewById(R.id.albumList);
        // The stub server holds one album, so a count of 1 means the list has loaded.
        waitUntil(() -> list.getAdapter().getCount() == 1);
        return albums;
    }

    @Test
    public void albumForAClassWithTwoPhotosIsListedAfterSyncAndOpens() throws Exception {
        AlbumActivity albums = albums(staffHub());
        albums.findViewById(R.id.fab).performClick();
        AlbumAssignDetail assign = (AlbumAssignDetail) next(next(albums)); // restarted after the master download
        ((RadioButton) assign.findViewById(R.id.radiostudent)).setChecked(true);
        // Runs the work that the radio check posted to the main looper before Add is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        assign.findViewById(R.id.btnAdd).performClick();
        assign.findViewById(R.id.btnDone).performClick();
        AlbumCreateActivity create = (AlbumCreateActivity) next(assign);
        // The audience line must name the class chosen on the assign screen.
        assertEquals("For: Class 1 A", ((TextView) create.findViewById(R.id.txtAudience)).getText().toString());
        type(create, R.id.edAlbumName, "Sports Day");
        pick(create, "Pictures", "a.jpg");
        pick(create, "Pictures", "b.jpg");
        create.findViewById(R.id.btnSave).performClick();
        AlertDialog saved = (AlertDialog) dialog();
        assertEquals("Album saved successfully", shadowOf(saved).getMessage().toString());
        saved.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // One upload per picked photo reached the stub server.
        assertEquals(2, server.files.size());

        albums = (AlbumActivity) next(create);
        final ListView list = (ListView) albums.findViewById(R.id.albumList);
        // There are now two rows: the new album, listed first, and the stub's existing one.
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("Sports Day", list.getAdapter().getItem(0).toString());
        shadowOf(list).performItemClick(0);
        AlbumCreateActivity open = (AlbumCreateActivity) next(albums);
        // An opened album shows its name read-only.
        assertFalse(open.findViewById(R.id.edAlbumName).isEnabled());
        assertEquals("For: Class 1 A", ((TextView) open.findViewById(R.id.txtAudience)).getText().toString());
        ListView photos = (ListView) open.findViewById(R.id.photoList);
        // The photo list holds the server paths returned for the uploads, in pick order.
        assertEquals("~files/album/6_a.jpg", photos.getAdapter().getItem(0));
        assertEquals("~files/album/6_b.jpg", photos.getAdapter().getItem(1));
    }

    @Test
    public void studentsWithNoClassAddedAsksForAStudent() throws Exception {
        AlbumActivity albums = albums(staffHub());
        albums.findViewById(R.id.fab).performClick();
        AlbumAssignDetail assign = (AlbumAssignDetail) next(albums);
        ((RadioButton) assign.findViewById(R.id.radiostudent)).setChecked(true);
        // Pressing Done with no student added must be refused with a toast.
        assign.findViewById(R.id.btnDone).performClick();
        assertEquals("Please select student", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressDeletesAnAlbumHereAndOnTheServer() throws Exception {
        AlbumActivity albums = albums(staffHub());
        final ListView list = (ListView) albums.findViewById(R.id.albumList);
        // Calls the long-click listener directly for row 0, with no row view.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion finishes in the background, so the test polls for the toast before checking
        // that both the list and the server's albums table are empty.
        waitUntil(() -> "Album Deleted".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, server.table("albums").size());
    }

    @Test
    public void albumSettingKeepsTheChosenFolderWhereThePhotoPickerStarts() throws Exception {
        SpecialActivity hub = staffHub();
        openModule(hub, "Album Setting");
        AlbumSettingActivty setting = (AlbumSettingActivty) next(hub);
        ((RadioButton) setting.findViewById(R.id.radioSelective)).setChecked(true);
        // Checking Selective starts the folder picker, and its Intent is again the request key for
        // receiveResult.
        Intent request = nextIntent(setting);
        FolderPicker folders = start(FolderPicker.class, request);
        click(rows(folders), "Pictures");
        // The "Select <path>" row confirms the folder the picker is showing.
        click(rows(folders), "Select " + pictures.getAbsolutePath());
        shadowOf(setting).receiveResult(request, shadowOf(folders).getResultCode(), shadowOf(folders).getResultIntent());
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // "Set Path"
        shadowOf(Looper.getMainLooper()).idle();
        setting.findViewById(R.id.btnSave).performClick();
        // Saving finishes the setting screen.
        assertTrue(setting.isFinishing());

        openModule(hub, "Album Setting");
        setting = (AlbumSettingActivty) next(hub);
        // Reopening the setting must show the saved choice and path.
        assertTrue(((RadioButton) setting.findViewById(R.id.radioSelective)).isChecked());
        assertEquals(pictures.getAbsolutePath(), ((TextView) setting.findViewById(R.id.textLable)).getText().toString());

        // Starts the create screen directly with assignFlag 1, skipping the album list.
        AlbumCreateActivity create = start(AlbumCreateActivity.class, new Intent(app, AlbumCreateActivity.class).putExtra("assignFlag", 1));
        create.findViewById(R.id.btnAddPhoto).performClick();
        FilePicker picker = start(FilePicker.class, nextIntent(create));
        // Row 1 being a.jpg shows that the picker listed the saved Pictures folder.
        assertEquals("a.jpg", rows(picker).getAdapter().getItem(1));
    }
}
