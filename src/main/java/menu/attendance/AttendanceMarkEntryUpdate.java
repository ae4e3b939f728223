package menu.attendance;

import com.google.gson.JsonObject;

import common.Common;
import serverutility.AsyncUtilities;

/** Changes an attendance entry already saved: its marks are loaded from the server and saved back under its id. */
public class AttendanceMarkEntryUpdate extends AttendanceMarkEntry {

    @Override
    void load() {
        new AsyncUtilities(this, false, Common.url + "GetAttendanceDetail?AttendanceId=" + getIntent().getIntExtra("AttendanceId", 0),
                "", 1, this).execute();
    }

    @Override
    void show(String saved) {
        entry = gson.fromJson(saved, JsonObject.class);
        super.show(entry.get("Students").toString());
    }
}
