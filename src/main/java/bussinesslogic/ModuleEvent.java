/*
 * Each event fetch is a chain of requests whose replies all pass through onComplete. A load
 * fetches types first (5) when none are stored, then events (2). A create (3) or update (4)
 * answered "Success" starts a load instead of answering the screen. Only code 2 rewrites the
 * calendar table and the assign preferences.
 */
package bussinesslogic;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import bean.EventMasterBean;
import bean.EventTypeBean;
import bean_extra.GsonEventAssignDetail;
import bean_extra.GsonEventMaster;
import common.Common;
import databases.ItemDAOCalendar;
import serverutility.AsyncUtilities;
import serverutility.DownloadUtility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Events and event types of the institute. The events (table Calendar) and the classes each is
 * shown to (preferences "EventAssign", one key per calendarId) are kept from the last download;
 * a saved event reloads them before the screen hears "Success" (request 2, as loadEvents).
 */
public class ModuleEvent implements DownloadUtility {
    private static final Gson gson = new Gson();
    private final Context context;

    public ModuleEvent(Context context) {
        this.context = context;
    }

    private SharedPreferences assign() {
        return context.getSharedPreferences("EventAssign", Context.MODE_PRIVATE);
    }

    /** The types the master download or the type list stored. */
    public List<EventTypeBean> getEventTypes() {
        String json = context.getSharedPreferences("EventTypes", Context.MODE_PRIVATE).getString("EventTypes", "[]");
        return new ArrayList<EventTypeBean>(Arrays.asList(gson.fromJson(json, EventTypeBean[].class)));
    }

    public List<GsonEventMaster> getEvents() {
        return new ItemDAOCalendar(context).getRecord();
    }

    public GsonEventMaster getEventMasterById(long calendarId) {
        return new ItemDAOCalendar(context).getRecord(calendarId);
    }

    public List<GsonEventAssignDetail> getAssignDetailsById(long calendarId) {
        // The key is the calendarId as text, matching what onComplete writes. An event without a
        // stored key gives an empty list.
        return new ArrayList<GsonEventAssignDetail>(Arrays.asList(gson.fromJson(assign().getString("" + calendarId, "[]"), GsonEventAssignDetail[].class)));
    }

    /** With no event types stored yet (no master download), the types are fetched first (request 5, kept silently). */
    public void loadEvents() {
        // A stored type reply of "[]" still counts as empty, so each later load fetches the types
        // again.
        if (getEventTypes().isEmpty()) get("GetEventTypes", 5);
        else get("GetEvents", 2);
    }

    private void get(String call, int requestFlag) {
        new AsyncUtilities(context, false, Common.url + call + "?InstituteId=" + Common.getInstituteId(context), "", requestFlag, this).execute();
    }

    public void createEvent(EventMasterBean bean, JSONArray assignRows) throws JSONException {
        save("InsertEvent", bean, assignRows, 3);
    }

    public void updateEvent(EventMasterBean bean, JSONArray assignRows) throws JSONException {
        save("UpdateEvent", bean, assignRows, 4);
    }

    private void save(String call, EventMasterBean bean, JSONArray assignRows, int requestFlag) throws JSONException {
        JSONObject body = new JSONObject();
        // Gson serialises the bean, so its field names become the keys of the Event object.
        body.put("Event", new JSONObject(gson.toJson(bean)));
        body.put("AssignDetails", assignRows);
        new AsyncUtilities(context, true, Common.url + call, body.toString(), requestFlag, this).execute();
    }

    @Override
    public void onComplete(String result, int requestFlag, int status) {
        if (requestFlag == 5) {
            // A failed type fetch is not reported to the screen; the events are still requested,
            // so the screen still gets code 2.
            if (status == 200)
                context.getSharedPreferences("EventTypes", Context.MODE_PRIVATE).edit().putString("EventTypes", result).commit();
            get("GetEvents", 2);
            return;
        }
        // A save whose reply is not "Success", or whose status is not 200, falls through and
        // reaches the screen with its own code 3 or 4 and the server's text.
        if (requestFlag != 2 && status == 200 && result.equals("Success")) {
            loadEvents();
            return;
        }
        if (requestFlag == 2 && status == 200) {
            ItemDAOCalendar dao = new ItemDAOCalendar(context);
            // The table and all assign keys are cleared before the refill, so events removed on
            // the server also disappear locally.
            dao.deleteRecord();
            SharedPreferences.Editor editor = assign().edit().clear();
            for (GsonEventMaster event : gson.fromJson(result, GsonEventMaster[].class)) {
                dao.insertRecord(event);
                editor.putString("" + event.calendarId, gson.toJson(event.AssignDetails));
            }
            // One commit writes the clearing and the new keys together.
            editor.commit();
            // The raw JSON is swapped for "Success"; the screen reads the events back through
            // getEvents.
            result = "Success";
        }
        ((DownloadUtility) context).onComplete(result, requestFlag, status);
    }
}
