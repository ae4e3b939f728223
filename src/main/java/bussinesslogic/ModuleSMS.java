/*
 * Wraps the institute's SMS server calls. The preview check sends the bean's JSON as the body and
 * its reply goes straight to the context. The two report loads come back through this object's
 * onComplete, which parses the array into report1List or report2List by request code and then
 * forwards "Success" or a failure text with that same code. saveToLocalDb writes only to the local
 * SMS table. The context must implement DownloadUtility, or the casts fail.
 */
package bussinesslogic;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

import bean.SmsNoticeBean;
import bean_extra.SmsReportBean;
import common.Common;
import databases.ItemDAOSms;
import serverutility.AsyncUtilities;
import serverutility.DownloadUtility;

/**
 * SMS of the institute: the balance preview (answered to the screen as code 101 with the reply),
 * the local copy of what is sent, and the two reports ("Success" once the list is filled).
 */
public class ModuleSMS implements DownloadUtility {
    private final Context context;
    /**
     * report1List holds the summary rows (code 1) and report2List the per-number rows (code 2).
     * Each successful load assigns a new list, so a reference taken before a reload keeps the old
     * rows.
     */
    public ArrayList<SmsReportBean> report1List = new ArrayList<SmsReportBean>(), report2List = new ArrayList<SmsReportBean>();

    public ModuleSMS(Context context) {
        this.context = context;
    }

    /** Who asks comes from the stored login, the audience from the bean. */
    public void checkSMSPreview(SmsNoticeBean bean) {
        new AsyncUtilities(context, true, Common.url + "SmsPreChecking?InstituteId=" + Common.getInstituteId(context) + "&UserId="
                + Common.getUserId(context), new Gson().toJson(bean), 101, (DownloadUtility) context).execute();
    }

    public void saveToLocalDb(SmsNoticeBean bean) {
        new ItemDAOSms(context).insertRecord(bean);
    }

    public void loadSMSReport1(long fromDate, long toDate) {
        load("GetSmsReportSummary", fromDate, toDate, 1);
    }

    public void loadSMSReport2(long fromDate, long toDate) {
        load("GetSmsReportMobileNoWise", fromDate, toDate, 2);
    }

    /**
     * The report number doubles as the request code, and onComplete uses it to choose the list;
     * the dates go into the query as raw long values.
     */
    private void load(String call, long fromDate, long toDate, int report) {
        new AsyncUtilities(context, false, Common.url + call + "?InstituteId=" + Common.getInstituteId(context) + "&FromDate=" + fromDate
                + "&ToDate=" + toDate, "", report, this).execute();
    }

    @Override
    public void onComplete(String result, int requestFlag, int status) {
        // This text stays when the status isn't 200 or when parsing throws.
        String reply = "Server communication failed";
        try {
            if (status == 200) {
                // A malformed reply throws here and is caught below, so both lists keep their
                // previous rows and the screen hears the failure text.
                ArrayList<SmsReportBean> list = new ArrayList<SmsReportBean>(Arrays.asList(new Gson().fromJson(result, SmsReportBean[].class)));
                // Any code other than 1 fills report2List.
                if (requestFlag == 1) report1List = list;
                else report2List = list;
                reply = "Success";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((DownloadUtility) context).onComplete(reply, requestFlag, status);
    }
}
