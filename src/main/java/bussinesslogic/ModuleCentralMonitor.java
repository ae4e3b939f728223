package bussinesslogic;

import android.content.Context;

import common.Common;
import serverutility.AsyncUtilities;
import serverutility.DownloadUtility;

/** Central monitoring's requests; the context (a DownloadUtility) hears the reply with its code. */
public class ModuleCentralMonitor {
    Context context;

    public ModuleCentralMonitor(Context context) {
        this.context = context;
    }

    /** The app-user status of each student of the class (sort 1: by roll no, else by name); answers code 2 with a JSON array. */
    public void getUserStatusbyStreamStd(long streamId, long standardId, long instituteId, String div, int sort) {
        new AsyncUtilities(context, false, Common.url + "GetUserStatusByStreamStd?InstituteId=" + instituteId + "&StreamId=" + streamId
                + "&StandardId=" + standardId + "&Div=" + Common.getString(div) + "&sort=" + sort, "", 2, (DownloadUtility) context).execute();
    }
}
