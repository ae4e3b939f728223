/*
 * Walks the promotion module end to end. It defines a level with a minimum score, then searches a
 * class and enters scores both in bulk and for one student. Each step is checked against the list
 * texts and the stub server's promotionLevels and promotionScores rows. score reads a student's
 * stored score back. toast waits for a message and then clears the toast record, so that a later
 * wait cannot match an older toast.
 */
package menu.promotion;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.amolakbiyani.AppTestBase;
import com.amolakbiyani.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PromotionTest extends AppTestBase {

    double score(int student) {
        // Reads back the score the stub server holds for a student's main id.
        return server.find("promotionScores", "StudentMainId", student).get("Score").getAsDouble();
    }

    static void toast(String text) throws Exception {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the record keeps the next wait from ending on this toast.
        ShadowToast.reset();
    }

    @Test
    public void levelsAreDefinedAndFoundStudentsScoredInBulkAndOneByOne() throws Exception {
        PromoActivity promo = (PromoActivity) staffModule("Promotion");
        assertEquals("Menus", promo.getSupportActionBar().getTitle().toString());
        shadowOf((ListView) promo.findViewById(R.id.listView)).performItemClick(0);
        // The level form is ready once its name field exists and the list shows the two levels
        // already stored.
        waitUntil(() -> promo.findViewById(R.id.edLevelName) != null && ((ListView) promo.findViewById(R.id.listView)).getCount() == 2);
        type(promo, R.id.edLevelName, "Distinction");
        type(promo, R.id.edMinScore, "90");
        promo.findViewById(R.id.btnSave).performClick();
        toast("Level Saved");
        // The new level is listed third, as its name with the minimum score in brackets.
        assertEquals("Distinction  (90)", ((ListView) promo.findViewById(R.id.listView)).getItemAtPosition(2).toString());
        assertEquals(90, server.find("promotionLevels", "LevelName", "Distinction").get("MinScore").getAsInt());

        promo.onBackPressed();
        // Waiting for the form to close makes sure the menu list is back before its second item is
        // clicked.
        waitUntil(() -> promo.findViewById(R.id.edLevelName) == null);
        shadowOf((ListView) promo.findViewById(R.id.listView)).performItemClick(1);
        // Running pending fragment transactions puts the search screen's views in place before
        // they are looked up.
        promo.getSupportFragmentManager().executePendingTransactions();
        promo.findViewById(R.id.btnSearch).performClick(); // the lists are still loading: nothing to search yet
        waitUntil(() -> ((Spinner) promo.findViewById(R.id.spnBatches)).getCount() == 3);
        promo.findViewById(R.id.btnSearch).performClick();
        BulkMarkEntry bulk = (BulkMarkEntry) next(promo);
        assertEquals("Primary Class 1", bulk.getSupportActionBar().getSubtitle().toString());
        LinearLayout rows = (LinearLayout) bulk.findViewById(R.id.linear);
        // Six children must exist before any are read; of them, index 1 is the score field for
        // student 1001 and index 5 the field for 1004, as the stored scores checked below show.
        waitUntil(() -> rows.getChildCount() == 6);
        assertEquals("2  Kabir Gupta  Promoted", ((TextView) rows.getChildAt(2)).getText().toString());
        ((EditText) rows.getChildAt(1)).setText("80");
        ((EditText) rows.getChildAt(5)).setText("40");
        bulk.findViewById(R.id.btnSave).performClick();
        toast("Scores Saved");
        // Saving refreshes each label with the level its score reaches: 80 gives Merit, being
        // below Distinction's minimum of 90.
        waitUntil(() -> ((TextView) rows.getChildAt(0)).getText().toString().equals("1  Aarav Sharma  Merit"));
        assertEquals(80, score(1001), 0);
        assertEquals(40, score(1004), 0);

        ListView found = (ListView) promo.findViewById(R.id.listView);
        assertEquals("2  Kabir Gupta", found.getItemAtPosition(2).toString());
        shadowOf(found).performItemClick(2);
        // Clicking a found student opens a form for that one score.
        waitUntil(() -> promo.findViewById(R.id.edScore) != null);
        type(promo, R.id.edScore, "77");
        promo.findViewById(R.id.btnSave).performClick();
        toast("Score Saved");
        assertEquals(77, score(1003), 0);
    }
}
