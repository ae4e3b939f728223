/*
 * Builds an HSSF workbook with one "Fees" sheet whose row 0 holds the COLUMNS names. Each
 * GsonFeesExcelData row is turned into a Gson JSON tree so its fields can be looked up by column
 * name. The workbook is saved under the "Galaxy" folder of external storage, a toast reports the
 * path or the failure, and the boolean result reports success.
 */
package common;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import bean.GsonFeesExcelData;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/** Writes the paid-fees rows as an .xls sheet (a header row, then one row per student) in the "Galaxy" folder. */
public class ExcelImportExport {
    /** The sheet's columns, in the order ClassSelectionView reads them back. */
    static final String[] COLUMNS = {"StudentMainId", "StudentName", "JointRollNo", "GeneralRegNo", "StreamId", "StandardId",
            "DivisionName", "StreamName", "StandardName", "ReceiptId", "ReceiptNo", "ReceiptDate", "PayableAmount", "PaidAmount"};
    Context context;

    public ExcelImportExport(Context context) {
        this.context = context;
    }

    public boolean saveExcelFile(String fileName, List<GsonFeesExcelData> rows) {
        HSSFWorkbook book = new HSSFWorkbook();
        HSSFSheet sheet = book.createSheet("Fees");
        HSSFRow head = sheet.createRow(0);
        for (int c = 0; c < COLUMNS.length; c++) head.createCell(c).setCellValue(COLUMNS[c]);
        Gson gson = new Gson();
        for (int r = 0; r < rows.size(); r++) {
            // A Gson tree omits null fields by default, so such a field comes back as null below
            // and its cell gets "".
            JsonObject values = gson.toJsonTree(rows.get(r)).getAsJsonObject();
            // Data rows start at 1 because the header uses row 0; list item r goes to sheet row r
            // + 1.
            HSSFRow row = sheet.createRow(r + 1);
            // every cell is written, empty ones too: the reader maps cells by their count
            for (int c = 0; c < COLUMNS.length; c++) {
                JsonElement v = values.get(COLUMNS[c]);
                // Numeric fields become numeric cells (PaidAmount 1500 is stored as 1500.0); text
                // such as "1500" stays a text cell.
                if (v != null && v.getAsJsonPrimitive().isNumber()) row.createCell(c).setCellValue(v.getAsDouble());
                else row.createCell(c).setCellValue(v == null ? "" : v.getAsString());
            }
        }
        File file = new File(new File(Environment.getExternalStorageDirectory(), "Galaxy"), fileName);
        try {
            // Creates the Galaxy folder if it is missing; its result is not checked, and a failure
            // surfaces when the stream opens and lands in the catch.
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            book.write(out);
            out.close();
            Toast.makeText(context, Common.getLangString("Excel sheet saved") + ": " + file.getPath(), Toast.LENGTH_LONG).show();
            return true;
        } catch (Exception e) {
            Toast.makeText(context, Common.getLangString("Excel sheet not saved"), Toast.LENGTH_LONG).show();
            return false;
        }
    }
}
