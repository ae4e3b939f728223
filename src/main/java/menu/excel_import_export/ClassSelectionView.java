/*
 * Lets a user pick a stream, standard and division from cascading spinners, then either export
 * that class's fee data to an .xls file or import an edited .xls file back to the server. The
 * spinners fill in order: a stream selection loads standards, and a standard selection loads
 * divisions while recording the chosen IDs. "Get Sheet" asks for confirmation, builds a file name
 * from the selections and asks ModuleFeeImportExportSheet to load data; onComplete saves it once
 * the server reports success. "Send" opens FilePicker, and onActivityResult parses the chosen
 * workbook, checks it against the recorded selection, and sends the rows after a second
 * confirmation.
 */
package menu.excel_import_export;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import bean.GsonFeesExcelData;

import bussinesslogic.ModuleAttendanceStdSelection;
import bussinesslogic.ModuleFeeImportExportSheet;

import com.amolakbiyani.R;

import common.Common;
import common.DownloadTask;
import common.ExcelImportExport;
import common.FilePicker;

import databases.ItemDAOStream;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import netrequest.ConnectionDetector;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.json.JSONException;

import serverutility.DownloadUtility;

public class ClassSelectionView extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener,DownloadUtility,DownloadTask{
    Spinner spnStream,spnDiv,spnStand;
    TextView txtStream,txtDiv,txtStand;
    Button btnGetSheet,btnSend;
    ArrayAdapter adapter;
    ModuleAttendanceStdSelection objModule;
    ModuleFeeImportExportSheet moduleFeeImportExportSheet;
    private File selectedFile;
    TextView txtfilePath;
    /**
     * Rebuilt in the "Get Sheet" Yes handler, then read in onComplete (type 1) to name the saved
     * workbook; it stays "" until that handler runs.
     */
    private String fileName="";
    /**
     * Set only in onStdItemSelected; onActivityResult compares them with row 1 of an imported
     * sheet, so an import checks against the last standard chosen, not the current spinner text.
     */
    int stdIdC,streamIdC;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_selection_view);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(Common.getLangString("Paid Fees"));

        toolbar.setSubtitle(Common.getLangString("Select Class"));
        setSupportActionBar(toolbar);

        // Together with onOptionsItemSelected, this makes the toolbar's up arrow act as Back.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);



        objModule = new ModuleAttendanceStdSelection(this);
        moduleFeeImportExportSheet=new ModuleFeeImportExportSheet(this);

        txtfilePath=(TextView) findViewById(R.id.txtSelFile);
        spnDiv=(Spinner)findViewById(R.id.spdiv);
        spnStream=(Spinner)findViewById(R.id.spstream);
        spnStand=(Spinner)findViewById(R.id.spstandard);

        btnGetSheet=(Button)findViewById(R.id.btnGetSheet);
        btnSend=(Button)findViewById(R.id.btnSend);

        btnSend.setOnClickListener(this);
        btnGetSheet.setOnClickListener(this);


        txtStream=(TextView)findViewById(R.id.txtStream);
        txtDiv=(TextView)findViewById(R.id.txtdiv);
        txtStand=(TextView)findViewById(R.id.txtStandard);

        // Layout texts act as keys for Common.getLangString, so the labels appear in the chosen
        // language without separate resource strings.
        txtStream.setText(Common.getLangString(txtStream.getText().toString()));
        txtDiv.setText(Common.getLangString(txtDiv.getText().toString()));
        txtStand.setText(Common.getLangString(txtStand.getText().toString()));

        btnSend.setText(Common.getLangString(btnSend.getText().toString()));
        btnGetSheet.setText(Common.getLangString(btnGetSheet.getText().toString()));

        ItemDAOStream itemDAOStream=new ItemDAOStream(this);

        // InstituteId defaults to 0 when the preference is absent, and that 0 is still used for
        // the stream lookups below.
        SharedPreferences settings = Common.getInstitutePrefernce(this);
        int InstituteId = settings.getInt("InstituteId", 0);

        // Master data is requested only when no streams are stored locally for this institute;
        // offline, a toast is shown and the spinner is filled from whatever is stored.
        if(itemDAOStream.getStreamList(InstituteId).size()==0)
        {
            if (new ConnectionDetector(this).isConnectingToInternet()) {
                objModule.loadMaster(0);
            }
            else {
                Toast.makeText(this, Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();
            }
        }
        // getStreams is read right after any loadMaster call; the spinner positions must match
        // objModule.li, which onItemSelected and onStdItemSelected index by position.
        ArrayList lstStream = objModule.getStreams(InstituteId);

        ArrayAdapter adapter= new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, lstStream);
        spnStream.setAdapter(adapter);
        spnStream.setOnItemSelectedListener(this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home triggers onBackPressed, but the item still goes on to super, so the return value
        // comes from the base class.
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Looks up the stream by spinner position in objModule.li, then replaces the standard
        // adapter and its listener, so choosing a new stream refreshes standards and, through
        // onStdItemSelected, divisions.
        ArrayList lstStand = objModule.getStandardFromStream(objModule.li.get(position).StreamId);

        ArrayAdapter adapter= new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, lstStand);
        spnStand.setAdapter(adapter);
        spnStand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                onStdItemSelected(parent, view, position, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Reads the stream from the stream spinner's current position and the standard from this
     * position in objModule.liStd, records both IDs for the import check, and fills the division
     * spinner. Any exception, such as an index beyond the lists, is swallowed, which leaves the
     * divisions and recorded IDs unchanged.
     */
    public void onStdItemSelected(AdapterView<?> parent, View view, int position, long id) {
        try {
            int streamId=objModule.li.get(spnStream.getSelectedItemPosition()).StreamId;
            int standId=objModule.liStd.get(position).StandardId;

            this.streamIdC=streamId;
            this.stdIdC=standId;

            ArrayList lstDiv = objModule.getDivdFromStreamStandard(objModule.li.get(spnStream.getSelectedItemPosition()).StreamId
                    ,objModule.liStd.get(position).StandardId);


            ArrayAdapter adapter= new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, lstDiv);
            spnDiv.setAdapter(adapter);

        }
        catch (Exception ex) {
            ex.toString();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==btnGetSheet.getId())
        {
            // Export is confirmed through a dialog, and everything below runs only if the user
            // answers Yes.
            AlertDialog.Builder alert = new AlertDialog.Builder(ClassSelectionView.this);

            alert.setTitle(Common.getLangString("Generate Excel Sheet"));
            alert.setMessage(Common.getLangString("Do you want to generate excel sheet ?"));
            alert.setPositiveButton(Common.getLangString("Yes"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

                    // Reset so repeated exports do not keep appending to the previous name.
                    fileName="";

                    int streamId=0,standId=0;
                    String div="";

                    // Each part sits in its own try, so an empty spinner leaves its ID at 0 or the
                    // division at "" and skips only that part of the name. For example, stream
                    // "Science", standard "XI" and division "A" give "Science_XI_A"; division
                    // "Select" gives "Science_XI_".
                    try{
                        streamId= objModule.li.get(spnStream.getSelectedItemPosition()).StreamId;
                        fileName +=  objModule.li.get(spnStream.getSelectedItemPosition()).StreamName;
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                    try{
                        standId=objModule.liStd.get(spnStand.getSelectedItemPosition()).StandardId;
                        fileName += "_"+objModule.liStd.get(spnStand.getSelectedItemPosition()).StandardName;
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                    try{
                        div=objModule.liDiv.get(spnDiv.getSelectedItemPosition()).Div;
                        // "Select" is treated as "no division" for both the request and the file
                        // name.
                        if(div.equalsIgnoreCase("Select"))
                            div="";

                        fileName += "_"+div;
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                    try {
                        // Only starts the load; the workbook is written later in onComplete when a
                        // type 1 "Success" result arrives.
                        moduleFeeImportExportSheet.loadExcelSheetData(streamId,standId,div);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            alert.setNegativeButton(Common.getLangString("No"), null);
            alert.show();

        }
        // Checked separately from the button above, so an id that matched neither button does
        // nothing.
        if(btnSend.getId()==v.getId())
        {
            if(isValid())
            {
                showFileChooser();
            }

        }
    }

    private boolean isValid() {
        return true;
    }

    private void showFileChooser() {

        // The picker opens only when online, since the chosen file goes straight to the server
        // once confirmed.
        if (new ConnectionDetector(this).isConnectingToInternet()) {

            Intent fileBrowser = new Intent(this, FilePicker.class);
            // 200 is the request code that onActivityResult matches to accept the picked file.
            startActivityForResult(fileBrowser, 200);
        }
        else
        {
            Toast.makeText(this, Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

            // Ignores results from other requests or cancelled picks; the picker must return the
            // path in the "file_path" extra.
            if (resultCode == RESULT_OK && requestCode == 200) {
                if (data.hasExtra("file_path")) {

                    selectedFile = new File(data.getStringExtra("file_path"));
                    // Row 0 of the sheet (its header row) also becomes an entry, so the first data
                    // row is index 1 and the checks below use get(1).
                    final List<GsonFeesExcelData> gsonFeesExcelDatas=readFeesExcelData(this,selectedFile);
                    String div=(String)spnDiv.getSelectedItem();
                    // Passes when no division is chosen ("Select") or when the first data row's
                    // division matches the spinner, ignoring case. For example, spinner "a" and
                    // sheet "A" pass, while a sheet holding only a header fails straight to the
                    // mismatch toast.
                    if(div.equalsIgnoreCase("Select")||(gsonFeesExcelDatas.size() > 1 && gsonFeesExcelDatas.get(1).getDivisionName().equalsIgnoreCase(div)))
                    {
                        if(div.equalsIgnoreCase("Select"))
                        {

                        }
                        // With a division chosen, a header-only sheet never gets here; with
                        // "Select", size 1 reaches the "not containing any data" toast.
                        if (gsonFeesExcelDatas.size() > 1) {
                            // Only the first data row is compared with the IDs recorded in
                            // onStdItemSelected; later rows are sent without this check.
                            if (streamIdC == gsonFeesExcelDatas.get(1).getStreamId() && stdIdC == gsonFeesExcelDatas.get(1).getStandardId()) {

                            } else {
                                Toast.makeText(ClassSelectionView.this, Common.getLangString("Selected Excel sheet data not matches with selection criteria"), Toast.LENGTH_LONG).show();
                                return;
                            }

                        } else {
                            Toast.makeText(ClassSelectionView.this, Common.getLangString("Selected Excel sheet not containing any data, please select valid excel sheet"), Toast.LENGTH_LONG).show();
                            return;
                        }
                        // The path is shown before confirmation and cleared again if the user
                        // answers No.
                        txtfilePath.setVisibility(View.VISIBLE);
                        txtfilePath.setText(selectedFile.getPath());

                        android.support.v7.app.AlertDialog.Builder alert = new android.support.v7.app.AlertDialog.Builder(ClassSelectionView.this);

                        alert.setTitle(Common.getLangString("Are you sure?"));
                        alert.setMessage(Common.getLangString("Do you want to import this file?"));

                        alert.setPositiveButton(Common.getLangString("Yes"), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                try {
                                    // Sends every parsed entry, header row included; failures are
                                    // only logged and the result is handled in onComplete(String,
                                    // int, int).
                                    moduleFeeImportExportSheet.sendImportedFessExcelSheet(gsonFeesExcelDatas);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        alert.setNegativeButton(Common.getLangString("No"), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                txtfilePath.setText("");
                                txtfilePath.setVisibility(View.GONE);
                                dialog.cancel();
                            }
                        });
                        alert.show();
                    }
                    else
                    {
                        Toast.makeText(ClassSelectionView.this,Common.getLangString("Selected Excel sheet data not matches with selection criteria"),Toast.LENGTH_LONG).show();
                    }
                }
            }

    }

    @Override
    public void onComplete(String result, int type, int code) {
        // type 1 with "Success" writes the export using fileName plus ".xls" and the module's
        // excelGsonList; type 2 with "Success" shows a confirmation that closes this screen; any
        // other combination, including a non-Success result, shows a communication failure alert.
        if(type==1 && "Success".equals(result))
        {

            // This object is not used by the save call below.
            GsonFeesExcelData gsonFeesExcelData=new GsonFeesExcelData();

            ExcelImportExport excelImportExport=new ExcelImportExport(this);
            excelImportExport.saveExcelFile(fileName+".xls",moduleFeeImportExportSheet.excelGsonList);

        }
        else if(type==2 && "Success".equals(result))
        {
            android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(this);
            alertDialogBuilder.setTitle(getString(com.paytm.pgsdk.R.string.app_name));
            alertDialogBuilder.setMessage("Excel Fees entry done successfully");

            alertDialogBuilder.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {

                            arg0.cancel();

                            // Closing from the dialog button means the user sees the confirmation
                            // before the screen goes away.
                            finish();
                        }
                    });

            alertDialogBuilder.show();


        }
        else {
            Common.alert(this, Common.getLangString("Server communication failed"));
        }

    }

    @Override
    public void onComplete(String string) {
            try{
                this.finish();
                startActivity(new Intent(ClassSelectionView.this,ClassSelectionView .class));
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }

    }

    private void viewFile(String fileName, String type, int itemId) {
        // Opens a fixed folder under external storage; the fileName, type and itemId parameters
        // are not used in building the intent.
        Uri path = Uri.fromFile(new File(Environment.getExternalStorageDirectory()+"//Galaxy"));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setDataAndType(path, "*/*");
        try {
            startActivity(intent);
        }
        catch(ActivityNotFoundException ex)
        {
            ex.printStackTrace();
        }
    }


    private String getIntentDataAndType(String flName) {
        String extension = "";
        int i = flName.lastIndexOf('.');
        if (i > 0) {
            extension = flName.substring(i+1);
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (type == null) {
            type="*/*";
        }
        return type;
    }

    // Reads the first sheet; each row becomes one entry, cells are mapped by column position.
    public List<GsonFeesExcelData> readFeesExcelData(Context context, File file)
    {
        // Any failure while opening or reading the workbook is logged and the rows gathered so far
        // are returned, so the caller may get an empty or partial list instead of an exception.
        List<GsonFeesExcelData> feesExcelData=new ArrayList<>();
        try {

            FileInputStream excelFile=new FileInputStream(file);
            // POIFSFileSystem with HSSFWorkbook reads only the older binary .xls format.
            POIFSFileSystem fsFileSystem=new POIFSFileSystem(excelFile);
            HSSFWorkbook workbook=new HSSFWorkbook(fsFileSystem);
            HSSFSheet hssfSheet=workbook.getSheetAt(0);
            Iterator<Row> rows=hssfSheet.rowIterator();
            while (rows.hasNext()) {
                HSSFRow row = (HSSFRow) rows.next();
                Iterator<Cell> cells = row.cellIterator();
                // Every row, header included, adds one entry, even if none of its cells could be
                // parsed.
                GsonFeesExcelData gsonFeesExcelData=new GsonFeesExcelData();
                // Counts the cells the iterator returns, which in POI are only the cells that
                // exist in the row, so the index follows existing cells rather than sheet columns.
                int coulumn=0;
                while (cells.hasNext()) {
                    HSSFCell cell = (HSSFCell) cells.next();
                    try {
                        // Numeric cells print as decimals such as "12.0", so the text is parsed as
                        // a float and cast; "12.0" becomes 12. A header cell like a title fails to
                        // parse and the field keeps its default.
                        if (coulumn == 0)

                            gsonFeesExcelData.setStudentMainId((int)Float.parseFloat(cell.toString()));
                        if (coulumn == 1)
                            gsonFeesExcelData.setStudentName((cell.toString()));
                        if (coulumn == 2)
                            gsonFeesExcelData.setJointRollNo((cell.toString()));
                        if (coulumn == 3)
                            gsonFeesExcelData.setGeneralRegNo((cell.toString()));
                        if (coulumn == 4)
                            gsonFeesExcelData.setStreamId((int)Float.parseFloat(cell.toString()));
                        if (coulumn == 5)
                            gsonFeesExcelData.setStandardId((int)Float.parseFloat(cell.toString()));
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                    // Columns 6 to 11 are stored as the cell's text with no parsing, so they
                    // cannot throw here.
                    if (coulumn == 6)
                        gsonFeesExcelData.setDivisionName(cell.toString());
                    if (coulumn == 7)
                        gsonFeesExcelData.setStreamName(cell.toString());
                    if (coulumn == 8)
                        gsonFeesExcelData.setStandardName(cell.toString());
                    if (coulumn == 9)
                        gsonFeesExcelData.setReceiptId((cell.toString()));
                    if (coulumn == 10)
                        gsonFeesExcelData.setReceiptNo((cell.toString()));
                    if (coulumn == 11)
                        gsonFeesExcelData.setReceiptDate(cell.toString());
                    // Amounts keep their fraction; a text cell in column 12 or 13 is logged and
                    // leaves that amount at its default.
                    try {
                        if (coulumn == 12)
                            gsonFeesExcelData.setPayableAmount(Float.parseFloat(cell.toString()));
                        if (coulumn == 13)
                            gsonFeesExcelData.setPaidAmount(Float.parseFloat(cell.toString()));
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                    coulumn++;
                }
                feesExcelData.add(gsonFeesExcelData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return feesExcelData;
    }

}
