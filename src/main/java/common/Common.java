package common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.ActivityCompat;
import android.view.inputmethod.InputMethodManager;

import com.amolakbiyani.Login;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import bean.SubmenumasterBean;
import bean.UserModuleBean;
import databases.ItemDAOSP;
import databases.ItemDAOSubMenu;
import databases.ItemDAOUser;
import databases.ItemDAOUserMaster1;
import databases.ItemDAOUserModule;

/** Static helpers shared by the screens: server addresses, stored institute and user, small dialogs. */
public class Common {
    /** The one setting the server addresses come from: prefs "Server", key "BaseUrl". */
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8085";
    public static String url, url2, Entryurl, Entryurl2, servicedir;

    static {
        setBase(DEFAULT_SERVER);
    }

    private static void setBase(String base) {
        url = base + "/Service/";
        url2 = base + "/";
        Entryurl = Entryurl2 = base + "/Entry/";
        servicedir = base + "/";
    }

    public static void setURL(Context context) {
        setBase(context.getSharedPreferences("Server", Context.MODE_PRIVATE).getString("BaseUrl", DEFAULT_SERVER));
    }

    public static SharedPreferences getInstitutePrefernce(Context context) {
        return context.getSharedPreferences("IY", Context.MODE_PRIVATE);
    }

    public static String getConString(Context context) {
        return getInstitutePrefernce(context).getString("ConString", "");
    }

    public static int getInstituteId(Context context) {
        return getInstitutePrefernce(context).getInt("InstituteId", 0);
    }

    public static int getYearId(Context context) {
        return getInstitutePrefernce(context).getInt("YearId", 0);
    }

    public static int getUserId(Context context) {
        return new ItemDAOUserMaster1(context).getUserID();
    }

    public static String getUserName(Context context) {
        return new ItemDAOUserMaster1(context).getUserName();
    }

    /** Encodes a free-text value for a URL query. */
    public static String getString(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /** UI labels are shown in the app's one language. */
    public static String getLangString(String key) {
        return key;
    }

    public static void alert(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("Ok", null).show();
    }

    public static void hideatInItInputBoard(Activity activity) {
        if (activity.getCurrentFocus() != null)
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }

    public static void checkPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    /** The module id of a hub module, 0 when the user lacks it. */
    public static int getMenuId(Context context, String moduleName) {
        for (UserModuleBean m : new ItemDAOUserModule(context).getRecord())
            if (m.ModuleName.equals(moduleName)) return m.ModuleId;
        return 0;
    }

    public static ArrayList<SubmenumasterBean> getSubMenuListForUser(Context context, int menuId) {
        return new ItemDAOSubMenu(context).getRecord(menuId);
    }

    /** Last step of a user logout: the institute choice and a parent's records are forgotten, and Login shows. */
    public static void logOut(Context context) {
        getInstitutePrefernce(context).edit().clear().commit();
        new ItemDAOUser(context).deleteRecord();
        new ItemDAOSP(context).deleteRecord();
        context.startActivity(new Intent(context, Login.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    /** Keeps the batches of the classes (the master download's SteamStdDivbatchList array). */
    public static void saveStreamStdBatch(Context context, String json) {
        context.getSharedPreferences("StreamStdBatch", Context.MODE_PRIVATE).edit().putString("StreamStdBatch", json).commit();
    }

    /** The batch names of a stream's standard, each once; a non-empty div keeps that division's only. */
    public static ArrayList<String> getDistinctBatch(Context context, int streamId, int standardId, String div) {
        ArrayList<String> names = new ArrayList<String>();
        try {
            JSONArray batches = new JSONArray(context.getSharedPreferences("StreamStdBatch", Context.MODE_PRIVATE).getString("StreamStdBatch", "[]"));
            for (int i = 0; i < batches.length(); i++) {
                JSONObject batch = batches.getJSONObject(i);
                if (batch.getInt("StreamId") == streamId && batch.getInt("StandardId") == standardId && (div.isEmpty() || div.equals(batch.getString("Div")))
                        && !names.contains(batch.getString("BatchName")))
                    names.add(batch.getString("BatchName"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return names;
    }

    /** Now, in seconds (the unit the stored dates use). */
    public static long getCurrentTime(Context context) {
        return System.currentTimeMillis() / 1000;
    }

    /** A date (seconds) as dd/MM/yyyy, the form simpleDateToLong reads back. */
    public static String convertToDate(long date) {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date(date * 1000));
    }

    /** A "dd/MM/yyyy" date as the seconds of its start, 0 when it does not parse. */
    public static long simpleDateToLong(String date) {
        try {
            return new SimpleDateFormat("dd/MM/yyyy").parse(date).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    /** The device's push registration id, sent along with what the user sends. */
    public static String getToken(Context context) {
        return context.getSharedPreferences("REGID", Context.MODE_PRIVATE).getString("gcmid", "");
    }

    /** The folder album photos are browsed from; "" means all (no folder chosen). */
    public static String getAlbumSettingPath(Context context) {
        return context.getSharedPreferences("AlbumSetting", Context.MODE_PRIVATE).getString("path", "");
    }

    public static void saveAlbumSetting(Context context, String path) {
        context.getSharedPreferences("AlbumSetting", Context.MODE_PRIVATE).edit().putString("path", path).commit();
    }

    /** Main id of the student a parent selected on the hub. */
    public static long getSelectedStudenMainId(Context context) {
        return context.getSharedPreferences("students", Context.MODE_PRIVATE).getLong("SelectedStudentMainId", 0);
    }

    public static void checkStudentPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA}, 1);
    }

    /** A server date in seconds: "/Date(ms)/", or seconds as digits; 0 when empty. */
    public static long parseDate(String date) {
        String ms = date.replaceAll("^/Date\\((-?\\d+).*$", "$1");
        if (!ms.equals(date)) return Long.parseLong(ms) / 1000;
        return date.matches("-?\\d+") ? Long.parseLong(date) : 0;
    }
}
