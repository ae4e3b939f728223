/*
 * Robolectric tests for two staff screens: the summary of each staff member's activity and the
 * staff information list. The summary test opens one member's dash, lists that member's notices
 * and attendance, and recreates the activity to check that the dash is not duplicated and that the
 * last list comes back. The staff test adds a user on the server and holds the reply on the
 * server's monitor, so the saved list has to appear before the fresh one. shown() reads the newest
 * list in a container, because each button adds a list there.
 */
package com.amolakbiyani;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import menu.summary_at_a_glance.SelectEmployeeView;
import menu.summary_at_a_glance.SummaryDetailView;
import menu.teacher_info.TeacherInfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SummaryStaffTest extends AppTestBase {

    /** The last list shown in the container. */
    static ListAdapter shown(android.app.Activity a, int container) {
        // The last child is taken because lists are added in order; an empty container or a last
        // child that is not a ListView makes this fail.
        ViewGroup frame = (ViewGroup) a.findViewById(container);
        return ((ListView) frame.getChildAt(frame.getChildCount() - 1)).getAdapter();
    }

    @Test
    public void summaryListsStaffTotalsAndOpensAMembersDashAndDetail() throws Exception {
        SelectEmployeeView staff = (SelectEmployeeView) staffModule("Summary At A Glance");
        final ListView list = (ListView) staff.findViewById(R.id.listView);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // Each row gives the name and then the counts of notices, assignments and attendance.
        assertEquals("Vikram Rao\nNotices 1, Assignments 0, Attendance 0", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());
        shadowOf(list).performItemClick(0);
        // A controller is kept so that the same detail screen can be recreated later.
        ActivityController<SummaryDetailView> screen = Robolectric.buildActivity(SummaryDetailView.class, nextIntent(staff)).setup();
        SummaryDetailView detail = screen.get();
        assertEquals("Asha Verma", detail.getSupportActionBar().getSubtitle());
        assertEquals("Total Notices : 2", ((TextView) detail.findViewById(R.id.txtNCount)).getText().toString());
        detail.findViewById(R.id.btnNoticeR).performClick();
        // Idling lets the fragment transaction add the list before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Class 1 A\nSports day", shown(detail, R.id.frame).getItem(0));
        assertEquals("Class 2 A\nParents meeting", shown(detail, R.id.frame).getItem(1));
        detail.findViewById(R.id.btnAttendanceR).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Class 1 A\n2026-07-01: present 2, absent 1", shown(detail, R.id.frame).getItem(0));

        detail = screen.recreate().get(); // rotated: one dash with its totals, the detail lists as they were
        // After recreate the dash container holds exactly one child, so the dash is not added a
        // second time.
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.frameDash)).getChildCount());
        assertEquals("Total Notices : 2", ((TextView) detail.findViewById(R.id.txtNCount)).getText().toString());
        assertEquals("Class 1 A\n2026-07-01: present 2, absent 1", shown(detail, R.id.frame).getItem(0));
        // Started with no extras, the screen leaves the notice count empty.
        assertEquals("", ((TextView) start(SummaryDetailView.class).findViewById(R.id.txtNCount)).getText().toString());
    }

    @Test
    public void staffInfoListsTheStaffAndRefreshBringsANewMember() throws Exception {
        SpecialActivity hub = staffHub();
        openModule(hub, "Staff Info");
        TeacherInfo info = (TeacherInfo) next(hub);
        // final copies are needed because the lambdas capture them.
        final TeacherInfo first = info;
        waitUntil(() -> shown(first, R.id.teacherFrame).getCount() == 2);
        assertEquals("Asha Verma\nClass teacher\n5550100201\nasha@demo.school", shown(info, R.id.teacherFrame).getItem(0));
        // The new user has Institutes [6], so it belongs to the staff list shown here.
        server.table("users").add(JsonParser.parseString("{UserId: 103, UserFullName: 'Neha Singh', Designation: 'Librarian',"
                + " Mobile: '5550100203', Email: 'neha@demo.school', Institutes: [6]}"));
        synchronized (server) { // holds the reply: the saved list shows first
            info = start(TeacherInfo.class);
            // While the server's monitor is held, the screen must already show the two saved rows.
            assertEquals(2, shown(info, R.id.teacherFrame).getCount());
        }
        final TeacherInfo again = info;
        // Once the monitor is released, the reply brings the third row, placed last.
        waitUntil(() -> shown(again, R.id.teacherFrame).getCount() == 3);
        assertEquals("Neha Singh\nLibrarian\n5550100203\nneha@demo.school", shown(again, R.id.teacherFrame).getItem(2));
    }
}
