package bussinesslogic;

import android.content.Context;

import bean.GsonFeesExcelData;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import common.Common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;

import serverutility.AsyncUtilities;
import serverutility.DownloadUtility;

/**
 * The paid-fees sheet of a class: its rows from the server (code 1) and the upload of a filled sheet
 * (code 2). The context (a DownloadUtility) hears onComplete("Success" or the failure, code, status).
 */
public class ModuleFeeImportExportSheet implements DownloadUtility {
    Context context;
    Gson gson = new Gson();
    public List<GsonFeesExcelData> excelGsonList = new ArrayList<GsonFeesExcelData>();

    public ModuleFeeImportExportSheet(Context context) {
        this.context = context;
        Common.setURL(context);
    }

    /** The rows of a class ("" division: all divisions) for the institute's year. */
    public void loadExcelSheetData(int streamId, int standardId, String division) throws JSONException {
        new AsyncUtilities(context, false, Common.url + "GetFeeExcelSheetData?InstituteId=" + Common.getInstituteId(context)
                + "&YearId=" + Common.getYearId(context) + "&StreamId=" + streamId + "&StandardId=" + standardId
                + "&Div=" + Common.getString(division), "", 1, this).execute();
    }

    /** Stores each row's paid amount as a receipt. */
    public void sendImportedFessExcelSheet(List<GsonFeesExcelData> rows) {
        JsonObject body = new JsonObject();
        body.addProperty("InstituteId", Common.getInstituteId(context));
        body.addProperty("YearId", Common.getYearId(context));
        body.add("Rows", gson.toJsonTree(rows));
        new AsyncUtilities(context, true, Common.url + "ImportFeeExcelSheet", body.toString(), 2, this).execute();
    }

    @Override
    public void onComplete(String result, int code, int status) {
        String outcome = status == 200 ? result : "Server communication failed";
        if (status == 200 && code == 1) try {
            excelGsonList.clear();
            excelGsonList.addAll(Arrays.asList(gson.fromJson(result, GsonFeesExcelData[].class)));
            outcome = "Success";
        } catch (JsonSyntaxException e) {
            outcome = "Parsing_error";
        }
        ((DownloadUtility) context).onComplete(outcome, code, status);
    }
}
