/*
 * Converts a push message's suggestion JSON into a SuggestionBean through Gson, whose keys must
 * match SuggestionId, Suggestion and EnteredBy exactly.
 */
package bussinesslogic;

import android.content.Context;

import com.google.gson.Gson;

import org.json.JSONObject;

import bean.SuggestionBean;

/** Suggestions sent by push. */
public class ModuleCommunication {
    Context context;

    public ModuleCommunication(Context context) {
        this.context = context;
    }

    public SuggestionBean parseSuggestionObject(JSONObject suggestion) {
        return new Gson().fromJson(suggestion.toString(), SuggestionBean.class);
    }
}
