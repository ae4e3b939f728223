package bussinesslogic;

import android.content.Context;

import common.Common;
import serverutility.AsyncUtilities;
import serverutility.DownloadUtility;

/** Biometric attendance: a student marked present by hand, kept with the punches. */
public class ModuleBioAttendance {
    Context context;

    public ModuleBioAttendance(Context context) {
        this.context = context;
    }

    /** Marks the student of that registration number present at the time (milliseconds) with the remark; answers code 177. */
    public void markAttendance(String generalRegNo, long time, String remark) {
        new AsyncUtilities(context, false, Common.url + "MarkAttendance?InstituteId=" + Common.getInstituteId(context) + "&GeneralRegNo="
                + Common.getString(generalRegNo) + "&PunchTime=" + time + "&Remark=" + Common.getString(remark) + "&UserId="
                + Common.getUserId(context), "", 177, (DownloadUtility) context).execute();
    }
}
