package bussinesslogic;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import bean.StudentProfileInfo;

import common.Common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import menu.studentprofile.StudentProfileEditView;

import org.json.JSONException;
import org.json.JSONObject;

import serverutility.DownloadUtility;

/**
 * Student profiles: the selected student's profile (kept in prefs "StudentProfile") and its update,
 * the profiles waiting for verification and the verification result. Results reach the context's
 * DownloadUtility.onComplete(result, code, HTTP status).
 */
public class ModuleStudentProfile extends ServerModule {
    public ModuleStudentProfile(Context context) {
        super(context);
    }

    /** The selected student's profile, one string per server key. */
    public SharedPreferences getUserProfilePreference() {
        return context.getSharedPreferences("StudentProfile", Context.MODE_PRIVATE);
    }

    /** Downloads the selected student's profile, then opens its editor. */
    public void loadStudentProfile() {
        get("GetStudentProfile?InstituteId=" + Common.getInstituteId(context) + "&StudentMainId=" + Common.getSelectedStudenMainId(context), 5);
    }

    /** Downloads the profiles waiting for verification; answers code 2. */
    public void loadProfilesForVerification() {
        get("GetProfilesForVerification?InstituteId=" + Common.getInstituteId(context), 2);
    }

    /** The profiles of the last download; logout clears them. */
    public ArrayList<StudentProfileInfo> getProfilesForVerification() {
        String rows = context.getSharedPreferences("UserExtra", Context.MODE_PRIVATE).getString("VerifyProfiles", "[]");
        return new ArrayList<StudentProfileInfo>(Arrays.asList(gson.fromJson(rows, StudentProfileInfo[].class)));
    }

    public StudentProfileInfo getStudentProfileById(long verifyStudentDetailId) {
        for (StudentProfileInfo info : getProfilesForVerification())
            if (info.verifyStudentDetailId == verifyStudentDetailId) return info;
        return new StudentProfileInfo();
    }

    /** Status 1 approves, -1 rejects with the reason; answers code 3. */
    public void sendVerficationResult(StudentProfileInfo bean, int status, String reason) throws JSONException {
        JSONObject body = new JSONObject(gson.toJson(bean));
        body.put("Status", status);
        body.put("Reason", reason);
        post("SendVerificationResult", body.toString(), 3);
    }

    /** Sends the edited profile for verification; answers code 1. */
    public void updateStudentProfile(StudentProfileInfo info) {
        post("UpdateStudentProfile", gson.toJson(info), 1);
    }

    /** Saves an admin's change to a profile waiting for verification; answers code 4. */
    public void updatePendingProfile(StudentProfileInfo info) {
        post("UpdatePendingProfile", gson.toJson(info), 4);
    }

    @Override
    public void onComplete(String result, int code, int status) {
        if (code == 5) {
            try {
                JSONObject profile = new JSONObject(result);
                SharedPreferences.Editor editor = getUserProfilePreference().edit().clear();
                for (Iterator<String> keys = profile.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    editor.putString(key, profile.getString(key));
                }
                editor.commit();
                context.startActivity(new Intent(context, StudentProfileEditView.class));
            } catch (JSONException e) {
                Common.alert(context, Common.getLangString("Server communication failed"));
            }
            return;
        }
        if (code == 2 && status == 200)
            context.getSharedPreferences("UserExtra", Context.MODE_PRIVATE).edit().putString("VerifyProfiles", result).commit();
        ((DownloadUtility) context).onComplete(status == 200 ? result : "Server communication failed", code, status);
    }
}
