package bussinesslogic;

import android.content.Context;

import bean_extra.GsonPromotionLevel;
import bean_extra.GsonStudentScore;

import com.google.gson.JsonObject;

import common.Common;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import serverutility.DownloadUtility;

/**
 * Promotion levels and the students' scores. Every reply is a JSON object with "Status"; the lists it
 * carries are refilled in place, then the context (a DownloadUtility) hears onComplete(Status, code, HTTP status).
 */
public class ModulePromotion extends ServerModule {
    public List<GsonPromotionLevel> levelList = new ArrayList<GsonPromotionLevel>();
    public List<GsonStudentScore> scoreList = new ArrayList<GsonStudentScore>();

    public ModulePromotion(Context context) {
        super(context);
        Common.setURL(context);
    }

    /** The institute's levels; answers code 1. */
    public void loadLevels() {
        get("GetPromotionLevels?InstituteId=" + Common.getInstituteId(context), 1);
    }

    /** Adds a level; answers code 2 with the levels. */
    public void saveLevel(String name, String minScore) {
        JsonObject body = new JsonObject();
        body.addProperty("InstituteId", Common.getInstituteId(context));
        body.addProperty("LevelName", name);
        body.addProperty("MinScore", minScore);
        post("SavePromotionLevel", body, 2);
    }

    /** The students of a course (stream) and batch (standard), by name, with their scores; answers code 3. */
    public void loadScores(String course, String batch) {
        get("GetStudentScores?InstituteId=" + Common.getInstituteId(context) + "&Course=" + Common.getString(course)
                + "&Batch=" + Common.getString(batch), 3);
    }

    /** Saves the scores (an empty one is left out); answers code 4. */
    public void saveScores(List<GsonStudentScore> scores) {
        JsonObject body = new JsonObject();
        body.addProperty("InstituteId", Common.getInstituteId(context));
        body.add("Scores", gson.toJsonTree(scores));
        post("SaveStudentScores", body, 4);
    }

    @Override
    public void onComplete(String result, int code, int status) {
        String outcome = "Server communication failed";
        if (status == 200) try {
            JSONObject reply = new JSONObject(result);
            if (reply.has("Levels")) fill(levelList, reply.getJSONArray("Levels"), GsonPromotionLevel[].class);
            if (reply.has("Scores")) fill(scoreList, reply.getJSONArray("Scores"), GsonStudentScore[].class);
            outcome = reply.getString("Status");
        } catch (JSONException e) {
            outcome = "Parsing_error";
        }
        ((DownloadUtility) context).onComplete(outcome, code, status);
    }
}
