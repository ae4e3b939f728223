package menu.exam;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import common.Common;
import common.DownloadTask;
import serverutility.AsyncUtilities;
import serverutility.DownloadUtility;

/** A student's exam marks: LoadMasterData downloads them, keeps them for the mark sheets and tells the caller (a DownloadTask). */
public class ModuleExam implements DownloadUtility {
    Context context;
    public long StudentMainId;
    private DownloadTask task;

    public ModuleExam(Context context) {
        this.context = context;
    }

    public void LoadMasterData(Context ctx) {
        task = (DownloadTask) ctx;
        new AsyncUtilities(context, false, Common.url + "GetStudentExamMarks?InstituteId=" + Common.getInstituteId(context)
                + "&StudentMainId=" + StudentMainId, "", 1, this).execute();
    }

    /** The kept marks of the student: rows with ExamName, SubjectName, Marks and OutOf. */
    public static JSONArray getMarks(Context context, long studentMainId) throws JSONException {
        return new JSONArray(context.getSharedPreferences("ExamMarks", Context.MODE_PRIVATE).getString("" + studentMainId, "[]"));
    }

    @Override
    public void onComplete(String result, int requestFlag, int status) {
        if (status == 200)
            context.getSharedPreferences("ExamMarks", Context.MODE_PRIVATE).edit().putString("" + StudentMainId, result).commit();
        task.onComplete(result);
    }
}
