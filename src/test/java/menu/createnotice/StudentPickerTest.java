package menu.createnotice;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.amolakbiyani.AppTestBase;
import com.amolakbiyani.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The picker's plain single-choice mode (a student's app user), started with a class: Primary, Class 1, A. */
@RunWith(RobolectricTestRunner.class)
public class StudentPickerTest extends AppTestBase {

    @Test
    public void pickingAStudentsAppUserReturnsItsUserId() throws Exception {
        staffHub();
        Intent intent = new Intent(app, CreateselectstudentActivity.class).putExtra("isSingleChoice", true)
                .putExtra("StreamId", 1).putExtra("StandardId", 1).putExtra("Div", "A");
        final CreateselectstudentActivity picker = start(CreateselectstudentActivity.class, intent);
        waitUntil(() -> picker.list.size() == 2);
        shadowOf(picker.listView).performItemClick(1);
        waitUntil(() -> "No User Found".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(picker.listView).performItemClick(0);
        AlertDialog users = (AlertDialog) dialog();
        ListView rows = users.getListView();
        assertEquals("Ravi Sharma (5550100301)", ((TextView) rows.getAdapter().getView(0, null, rows)).getText().toString());
        shadowOf(rows).performItemClick(0);
        assertEquals(201, shadowOf(picker).getResultIntent().getIntExtra("UserId", 0));
        assertTrue(picker.isFinishing());
    }
}
