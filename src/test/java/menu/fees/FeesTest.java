/*
 * Drives the fee screens under Robolectric against the base class's stub server. One test logs a
 * parent in and reads the first row of each view on the fee summary. The other exports a class's
 * fee sheet, edits a paid amount in it with Apache POI and imports it back, then checks the
 * receipt the import adds to the server's table. row clears the list before each switch so that
 * its wait can only end on the new view's data. importSheet answers the file picker that the send
 * button starts with the sheet's path.
 */
package menu.fees;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.amolakbiyani.AppTestBase;
import com.amolakbiyani.R;
import com.amolakbiyani.SpecialActivity;
import com.google.gson.JsonObject;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import common.Common;
import menu.excel_import_export.ClassSelectionView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeesTest extends AppTestBase {

    /** Shows a view (a button, the year picker's second year, or 0 for the one loading) and answers its first row. */
    static String row(FeeSummary fees, int button) throws Exception {
        final ListView lv = (ListView) fees.findViewById(R.id.lv);
        // Dropping the adapter first means the wait below ends only once the chosen view has set
        // its own; with 0 the screen's first load is read as it stands.
        if (button != 0) lv.setAdapter(null);
        if (button == R.id.spYear) ((Spinner) fees.findViewById(button)).setSelection(1);
        else if (button != 0) fees.findViewById(button).performClick();
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        // Rows built on a two-line layout carry the figures in text2; an adapter whose rows lack
        // that view is read through its item's toString instead.
        TextView text2 = (TextView) lv.getAdapter().getView(0, null, lv).findViewById(android.R.id.text2);
        return text2 == null ? lv.getAdapter().getItem(0).toString() : text2.getText().toString();
    }

    @Test
    public void aParentSeesTheChildsFeesOfTheChosenYear() throws Exception {
        SpecialActivity hub = (SpecialActivity) login("5550100301", "parent123");
        // The hub picks the parent's child in the background, so Fees is opened only after child
        // 1001 is selected and the figures below are that child's.
        waitUntil(() -> Common.getSelectedStudenMainId(app) == 1001);
        openModule(hub, "Fees");
        FeeSummary fees = (FeeSummary) next(hub);
        // Pending is payable less paid less concession: 12000 - 5000 - 1000 = 6000.
        assertEquals("Payable 12000  Paid 5000  Pending 6000  Concession 1000  Late fee 0  Refundable 2000", row(fees, 0));
        // For the bus fee, 6000 - 3000 leaves 3000 pending, and the late fee of 100 makes 6100
        // payable.
        assertEquals("Payable 6000  Paid 3000  Pending 3000  Late fee 100  Payable with late fee 6100", row(fees, R.id.btnBusFee));
        assertEquals("Payable 12000  Concession 1000  Paid 5000  Pending 6000  Refunded 0", row(fees, R.id.btnRegister));
        assertEquals("Tuition Fee  Paid 5000  Cash  Ravi Sharma", row(fees, R.id.btnReceipt));
        assertEquals("1. 01/07/2026  Paid 5000  Pending 12000.0", row(fees, R.id.btnInstallment));
        assertEquals("1. 01/07/2025  Paid 11000  Pending 0.0", row(fees, R.id.spYear));
        // Choosing the second year also changes the year id the app keeps, here to 11.
        assertEquals(11, Common.getYearId(fees));
    }

    static void importSheet(ClassSelectionView screen, File sheet) {
        screen.findViewById(R.id.btnSend).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("file_path", sheet.getPath()));
    }

    @Test
    public void aClassSheetIsExportedThenImportedWithAPaidAmount() throws Exception {
        final ClassSelectionView screen = (ClassSelectionView) next(staffModule("Paid Fees"));
        // Three divisions in the spinner show the class lists have loaded before a sheet is asked
        // for.
        waitUntil(() -> ((Spinner) screen.findViewById(R.id.spdiv)).getCount() == 3);
        screen.findViewById(R.id.btnGetSheet).performClick();
        assertEquals("Do you want to generate excel sheet ?", answer());
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Excel sheet saved"));
        // The saved file's path is taken from the toast as the text after its first ': '.
        File sheet = new File(ShadowToast.getTextOfLatestToast().split(": ")[1]);
        assertEquals("Primary_Class 1_.xls", sheet.getName());

        HSSFWorkbook book = new HSSFWorkbook(new FileInputStream(sheet));
        // Row 0 is passed over, so the first student is row 1; column 12 holds the 6000 read back,
        // and column 13 holds the amount the import later stores as PaidAmount.
        HSSFRow aarav = book.getSheetAt(0).getRow(1);
        assertEquals("Aarav Sharma", aarav.getCell(1).toString());
        assertEquals(6000, aarav.getCell(12).getNumericCellValue(), 0);
        aarav.getCell(13).setCellValue(2500);
        // The edited workbook overwrites the exported file, which is then imported as it is.
        FileOutputStream out = new FileOutputStream(sheet);
        book.write(out);
        out.close();

        ((Spinner) screen.findViewById(R.id.spstandard)).setSelection(1);
        // Idling the main looper lets the spinner's change take effect before the import reads the
        // selection.
        shadowOf(Looper.getMainLooper()).idle();
        importSheet(screen, sheet);
        // With another standard chosen the import refuses the sheet, so a sheet is tied to the
        // class it was exported for.
        assertEquals("Selected Excel sheet data not matches with selection criteria", ShadowToast.getTextOfLatestToast());
        ((Spinner) screen.findViewById(R.id.spstandard)).setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        importSheet(screen, sheet);
        assertEquals("Do you want to import this file?", answer());
        assertEquals("Excel Fees entry done successfully", answer());
        // The import's receipt is the last of five, at index 4, and is tied to the student, the
        // 2500 typed into column 13 and fee register 1.
        assertEquals(5, server.table("feeReceipts").size());
        JsonObject receipt = server.table("feeReceipts").get(4).getAsJsonObject();
        assertEquals(1001, receipt.get("StudentMainId").getAsInt());
        assertEquals(2500, receipt.get("PaidAmount").getAsInt());
        assertEquals(1, receipt.get("FeeRegisterId").getAsInt());
    }
}
