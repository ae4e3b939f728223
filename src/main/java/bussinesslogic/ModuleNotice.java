package bussinesslogic;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

/** Notices from the server. */
public class ModuleNotice {
    Context context;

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
}
