/*
 * Robolectric tests that drive the staff hub against the test server's in-memory tables: each test
 * changes rows through server.find or server.table, triggers the app by a refresh, a push
 * broadcast, a menu click or a list click, and then checks both the screens and the stored rows.
 * The notice list, the logout reply, push handling, app menu pages and the leave module are
 * covered in turn. Several steps clear the queue of started activities or reset the shadow dialogs
 * first, so that the next screen or dialog read afterwards is the one caused by the action under
 * test.
 */
package com.amolakbiyani;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import bean.NoticeBean1;
import databases.ItemDAOUserMaster1;
import menu.Home;
import menu.notice.NoticesDetails;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoticesTest extends AppTestBase {

    /**
     * Reads whatever fragment sits in R.id.container and casts it to Home, so the cast fails if
     * another module has replaced the hub's home fragment.
     */
    static Home home(SpecialActivity hub) {
        return (Home) hub.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void hubListsNoticesRefreshesAndPagesThroughThem() throws Exception {
        SpecialActivity hub = staffHub();
        // The second argument is the number of rows the list is expected to reach; the seed holds
        // two notices.
        ListView list = notices(hub, 2);
        assertEquals("Parents meeting", ((NoticeBean1) list.getItemAtPosition(0)).Topic);
        // deepCopy keeps the stored notice 1 unchanged while the copy gets its own id 4 and topic,
        // so the table ends up with a distinct third row.
        JsonObject added = server.find("notices", "NoticeId", 1).deepCopy();
        added.addProperty("NoticeId", 4);
        added.addProperty("Topic", "Annual day on 10 July");
        added.addProperty("PublishingDate", "/Date(1783000000000)/");
        server.table("notices").add(added);
        // onRefresh asks the server again, and the added row must then appear as the first of
        // three rows.
        home(hub).onRefresh();
        list = notices(hub, 3);
        assertEquals("Annual day on 10 July", ((NoticeBean1) list.getItemAtPosition(0)).Topic);

        // Dropping earlier intents makes next(hub) return the activity started by this click.
        shadowOf(hub).clearNextStartedActivities();
        // After the insert, position 1 holds the notice that was first before the refresh.
        shadowOf(list).performItemClick(1);
        NoticesDetails details = (NoticesDetails) next(hub);
        assertEquals("Parents meeting", details.getSupportActionBar().getTitle());
        ((ViewPager) details.findViewById(R.id.pager)).setCurrentItem(2);
        assertEquals("Sports day", details.getSupportActionBar().getTitle());
    }

    @Test
    public void logoutReplyEndsTheSession() throws Exception {
        SpecialActivity hub = staffHub();
        notices(hub, 2);
        // Flagging user 101 makes the next refresh reply end the session, which must start Login
        // and leave no stored user id (getUserID returns 0).
        server.find("users", "UserId", 101).addProperty("SessionEnded", true);
        shadowOf(hub).clearNextStartedActivities();
        home(hub).onRefresh();
        assertEquals(Login.class.getName(), nextIntent(hub).getComponent().getClassName());
        assertEquals(0, new ItemDAOUserMaster1(hub).getUserID());
    }

    @Test
    public void pushesAreStoredListedAndNotified() throws Exception {
        SpecialActivity hub = staffHub();
        notices(hub, 2);
        // A notice push carries the whole notice row under NM, so a copy of a stored row with a
        // new id and topic makes a valid payload.
        JsonObject nm = server.find("notices", "NoticeId", 1).deepCopy();
        nm.addProperty("NoticeId", 9);
        nm.addProperty("Topic", "Holiday tomorrow");
        nm.addProperty("PublishingDate", "/Date(1783000000000)/");
        nm.addProperty("DisplayToStudentIds", "1001");
        push("{\"category\":\"Notice\",\"NM\":" + nm + "}");
        // The second push has a different category and carries only a message, which must be both
        // posted as a notification and saved.
        push("{\"category\":\"ServerConfigue\",\"ServerConfigue\":{\"Message\":\"New server tonight\"}}");

        // Opening the module afterwards shows the pushed notice at the top, with three rows in
        // total.
        openModule(hub, "Notice");
        assertEquals("Holiday tomorrow", ((NoticeBean1) notices(hub, 3).getItemAtPosition(0)).Topic);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Two notifications are expected, one for each push.
        assertEquals(2, shadowOf(manager).size());
        // The notification stored under id 0x223 is the server configuration one, read back by
        // that id.
        Notification config = shadowOf(manager).getNotification(0x223);
        assertTrue(shadowOf(config).getContentText().toString().contains("New server tonight"));
        // The configuration message is also kept in the "ServerConfigue" preferences, under a key
        // of the same name.
        assertTrue(app.getSharedPreferences("ServerConfigue", 0).getString("ServerConfigue", "").contains("New server tonight"));
    }

    /**
     * Broadcasts with PushReceiver.ACTION and then idles the main looper, so the receiver has run
     * before the caller asserts anything.
     */
    void push(String message) {
        app.sendBroadcast(new Intent(PushReceiver.ACTION).putExtra("message", message));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appMenusShowTheirPageOrAddress() throws Exception {
        SpecialActivity hub = staffHub();
        shadowOf(hub).clearNextStartedActivities();
        // Item id 100 leads to the page whose title is About Us.
        shadowOf(hub).clickMenuItem(100);
        // Built through a controller so that the same activity can later be recreated from its
        // start intent.
        ActivityController<menu.MenuDetailActivity> about = Robolectric.buildActivity(menu.MenuDetailActivity.class, nextIntent(hub)).setup();
        menu.MenuDetailActivity.bean = null; // the process was restarted in the background
        // After recreate the page must still show its title and description without the static
        // bean.
        menu.MenuDetailActivity page = about.recreate().get();
        assertEquals("About Us", page.getSupportActionBar().getTitle());
        // A text menu places a scroll container as the first child of rel1, and the description
        // TextView is its first child.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) page.findViewById(R.id.rel1)).getChildAt(0);
        assertEquals(server.find("appMenus", "MenuId", 1).get("Description").getAsString(), ((TextView) scroll.getChildAt(0)).getText().toString());
        shadowOf(hub).clickMenuItem(101);
        page = (menu.MenuDetailActivity) next(hub);
        // A link menu puts a WebView in rel1 in place of the text, and the assertion reads the
        // last address that WebView loaded.
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.rel1)).getChildAt(0);
        assertEquals("https://www.example.com/", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void leaveIsAppliedAndListedWithItsStatus() throws Exception {
        final SpecialActivity hub = staffHub();
        openModule(hub, "Leave");
        // The Leave fragment replaces the container only after the module opens, so the test polls
        // until it is in place.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return hub.getSupportFragmentManager().findFragmentById(R.id.container) instanceof menu.Leave;
            }
        });
        // Row 0 of the module's menu opens the apply form, and row 1 opens the list of
        // applications.
        ListView menu = (ListView) hub.findViewById(R.id.listView1);
        shadowOf(menu).performItemClick(0);
        AlertDialog form = (AlertDialog) dialog();
        type(form, R.id.edfromdate, "20-07-2026");
        type(form, R.id.edtodate, "21-07-2026");
        type(form, R.id.edreason, "Family function");
        // Resetting before the click makes dialog() return the result dialog and not the form that
        // is still open.
        ShadowDialog.reset();
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Leave applied successfully", ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        JsonObject stored = server.find("leaves", "Reason", "Family function");
        // The server fills in the approver on the stored leave; the form never sends one.
        assertEquals("Vikram Rao", stored.get("ApproverName").getAsString());

        ShadowDialog.reset();
        shadowOf(menu).performItemClick(1);
        CharSequence[] rows = shadowOf((AlertDialog) dialog()).getItems();
        // The new application is listed first with status Pending, and the one seeded row follows
        // it with status Approved.
        assertEquals(2, rows.length);
        assertEquals("Casual Leave: 20-07-2026 - 21-07-2026 (Full Day)\nStatus: Pending", rows[0].toString());
        assertTrue(rows[1].toString().endsWith("Status: Approved"));
    }

    /**
     * Fills an EditText found inside the dialog's own view tree, not the activity's.
     */
    static void type(AlertDialog d, int id, String text) {
        ((EditText) d.findViewById(id)).setText(text);
    }
}
