package menu.attendance;

import android.widget.Adapter;
import android.widget.Spinner;

import com.amolakbiyani.AppTestBase;
import com.amolakbiyani.R;
import com.amolakbiyani.SpecialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import databases.ItemDAOStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AttendanceTest extends AppTestBase {

    /** Hub -> Attendance: the masters download into the empty tables and the screen restarts. */
    private AttendanceClassSelction openAttendance() throws Exception {
        SpecialActivity hub = staffHub();
        openModule(hub, "Attendance");
        return (AttendanceClassSelction) next(next(hub));
    }

    private static List<Object> items(AttendanceClassSelction a, int id) throws Exception {
        waitUntil(() -> true);
        Adapter ad = ((Spinner) a.findViewById(id)).getAdapter();
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; ad != null && i < ad.getCount(); i++) list.add(ad.getItem(i));
        return list;
    }

    @Test
    public void mastersDownloadAndPickersCascadeAndRefreshDoesNotDouble() throws Exception {
        AttendanceClassSelction a = openAttendance();
        assertEquals(Arrays.asList("Primary", "Secondary"), items(a, R.id.spstream));
        assertEquals(Arrays.asList("Class 1", "Class 2"), items(a, R.id.spstd));
        assertEquals(Arrays.asList("Select", "A", "B"), items(a, R.id.spdiv));
        assertEquals(Arrays.asList("English", "Science"), items(a, R.id.spsubject));
        assertEquals(Arrays.asList("Select", "Batch 1", "Batch 2"), items(a, R.id.spBatch));
        assertEquals(Arrays.asList("Morning", "Afternoon"), items(a, R.id.spsession));
        ((Spinner) a.findViewById(R.id.spsubject)).setSelection(1);
        assertEquals(Arrays.asList("Theory", "Practical"), items(a, R.id.spsubsubject));
        ((Spinner) a.findViewById(R.id.spstream)).setSelection(1);
        assertEquals(Arrays.asList("Class 9"), items(a, R.id.spstd));
        assertEquals(Arrays.asList("Mathematics"), items(a, R.id.spsubject));

        shadowOf(a).clickMenuItem(R.id.action_refresh);
        AttendanceClassSelction again = (AttendanceClassSelction) next(a);
        assertEquals(2, new ItemDAOStream(again).getStreamList(6).size());
        assertEquals(Arrays.asList("Select", "A", "B"), items(again, R.id.spdiv));
        assertEquals(Arrays.asList("Morning", "Afternoon"), items(again, R.id.spsession));
    }
}
