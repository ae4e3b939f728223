/*
 * Reads stored events back as GsonEventMaster beans, either all of them or one by calendarId.
 */
package databases;

import android.content.Context;

import java.util.ArrayList;

import bean_extra.GsonEventMaster;

/** The events of the institute (replaced on calendarId). */
public class ItemDAOCalendar extends ItemDAO {
    public ItemDAOCalendar(Context context) {
        // Column names must match GsonEventMaster's field names exactly, because DBHelper.rows
        // maps each column by name; an integer flag read into a boolean field comes back true when
        // nonzero.
        super(context, "Calendar", "calendarId INTEGER PRIMARY KEY, eventTypeId INTEGER, enteredDate INTEGER, fromDate INTEGER, toDate INTEGER,"
                + " eventName TEXT, guestName TEXT, contactDetails TEXT, details TEXT, coOrdinatorName TEXT, organizedBy TEXT, venue TEXT, time TEXT,"
                + " Attachment TEXT, attendanceCompulsory INTEGER, registrationRequired INTEGER, deleteStatus INTEGER, displayToInstitute INTEGER,"
                + " displayToEmployee INTEGER, displayToParent INTEGER, displayToStudent INTEGER");
    }

    public ArrayList<GsonEventMaster> getRecord() {
        // Earliest fromDate first.
        return query(GsonEventMaster.class, null, "fromDate");
    }

    public GsonEventMaster getRecord(long calendarId) {
        ArrayList<GsonEventMaster> list = query(GsonEventMaster.class, "calendarId=?", null, calendarId);
        // Gives null when no event has the id, unlike ItemDAOAlbum.getAlbum, which throws.
        return list.isEmpty() ? null : list.get(0);
    }
}
