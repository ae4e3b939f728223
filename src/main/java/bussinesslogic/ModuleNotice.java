package bussinesslogic;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import bean.NoticeTemplate;
import bean.SmsNoticeBean;
import common.Common;
import serverutility.AsyncUtilities;
import serverutility.DownloadUtility;

/** Notices and messages to and from the server. */
public class ModuleNotice {
    Context context;
    /** Whether the last message reached the fathers' numbers too. */
    public boolean FatherMobileNoRes;

    public ModuleNotice(Context context) {
        this.context = context;
    }

    /**
     * Stores a GetAllNotices reply: an array of notices in the push message's notice shape, each
     * replacing its stored row through ModuleNotiSpl.parse (a payload without "message" decodes nothing).
     */
    public void parse(String response) throws JSONException {
        JSONArray notices = new JSONArray(response);
        ModuleNotiSpl store = new ModuleNotiSpl("{}", context);
        for (int i = 0; i < notices.length(); i++) store.parse(notices.getJSONObject(i));
    }

    public String getUserName() {
        return Common.getUserName(context);
    }

    /** Sends the SMS; the screen hears ("Success", 1, status) once the server took it. */
    public void sendMessage(SmsNoticeBean bean) {
        new AsyncUtilities(context, true, Common.url + "SendSms", new Gson().toJson(bean), 1, new DownloadUtility() {
            @Override
            public void onComplete(String result, int requestFlag, int status) {
                try {
                    JSONObject reply = new JSONObject(result);
                    FatherMobileNoRes = reply.getBoolean("FatherMobileNoRes");
                    result = reply.getString("Result");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ((DownloadUtility) context).onComplete(result, 1, status);
            }
        }).execute();
    }

    /** Saves the template for the institute; the screen hears (reply, 7, status), the reply "Success" once stored. */
    public void saveNoticeTemplate(NoticeTemplate bean) {
        JsonObject body = new Gson().toJsonTree(bean).getAsJsonObject();
        body.addProperty("InstituteId", Common.getInstituteId(context));
        new AsyncUtilities(context, true, Common.url + "SaveNoticeTemplate", body.toString(), 7, (DownloadUtility) context).execute();
    }

    /** Sends a notice (in the shape GetAllNotices answers); the screen hears (reply, 8, status), "Success" once stored. */
    public void sendNotice(JsonObject notice) {
        new AsyncUtilities(context, true, Common.url + "SaveNotice", notice.toString(), 8, (DownloadUtility) context).execute();
    }
}
