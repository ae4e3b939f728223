/*
 * Keeps the institute's staff list both in memory and in the SharedPreferences file "StaffInfo",
 * keyed by institute id so each institute has its own copy. parseAndLoad reads the stored copy,
 * falling back to an empty array when none exists. loadAllStaffInfo downloads a fresh list, and
 * onComplete parses it, stores the raw reply and tells the context, which must be a
 * DownloadUtility.
 */
package bussinesslogic;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

import bean.StaffBean;
import common.Common;
import serverutility.AsyncUtilities;
import serverutility.DownloadUtility;

/** The institute's staff: kept from the last download, refreshed from the server ("Success", 1, status). */
public class ModuleStaffInfo implements DownloadUtility {
    private final Context context;
    public ArrayList<StaffBean> staffList = new ArrayList<StaffBean>();

    public ModuleStaffInfo(Context context) {
        this.context = context;
    }

    private SharedPreferences store() {
        return context.getSharedPreferences("StaffInfo", Context.MODE_PRIVATE);
    }

    private static ArrayList<StaffBean> list(String json) {
        return new ArrayList<StaffBean>(Arrays.asList(new Gson().fromJson(json, StaffBean[].class)));
    }

    /** The list of the last download. */
    public void parseAndLoad() {
        // For institute 7 the key is "staff7"; with nothing stored, "[]" yields an empty list.
        staffList = list(store().getString("staff" + Common.getInstituteId(context), "[]"));
    }

    public void loadAllStaffInfo() {
        new AsyncUtilities(context, false, Common.url + "GetStaffInfo?InstituteId=" + Common.getInstituteId(context), "", 1, this).execute();
    }

    @Override
    public void onComplete(String result, int requestFlag, int status) {
        String reply = "Server communication failed";
        try {
            if (status == 200) {
                // Parsing comes before storing, so a reply that fails to parse is never saved and
                // the previous copy stays.
                staffList = list(result);
                // commit writes synchronously, so the stored copy is in place before the screen is
                // told.
                store().edit().putString("staff" + Common.getInstituteId(context), result).commit();
                reply = "Success";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((DownloadUtility) context).onComplete(reply, 1, status);
    }
}
