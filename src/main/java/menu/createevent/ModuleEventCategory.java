/*
 * Builds each event-type request as Common.url plus a query and runs it through AsyncUtilities.
 * Only the load passes this object as its callback, so only the load's reply passes through
 * onComplete and is stored before it reaches the screen. Save, rename and delete send their
 * replies straight to the screen.
 */
package menu.createevent;

import android.content.Context;

import common.Common;
import serverutility.AsyncUtilities;
import serverutility.DownloadUtility;

/**
 * The institute's event types on the server: load (1, stored where ModuleEvent.getEventTypes
 * reads), save (2), rename (3) and delete (4); the screen hears the server's "Success".
 */
public class ModuleEventCategory implements DownloadUtility {
    private final Context context;

    public ModuleEventCategory(Context context) {
        this.context = context;
    }

    /**
     * The context serves both as the Android context and as the callback for every call except the
     * load, so it must implement DownloadUtility or the cast fails.
     */
    private void call(String query, int requestFlag, DownloadUtility callback) {
        new AsyncUtilities(context, false, Common.url + query, "", requestFlag, callback).execute();
    }

    public void loadEventCategory() {
        call("GetEventTypes?InstituteId=" + Common.getInstituteId(context), 1, this);
    }

    public void saveEventCategory(String name) {
        call("InsertEventType?InstituteId=" + Common.getInstituteId(context) + "&EventType=" + Common.getString(name), 2, (DownloadUtility) context);
    }

    public void updateEventCategory(String name, int eventTypeId) {
        call("UpdateEventType?EventTypeId=" + eventTypeId + "&EventType=" + Common.getString(name), 3, (DownloadUtility) context);
    }

    public void deleteEventCategory(String name, int eventTypeId) {
        call("DeleteEventType?EventTypeId=" + eventTypeId + "&EventType=" + Common.getString(name), 4, (DownloadUtility) context);
    }

    @Override
    public void onComplete(String result, int requestFlag, int status) {
        // A 200 reply is stored raw as the event-type list; any other status passes the server
        // text and status to the screen unchanged.
        if (status == 200) {
            context.getSharedPreferences("EventTypes", Context.MODE_PRIVATE).edit().putString("EventTypes", result).commit();
            result = "Success";
        }
        ((DownloadUtility) context).onComplete(result, requestFlag, status);
    }
}
