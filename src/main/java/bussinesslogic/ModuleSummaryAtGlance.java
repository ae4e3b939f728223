/*
 * Downloads the institute's summary for the current year, parses it into summaryList and reports
 * to the context, which must be a DownloadUtility. It always answers with code 1.
 */
package bussinesslogic;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import bean_extra.SummaryMainBean;
import common.Common;
import serverutility.AsyncUtilities;
import serverutility.DownloadUtility;

/** Loads each staff member's summary; answers the screen with ("Success" | "Parsing_error" | other, 1, status). */
public class ModuleSummaryAtGlance implements DownloadUtility {
    private final Context context;
    public List<SummaryMainBean> summaryList = new ArrayList<SummaryMainBean>();

    public ModuleSummaryAtGlance(Context context) {
        this.context = context;
    }

    public void loadSummary() {
        new AsyncUtilities(context, false, Common.url + "GetSummaryAtGlance?InstituteId=" + Common.getInstituteId(context)
                + "&YearId=" + Common.getYearId(context), "", 1, this).execute();
    }

    @Override
    public void onComplete(String result, int requestFlag, int status) {
        // On a non-200 status the raw result passes through unchanged, so the screen sees whatever
        // text came back instead of a fixed message.
        if (status != 200) {
            ((DownloadUtility) context).onComplete(result, 1, status);
            return;
        }
        try {
            // If parsing fails, summaryList keeps its previous rows and the screen hears
            // "Parsing_error".
            summaryList = new ArrayList<SummaryMainBean>(Arrays.asList(new Gson().fromJson(result, SummaryMainBean[].class)));
            result = "Success";
        } catch (Exception e) {
            result = "Parsing_error";
        }
        ((DownloadUtility) context).onComplete(result, 1, status);
    }
}
