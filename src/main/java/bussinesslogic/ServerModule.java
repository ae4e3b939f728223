package bussinesslogic;

import android.content.Context;

import com.google.gson.Gson;

import common.Common;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

import serverutility.AsyncUtilities;
import serverutility.DownloadUtility;

/** A module that sends its calls to Common.url and hears the replies (onComplete) itself. */
abstract class ServerModule implements DownloadUtility {
    Context context;
    Gson gson = new Gson();

    ServerModule(Context context) {
        this.context = context;
    }

    void get(String call, int code) {
        new AsyncUtilities(context, false, Common.url + call, "", code, this).execute();
    }

    /** POSTs the body's text (a String or a JSON object). */
    void post(String call, Object body, int code) {
        new AsyncUtilities(context, true, Common.url + call, body.toString(), code, this).execute();
    }

    /** Refills the list with the rows. */
    <T> void fill(List<T> list, JSONArray rows, Class<T[]> type) {
        list.clear();
        list.addAll(Arrays.asList(gson.fromJson(rows.toString(), type)));
    }
}
